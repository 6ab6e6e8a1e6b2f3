// Stands in for com.skt.nugu.sdk.platform.android.ux.template.view.media.LyricsView of the
// assistant SDK's UX library (not served by any registry). A plain TextView with the members the
// app calls: the static a(view, position), the library's accessor that moves the highlighted line.
package com.skt.nugu.sdk.platform.android.ux.template.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Holds the lyric lines of the playing track and shows the current one. */
public class LyricsView extends TextView {

    private final List<String> lines = new ArrayList<>();

    private int highlightedLine = -1;

    public LyricsView(Context context) {
        super(context);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the lyric lines; no line is highlighted until the position is set. */
    public void setLines(List<String> newLines) {
        lines.clear();
        if (newLines != null) {
            lines.addAll(newLines);
        }
        highlightedLine = -1;
        render();
    }

    public int getHighlightedLine() {
        return highlightedLine;
    }

    /** Highlights the line at position (clamped to the lines there are). */
    public static void a(LyricsView view, int position) {
        if (view.lines.isEmpty()) {
            view.highlightedLine = -1;
        } else {
            view.highlightedLine = Math.max(0, Math.min(position, view.lines.size() - 1));
        }
        view.render();
    }

    /** Shows the highlighted line, or nothing while no line is highlighted. */
    private void render() {
        setText(highlightedLine >= 0 ? lines.get(highlightedLine) : "");
    }
}
