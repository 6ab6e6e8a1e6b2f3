/*
 * Binds a poster tile: the thumbnail, the page number, up to three corner badges and a shadow,
 * where each badge and the shadow sit in a view stub. Two variables feed it, the item (id 12, bit
 * 1) and selected (id 11, bit 2), and invalidateAll sets bit 4. executeBindings pushes item data
 * into the stubs and toggles their visibility, then forwards selected to inflated stubs. Last, it
 * runs the pending bindings held by each stub so they update in the same pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.BadgeObject;
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

import app.adapters.TextBindingAdapter;
import search.SearchFragment;

public class PosterBadgeBinding extends PosterBinding {

    /**
     * Maps the three badge stubs, the shadow stub and the center guideline to slots 3 to 7 of the
     * bindings array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.topLeftBadge, 3);
        VIEW_IDS.put(R.id.vod_info_shadow, 4);
        VIEW_IDS.put(R.id.bottomLeftBadge, 5);
        VIEW_IDS.put(R.id.bottomRightBadge, 6);
        VIEW_IDS.put(R.id.center_line, 7);
    }

    public PosterBadgeBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 8 is one more than the highest slot read, which is 7.
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 8, VIEW_IDS));
    }

    // Receives the views mapped from the layout before the super constructor runs.
    private PosterBadgeBinding(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0, new ViewStubProxy((ViewStub) bindings[5]), new ViewStubProxy((ViewStub) bindings[6]), (Guideline) bindings[7], (TextView) bindings[2], (ImageView) bindings[1], new ViewStubProxy((ViewStub) bindings[3]), new ViewStubProxy((ViewStub) bindings[4]), (ConstraintLayout) bindings[0]);
        this.bottomLeftBadge.setContainingBinding(this);
        this.bottomRightBadge.setContainingBinding(this);
        this.pageNumberText.setTag(null);
        this.posterImage.setTag(null);
        this.topLeftBadge.setContainingBinding(this);
        this.shadowStub.setContainingBinding(this);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 4 is the full-rebind bit, so the first pass runs every block, including the one that
            // sets variable 13.
            dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (12 == variableId) {
            this.item = (SearchList.Item) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(12);
            this.requestRebind();
        } else if (11 == variableId) {
            this.selected = (Boolean) value;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(11);
            this.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit use: 1 is the item, 2 is selected, 4 is a full rebind. Mask 5 means the item must be
        // reapplied; mask 6 means selected must be forwarded.
        SearchList.Item item = this.item;
        CharSequence posterOfItemPageNumberText = null;
        BadgeObject posterOfItemTopLeft = null, posterOfItemBottomLeft = null, posterOfItemBottomRight = null;
        String posterOfItemImgUrl = null;
        boolean count = false, posterCountShowBottomLeftItemBottomLeft = false, posterCountShowTopLeftItemTopLeft = false;
        Boolean selected = this.selected;
        boolean posterShowShadowStubBoolean = false;
        if ((dirtyFlags & 5L) != 0) {
            if (item != null) {
                posterOfItemPageNumberText = item.getPageNumber();
                posterOfItemImgUrl = item.getImgUrl();
                posterOfItemBottomRight = item.getBottomRight();
                posterOfItemTopLeft = item.getTopLeft();
                posterOfItemBottomLeft = item.getBottomLeft();
            }
            // count is true when the item has a bottom-right badge; the three presence booleans
            // drive the visibility of the stubs.
            count = posterOfItemBottomRight != null;
            posterCountShowTopLeftItemTopLeft = posterOfItemTopLeft != null;
            posterCountShowBottomLeftItemBottomLeft = posterOfItemBottomLeft != null;
            if ((dirtyFlags & 5L) != 0) {
                if (posterCountShowBottomLeftItemBottomLeft) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        }
        // flag keeps the selected and full-rebind bits. For example, a snapshot of 2 after
        // setVariable(11, ...) gives 2 & 6 = 2 while 2 & 5 = 0, so only the selection block runs.
        long flag = dirtyFlags & 6L;
        if ((dirtyFlags & 5L) != 0) {
            // The shadow is shown when either bottom badge is present; for example, a null
            // bottom-left with a bottom-right badge set gives true.
            posterShowShadowStubBoolean = posterCountShowBottomLeftItemBottomLeft || count;
        }
        if ((dirtyFlags & 5L) != 0) {
            // Each badge is passed as variable 3 only when its stub has been inflated, while
            // setStubVisibility is called with the badge's presence flag in every case.
            if (this.bottomLeftBadge.isInflated()) {
                this.bottomLeftBadge.b.setVariable(3, posterOfItemBottomLeft);
            }
            SearchFragment.setStubVisibility(this.bottomLeftBadge, posterCountShowBottomLeftItemBottomLeft, false);
            if (this.bottomRightBadge.isInflated()) {
                this.bottomRightBadge.b.setVariable(3, posterOfItemBottomRight);
            }
            SearchFragment.setStubVisibility(this.bottomRightBadge, count, false);
            TextBindingAdapter.setText(this.pageNumberText, posterOfItemPageNumberText);
            // The image URL, which may be null, is passed on together with a default portrait
            // drawable id.
            SearchFragment.setThumbnailUrl(this.posterImage, posterOfItemImgUrl, R.drawable.ic_voice_search_default_port);
            if (this.topLeftBadge.isInflated()) {
                this.topLeftBadge.b.setVariable(3, posterOfItemTopLeft);
            }
            SearchFragment.setStubVisibility(this.topLeftBadge, posterCountShowTopLeftItemTopLeft, false);
            SearchFragment.setStubVisibility(this.shadowStub, posterShowShadowStubBoolean, false);
        }
        // Selected goes to both bottom badges and to the shadow, but not to the top-left badge,
        // and only to stubs that are already inflated.
        if ((flag) != 0) {
            if (this.bottomLeftBadge.isInflated()) {
                this.bottomLeftBadge.b.setVariable(11, selected);
            }
            if (this.bottomRightBadge.isInflated()) {
                this.bottomRightBadge.b.setVariable(11, selected);
            }
            if (this.shadowStub.isInflated()) {
                this.shadowStub.b.setVariable(11, selected);
            }
        }
        // Only on a full rebind does the bottom-left badge receive variable 13 as true.
        if ((dirtyFlags & 4L) != 0) {
            if (this.bottomLeftBadge.isInflated()) {
                this.bottomLeftBadge.b.setVariable(13, Boolean.TRUE);
            }
        }
        // For each stub proxy whose b is not null, the pending bindings are executed now, so
        // values set above reach the stub views in this same pass.
        ViewDataBinding bottomLeftBInding = this.bottomLeftBadge.b;
        if (bottomLeftBInding != null) {
            bottomLeftBInding.executePendingBindings();
        }
        ViewDataBinding bottomRightBinding = this.bottomRightBadge.b;
        if (bottomRightBinding != null) {
            bottomRightBinding.executePendingBindings();
        }
        ViewDataBinding topLeftBinding = this.topLeftBadge.b;
        if (topLeftBinding != null) {
            topLeftBinding.executePendingBindings();
        }
        ViewDataBinding shadowBidning = this.shadowStub.b;
        if (shadowBidning != null) {
            shadowBidning.executePendingBindings();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and field changes are
        // ignored.
        return false;
    }
}
