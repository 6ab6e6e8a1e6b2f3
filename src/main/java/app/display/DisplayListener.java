/*
 * Receives a list's current index, item count and busy state.
 */
package app.display;

public interface DisplayListener {
    void setIndex(int i);

    void setCount(int i);

    void setBusy(boolean z);
}
