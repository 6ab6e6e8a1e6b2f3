/*
 * Declares what a list renderer offers: binding and recycling rows, setting or clearing items and
 * taking a search list. It also has a static helper that fills in a default position before it
 * forwards to bindItem.
 */
package app.display;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

import java.util.List;

public interface ListRenderer {
    void bindItem(RecyclerView.z_2 holder, int i);

    void setItems(List<? extends DisplayItem> items, TextView textView);

    void clear();

    void recycle(RecyclerView.z_2 holder);

    void setSearchList(SearchList searchList);

    public final class DefaultsHelper {
        // bit 2 of the mask means the position argument was omitted
        public static void bindItem$default(ListRenderer listRenderer, RecyclerView.z_2 holder, int i, int i2, Object obj) {
            if ((i2 & 2) != 0) {
                // With mask 2 and i 5, the 5 is dropped and row 0 is bound.
                i = 0;
            }
            listRenderer.bindItem(holder, i);
        }
    }
}
