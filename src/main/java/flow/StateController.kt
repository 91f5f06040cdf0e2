package flow

import app.constraints.ConstraintsState
import core.WorkDefinition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tracker.StateTracker

// A constraint over one tracked system state: says which work it constrains, and whether a
// value of its tracker holds that work back.
abstract class StateController(val tracker: StateTracker) {

    // The stop-reason code reported while the constraint is not met.
    abstract val reason: Int

    abstract fun hasConstraint(spec: WorkDefinition): Boolean

    abstract fun isConstrained(value: Any?): Boolean

    @Suppress("UNCHECKED_CAST")
    fun track(): Flow<ConstraintsState> = callbackFlow(StateCollectJob(this)) as Flow<ConstraintsState>
}
