package app.constraints;

import flow.StateController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassSimpleNameMapper extends Lambda implements Function1 {
    public static final ClassSimpleNameMapper INSTANCE = new ClassSimpleNameMapper(1);

    /**
     * A non-StateController argument throws ClassCastException. A null argument throws at getClass.
     */
    @Override
    public final Object invoke(Object p1) {
        StateController controller = (StateController) p1;
        return controller.getClass().getSimpleName();
    }

    /**
     * INSTANCE passes arity 1, matching invoke's single parameter.
     */
    public ClassSimpleNameMapper(int arity) {
        super(arity);
    }
}
