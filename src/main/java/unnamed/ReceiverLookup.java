/*
 * A no-argument Kotlin lambda that returns its stored descriptor cast to
 * ReceiverParameterDescriptor. Ids 0 and 1 behave the same, and any other id throws a
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

public final class ReceiverLookup extends Lambda implements Function0 {
    public final int id;
    public final Object descriptor;

    public ReceiverLookup(int id, Object descriptor) {
        super(0);
        this.id = id;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        if (id == 0) {
            // A non-descriptor object throws ClassCastException here, while null passes through.
            return (ReceiverParameterDescriptor) this.descriptor;
        }
        if (id == 1) {
            return (ReceiverParameterDescriptor) this.descriptor;
        }
        throw null;
    }
}
