/*
 * Records selection per position, answers whether one is checked and clears all.
 */
package app.display;

public interface SelectionState {
    void clear();

    boolean isChecked(int i, boolean z);

    void setSelected(int i, boolean z, boolean z2);
}
