/*
 * Tells whether a position can be selected, and selects it.
 */
package app.display;

public interface IndexChecker {
    boolean isSelectable(int i);

    void select(int i);
}
