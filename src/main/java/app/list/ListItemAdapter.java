package app.list;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A generic adapter for list items.
 */
public abstract class ListItemAdapter {

    /**
     * Bound to the main looper, so posted work runs on the main thread no matter which thread
     * created the adapter.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until assigned; the callback receives this adapter itself.
     */
    public Function1<? super ListItemAdapter, Unit> onItemClick;

    /**
     * Returns the number of items to display.
     */
    public abstract int getCount();

    /**
     * Creates a new View for this list element.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Binds the data from {@code position} to {@code view} that is returned by
     * {@link #createView(LayoutInflater, ViewGroup)}.
     */
    public abstract void bindView(int position, View view);
}
