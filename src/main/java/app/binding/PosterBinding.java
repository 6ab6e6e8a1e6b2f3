/*
 * Base for poster tiles. It holds the three badge stubs, the shadow stub, the page number, the
 * image and the root layout, plus the item and selected state that PosterBadgeBinding sets and
 * binds. The Guideline argument is accepted but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class PosterBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy bottomLeftBadge;
    @NonNull
    public final ViewStubProxy bottomRightBadge;
    @NonNull
    public final TextView pageNumberText;
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final ViewStubProxy topLeftBadge;
    @NonNull
    public final ViewStubProxy shadowStub;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Subclasses set this through variable 12; it is null until then.
     */
    public SearchList.Item item;
    /**
     * Boxed, so it can be null; PosterBadgeBinding passes it unchanged to the badge and shadow
     * stubs.
     */
    public Boolean selected;

    public PosterBinding(Object bindingComponent, View view, int localFieldCount, ViewStubProxy bottomLeftBadge, ViewStubProxy bottomRightBadge, Guideline guideline, TextView pageNumberText, ImageView posterImage, ViewStubProxy topLeftBadge, ViewStubProxy shadowStub, ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.bottomLeftBadge = bottomLeftBadge;
        this.bottomRightBadge = bottomRightBadge;

        this.pageNumberText = pageNumberText;
        this.posterImage = posterImage;
        this.topLeftBadge = topLeftBadge;
        this.shadowStub = shadowStub;
        this.rootLayout = rootLayout;
    }
}
