/*
 * Base for progress-style tiles. It holds a bottom-right badge stub, the title and subtitle texts,
 * a progress bar, the page number and the poster image, plus the item that ProgressTimerBinding
 * binds to them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class ProgressBinding extends ViewDataBinding {

    /**
     * Set through variable 12. Its reserved ObservableField is watched by ProgressTimerBinding as
     * local field 0.
     */
    public SearchList.Item item;

    @NonNull
    public final ViewStubProxy bottomRightBadge;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * Receives the item's progress value cast to int, or 0 when the item has none.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView pageNumberText;
    @NonNull
    public final ImageView posterImage;

    public ProgressBinding(Object bindingComponent, View view, int localFieldCount, ViewStubProxy bottomRightBadge, TextView subtitleText, TextView titleText, ProgressBar progressBar, TextView pageNumberText, ImageView posterImage) {
        super(bindingComponent, view, localFieldCount);
        this.bottomRightBadge = bottomRightBadge;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.pageNumberText = pageNumberText;
        this.posterImage = posterImage;
    }
}
