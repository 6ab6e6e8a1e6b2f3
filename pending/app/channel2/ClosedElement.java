package app.channel2;

import kotlin.jvm.JvmField;

/**
 * Queue element that marks a closed channel; {@link #cause} holds the close cause.
 */
public final class ClosedElement<E> extends SendElementBase implements SendBuffer<E> {
    @JvmField
	public final Throwable cause;
	
	public ClosedElement(final Throwable cause) {
		this.cause = cause;
	}
    
    /**
     * Returns itself, so a caller receiving the value gets this closed marker together with its
     * cause.
     */
    @Override
    public Object getValue() {
        return this;
    }

    @Override
    public void completeResume() {
        // no operation
    }

    @Override
    public ci.o tryResume(final ci.g_2.b_2 otherOp) {
        return zh.j_2.a;
    }

    @Override
    public void completeResumeSend(E element) {
        // no operation
    }

    @Override
    public ci.o tryResumeSend(E element, final ci.g_2.b_2 otherOp) {
        return zh.j_2.a;
    }
    
    @Override
	public Object offerResult() {
		return this;
	}

    @Override
    public String toString() {
        // A null cause prints as "[null]".
        return "Closed@" + e4.e_2.k(this) + '[' + cause + ']';
    }
}
