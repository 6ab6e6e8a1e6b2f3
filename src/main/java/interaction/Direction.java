/*
 * Two-valued direction with the constants PREVIOUS and NEXT.
 */
package interaction;

public enum Direction {
    PREVIOUS,
    NEXT
}
