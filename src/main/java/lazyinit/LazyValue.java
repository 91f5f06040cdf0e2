package lazyinit;

import functions.Producer;

import kotlin.Lazy;
import kotlin.LazyKt;

/** A value made by its producer on the first get() and shared afterwards (Kotlin's synchronized lazy). */
public final class LazyValue {

    private final Lazy<Object> value;

    public LazyValue(Producer producer) {
        this.value = LazyKt.lazy(producer::produce);
    }

    public final Object get() {
        return value.getValue();
    }
}
