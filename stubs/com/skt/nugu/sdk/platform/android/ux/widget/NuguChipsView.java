// Stands in for com.skt.nugu.sdk.platform.android.ux.widget.NuguChipsView of the assistant SDK's
// UX library (not served by any registry). A plain FrameLayout around a horizontal RecyclerView of
// chip buttons, with the members the app calls: the scroll listener, the adapter's nudge colours
// and view holder, and the static getRecyclerView accessor.
package com.skt.nugu.sdk.platform.android.ux.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A row of utterance chips; clicks and scrolls are reported to the listeners set on it. */
public class NuguChipsView extends FrameLayout {

    /** Told how far the chip row scrolled. */
    public interface OnScrollListener {
        void onScrolled(int dx, int dy);
    }

    /** Told which chip was clicked. */
    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    /** One chip: its text and whether it is a nudge chip (drawn with the animated gradient). */
    public static class Item {
        public final String text;
        public final boolean isNudge;

        public Item(String text, boolean isNudge) {
            this.text = text;
            this.isNudge = isNudge;
        }
    }

    private final RecyclerView recyclerView;

    private final ChipsAdapter adapter;

    private OnScrollListener scrollListener;

    private OnItemClickListener onItemClickListener;

    public NuguChipsView(Context context) {
        this(context, null);
    }

    public NuguChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ChipsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(dx, dy);
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /** The RecyclerView that holds the chips. */
    public static RecyclerView getRecyclerView(NuguChipsView view) {
        return view.recyclerView;
    }

    public OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnChipsClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public ChipsAdapter getAdapter() {
        return adapter;
    }

    /** Replaces the chips shown. */
    public void addAll(List<Item> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public int size() {
        return adapter.items.size();
    }

    public void removeAll() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    /** Adapter of the chip row; the view type is the ordinal of the chip's {@link app.chipsdata.Chip.Type}. */
    public static class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ChipViewHolder> {

        public static final int NORMAL_TYPE = app.chipsdata.Chip.Type.NORMAL.ordinal();

        public static final int NUDGE_TYPE = app.chipsdata.Chip.Type.NUDGE.ordinal();

        public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

        /** The two colours the nudge chip's gradient moves between. */
        public int nudgeStartColor = Color.parseColor("#009dff");

        public int nudgeEndColor = Color.parseColor("#00e688");

        final List<Item> items = new ArrayList<>();

        private final NuguChipsView parent;

        ChipsAdapter(NuguChipsView parent) {
            this.parent = parent;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).isNudge ? NUDGE_TYPE : NORMAL_TYPE;
        }

        @NonNull
        @Override
        public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            TextView chip = new TextView(group.getContext());
            chip.setFocusable(true);
            chip.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ChipViewHolder(chip);
        }

        @Override
        public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
            final Item item = items.get(position);
            holder.chipView.setText(item.text);
            holder.chipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parent.onItemClickListener != null) {
                        parent.onItemClickListener.onItemClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /** Holds one chip's text view. */
        public static class ChipViewHolder extends RecyclerView.ViewHolder {
            public final TextView chipView;

            public ChipViewHolder(TextView view) {
                super(view);
                chipView = view;
            }
        }
    }
}
