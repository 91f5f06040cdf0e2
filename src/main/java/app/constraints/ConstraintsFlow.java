/*
 * A flow that combines its upstream flows and hands each round of their ConstraintsState values to
 * ConstraintsCombiner, which emits to the collector.
 */
package app.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class ConstraintsFlow implements Flow {
    public final Flow[] upstreamFlows;

    public ConstraintsFlow(Flow[] upstreamFlows) {
        this.upstreamFlows = upstreamFlows;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Flow[] flows = this.upstreamFlows;
        // The factory makes one ConstraintsState slot per upstream flow, in array order, for
        // combineInternal to fill.
        Object result = CombineKt.combineInternal(flowCollector, flows, () -> new ConstraintsState[flows.length],
            new ConstraintsCombiner(), continuation);
        // The suspension marker must be passed up unchanged. Any other result becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
