package flow

import app.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

// A tracker listener that sends the owner's verdict on each tracker value into one flow; two
// collectors for the same owner and flow are the same listener.
data class StateCollector(private val owner: StateController, private val scope: ProducerScope<Any?>) {

    fun onStateChanged(value: Any?) {
        scope.trySend(if (owner.isConstrained(value)) ConstraintsState.NotMet(owner.reason) else ConstraintsState.Met)
    }
}
