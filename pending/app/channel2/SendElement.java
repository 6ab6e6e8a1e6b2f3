package app.channel2;

import kotlin.Unit;
import kotlin.jvm.JvmField;

public class SendElement<E> extends SendElementBase {
    @JvmField
    public final zh.h_2<Unit> continuation;
    
    public final E element;
    
    public SendElement(final E element, final zh.h_2<? super Unit> continuation) {
        this.element = element;
        this.continuation = (zh.h_2<Unit>) continuation;
    }
    
    @Override
    public E getValue() {
        return element;
    }
    
    @Override
    public void completeResume() {
        continuation.c(zh.j_2.a);
    }
    
    /**
     * Returns null when the continuation's a call gives null, and otherwise returns the fixed
     * zh.j_2.a value.
     */
    @Override
    public ci.o tryResume(final ci.g_2.b_2 otherOp) {
        final Object token = continuation.a(Unit.INSTANCE, null);
        if (token == null) return null;
        return zh.j_2.a;
    }
    
    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass holding 42 prints as
        // SendElementWithHandler@...(42).
        return getClass().getSimpleName() + '@' + e4.e_2.k(this) + '(' + element + ')';
    }
}
