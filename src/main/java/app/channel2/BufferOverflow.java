package app.channel2;

/**
 * Action taken when an element is added to a full buffer.
 */
public enum BufferOverflow {
    /**
     * The constants are declared in this order, so reordering them changes their ordinals.
     */
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
