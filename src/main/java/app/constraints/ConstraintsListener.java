/*
 * Callback that takes a work definition and its latest constraints state.
 */
package app.constraints;

import core.WorkDefinition;

public interface ConstraintsListener {
    void onConstraintsChanged(WorkDefinition workSpec, ConstraintsState constraints);
}
