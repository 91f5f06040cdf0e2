package flow

import androidx.work.Logger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import tracker.TrackerLog

// Registers a collector with the owner's state tracker, then suspends until
// the producer scope closes.
class StateCollectJob(private val owner: StateController) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val stateCollector = StateCollector(owner, scope)
        val tracker = owner.tracker
        // Holding the lock makes adding a listener and starting tracking for the first one a
        // single atomic step.
        synchronized(tracker.lock) {
            // A duplicate add returns false, and that collector gets no initial state.
            if (tracker.listeners.add(stateCollector)) {
                // The first listener reads the initial state and starts tracking.
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readState()
                    Logger.get().debug(TrackerLog.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                    tracker.startTracking()
                }
                stateCollector.onStateChanged(tracker.currentState)
            }
        }
        // Suspends until the channel closes, then runs StateForwarder.
        scope.awaitClose(StateForwarder(owner, stateCollector))
    }
}
