package app.session;

/**
 * Holds only a position; the constructor's second argument is discarded.
 */
public class Slot {
    public final int position;

    // The second argument is accepted but not stored.
    public Slot(int position, int reserved) {
        this.position = position;
    }
}
