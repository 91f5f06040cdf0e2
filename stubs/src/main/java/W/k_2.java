// Stand-in for the Wear complication library's SuspendingComplicationDataSourceService: the host
// side is not here, so nothing binds to it; a host (or a test) calls its two methods.
package W;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import V.a_2;
import V.b_2;

import kotlin.coroutines.Continuation;

public abstract class k_2 extends Service {

    public abstract a_2 getPreviewData(b_2 type);

    /** Returns the data, or COROUTINE_SUSPENDED and later resumes the continuation with it. */
    public abstract Object onComplicationRequest(i_2 request, Continuation continuation);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
