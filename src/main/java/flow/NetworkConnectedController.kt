package flow

import androidx.work.Constraints
import app.constraints.NetworkState
import core.WorkDefinition
import tracker.StateTracker

// Holds back work that needs a connected network while none is connected.
class NetworkConnectedController(tracker: StateTracker) : StateController(tracker) {

    // WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY
    override val reason = 7

    override fun hasConstraint(spec: WorkDefinition) = spec.constraints.requiredNetworkType == Constraints.NETWORK_CONNECTED

    override fun isConstrained(value: Any?) = !(value as NetworkState).isConnected
}
