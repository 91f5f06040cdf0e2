/*
 * Turns a work item's constraints into one flow of Met or NotMet by merging, in ConstraintsFlow,
 * the flows of the controllers whose hasConstraint accepts the spec.
 */
package app.constraints

import androidx.work.Logger
import core.WorkDefinition
import flow.StateController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

// Combines the states of the controllers that constrain a work item into one flow.
class ConstraintsTracker(private val controllers: List<StateController>) {

    fun track(spec: WorkDefinition): Flow<ConstraintsState> {
        val constraining = controllers.filter { it.hasConstraint(spec) }
        Logger.get().debug(
            ConstraintsTrackerKt.TAG,
            "Work ${spec.id} constrained by " + constraining.joinToString { ClassSimpleNameMapper.INSTANCE.invoke(it) as String },
        )
        @Suppress("UNCHECKED_CAST")
        val combined = ConstraintsFlow(constraining.map { it.track() }.toTypedArray()) as Flow<ConstraintsState>
        // When the second of two unmet controllers turns Met, the first one's NotMet still wins,
        // so the merged value repeats and is dropped here.
        return combined.distinctUntilChanged()
    }
}
