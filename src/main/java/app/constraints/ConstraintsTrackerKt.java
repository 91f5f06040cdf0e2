package app.constraints;

import F0.H_2;
import F0.T_2;
import F0.v_2;

import androidx.work.q_2;

import g0.p_2;

public abstract class ConstraintsTrackerKt {
    public static final String TAG;
    static {
        String tagWithPrefix = q_2.f("WorkConstraintsTracker");
        TAG = tagWithPrefix;
    }

    /** Launches a job on the dispatcher that reports constraint changes to the listener. */
    public static final T_2 createConstraintsTracker(T.h_2 ConstraintsListeners, p_2 workSpec, H_2 dispatcher, ConstraintsListener listener) {
        T_2 job = v_2.b();
        v_2.h(v_2.a(g0.f_2.v(dispatcher, job)), new ConstraintsListenerJob(ConstraintsListeners, workSpec, listener, null));
        return job;
    }
}
