package app.channel2;

public interface SendBuffer<E> {
    /**
     * ClosedElement returns itself here, and AbstractSendChannel returns offerSuccess.
     */
    Object offerResult();
    
    ci.o tryResumeSend(final E element, final ci.g_2.b_2 otherOp);
    
    void completeResumeSend(final E element);
}
