package app.constraints

import core.WorkDefinition
import kotlinx.coroutines.CoroutineScope

// The job that createConstraintsTracker launches: tells the listener each constraints state of
// one work item, until the job is cancelled.
class ConstraintsListenerJob(
    private val tracker: ConstraintsTracker,
    private val workSpec: WorkDefinition,
    private val listener: ConstraintsListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tracker.track(workSpec).collect { listener.onConstraintsChanged(workSpec, it) }
    }
}
