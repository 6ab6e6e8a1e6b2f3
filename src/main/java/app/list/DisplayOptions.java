/*
 * Read-only accessors for enabled and expanded flags, timeout, column count and title.
 */
package app.list;

public interface DisplayOptions {
    boolean isEnabled();

    int getTimeout();

    boolean isExpanded();

    int getColumns();

    String getTitle();
}
