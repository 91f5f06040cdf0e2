package flow

// Runs when a controller's flow closes: removes its collector, and the last removal stops tracking.
class StateForwarder(private val owner: StateController, private val collector: StateCollector) : () -> Unit {

    override fun invoke() {
        val tracker = owner.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.remove(collector) && tracker.listeners.isEmpty()) {
                tracker.stopTracking()
            }
        }
    }
}
