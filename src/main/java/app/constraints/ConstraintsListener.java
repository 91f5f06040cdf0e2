package app.constraints;

import g0.p_2;

public interface ConstraintsListener {
    /**
     * Receives the work item and the constraints state that now applies to it.
     */
    void onConstraintsChanged(p_2 workSpec, ConstraintsState constraints);
}
