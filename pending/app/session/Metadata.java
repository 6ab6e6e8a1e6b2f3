/*
 * An immutable record of nine values, all set once by the constructor: seven strings, an
 * ItemDecorationHelper reference and an integer code. There are no checks, so null or empty
 * strings are stored and read back exactly as given.
 */
package app.session;

import app.ui.ItemDecorationHelper;

public class Metadata {
    public final String title;
    public final String subtitle;
    public final String url;
    public final String path;
    public final ItemDecorationHelper listener;
    public final String message;
    public final String label;
    public final String hint;
    public final int code;

    public Metadata(String title, String subtitle, String url, String path, ItemDecorationHelper listener,
            String message, String label, String hint, int code) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.path = path;
        this.listener = listener;
        this.message = message;
        this.label = label;
        this.hint = hint;
        this.code = code;
    }
}
