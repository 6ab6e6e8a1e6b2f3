/*
 * Declares the Subscriber callback, which receives each Event2 through onUpdate.
 */
package app.observable2;

public interface Subscribable<T> {

    public interface Subscriber {
        void onUpdate(Event2 event);
    }
}
