// Stand-in for the Wear complication library's SuspendingComplicationDataSourceService: the host
// side is not here, so nothing binds to it; a host (or a test) calls its two methods.
package androidx.wear.watchface.complications.datasource;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.complications.data.ComplicationType;

import kotlin.coroutines.Continuation;

public abstract class SuspendingComplicationDataSourceService extends Service {

    public abstract ComplicationData getPreviewData(ComplicationType type);

    /** Returns the data, or COROUTINE_SUSPENDED and later resumes the continuation with it. */
    public abstract Object onComplicationRequest(ComplicationRequest request, Continuation continuation);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
