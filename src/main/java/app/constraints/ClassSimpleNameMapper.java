package app.constraints;

import z0.l_2;

public final class ClassSimpleNameMapper extends A0.j_2 implements l_2 {
    public static final ClassSimpleNameMapper INSTANCE = new ClassSimpleNameMapper(1);

    /**
     * A non-d0.e_2 argument throws ClassCastException. A null argument throws at getClass.
     */
    @Override
    public final Object f(Object p1) {
        d0.e_2 workEvent = (d0.e_2) p1;
        return workEvent.getClass().getSimpleName();
    }

    /**
     * INSTANCE passes arity 1, matching f's single parameter.
     */
    public ClassSimpleNameMapper(int arity) {
        super(arity);
    }
}
