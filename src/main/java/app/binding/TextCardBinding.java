/*
 * Base for text cards that holds the title, subtitle, poster image and page number views plus the
 * SearchList.Item they show. It defines no binding logic itself and leaves executeBindings to
 * subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class TextCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final TextView pageNumberText;

    /**
     * Public and unannotated, so it may be null before a subclass assigns it.
     */
    public SearchList.Item item;

    public TextCardBinding(Object bindingComponent, View view, int localFieldCount, TextView titleText, TextView subtitleText, ImageView posterImage, TextView pageNumberText) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.posterImage = posterImage;
        this.pageNumberText = pageNumberText;
    }
}
