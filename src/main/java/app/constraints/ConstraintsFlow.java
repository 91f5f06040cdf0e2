package app.constraints;

import J.o_2;

import V0.k_2;

public final class ConstraintsFlow implements I0.e_2 {
    public final I0.e_2[] upstreamFlows;

    public ConstraintsFlow(I0.e_2[] upstreamFlows) {
        this.upstreamFlows = upstreamFlows;
    }

    @Override
    public final Object collect(I0.f_2 flowCollector, r0.d_2 continuation) {
        I0.e_2[] flows = this.upstreamFlows;
        J0.f_2 combine = new J0.f_2(flows, new o_2(5, flows), new ConstraintsCombiner(3, null), flowCollector, null);

        r0.i_2 context = ((t0.b_2) continuation).c;
        J0.g_2 scope = new J0.g_2(context, (t0.f_2) continuation);
        Object result = k_2.t(scope, scope, combine);
        // The suspension marker must be passed up unchanged. Any other result becomes n0.h_2.a.
        if (result == s0.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return n0.h_2.a;
    }
}
