package app.constraints

import kotlinx.coroutines.flow.FlowCollector

// ConstraintsFlow's combine transform: the first state that is not met, else Met.
class ConstraintsCombiner : suspend (FlowCollector<ConstraintsState>, Array<ConstraintsState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ConstraintsState>, states: Array<ConstraintsState>) {
        collector.emit(states.firstOrNull { it != ConstraintsState.Met } ?: ConstraintsState.Met)
    }
}
