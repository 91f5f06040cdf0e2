package tracker

import androidx.work.Logger
import flow.StateCollector

// Follows one system state while it has collectors, and tells them each change.
abstract class StateTracker {
    val lock = Any()
    val listeners = LinkedHashSet<StateCollector>()
    var currentState: Any? = null

    abstract fun readState(): Any?

    abstract fun startTracking()

    abstract fun stopTracking()

    // A fresh reading from the system: collectors hear of it when it differs from the last one.
    fun onStateRead(state: Any?) {
        synchronized(lock) {
            if (state == currentState) return
            currentState = state
            Logger.get().debug(TrackerLog.TAG, javaClass.simpleName + ": new state = " + state)
            listeners.toList().forEach { it.onStateChanged(state) }
        }
    }
}
