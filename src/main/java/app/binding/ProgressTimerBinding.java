/*
 * Binds a progress tile: the texts, the thumbnail, a progress bar, a bottom-right badge stub, and
 * a timer icon on the subtitle that follows the item's observable reserved flag. Bit 1 is set when
 * the reserved field reports a change, bit 2 when a new item is set, and bit 4 on invalidateAll.
 * executeBindings rereads the item's fields only for bits 2 and 4, but re-registers and rereads
 * reserved for any bit. The title background is set only on a full rebind.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.BadgeObject;
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;
import com.skt.aidev.nugustb.nugusdk.display.model.TextObject;

import app.adapters.TextBindingAdapter;
import search.SearchFragment;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.ViewUtilsKt;

public class ProgressTimerBinding extends ProgressBinding {

    /**
     * Maps the bottom-right badge stub's id to slot 4 of the bindings array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.bottomRightBadge, 4);
    }

    public ProgressTimerBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 7 is one more than the highest slot read, which is 6.
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 7, VIEW_IDS));
    }

    // Receives the views mapped from the layout before the super constructor runs.
    private ProgressTimerBinding(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The local field count of 1 provides slot 0, which holds the observed reserved field.
        super(bindingComponent, view, 1, new ViewStubProxy((ViewStub) bindings[4]), (TextView) bindings[5], (TextView) bindings[2], (ProgressBar) bindings[6], (TextView) bindings[3], (ImageView) bindings[1]);
        this.bottomRightBadge.setContainingBinding(this);
        this.subtitleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.pageNumberText.setTag(null);
        this.posterImage.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 requests the full first pass, which also applies the title background.
            dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (12 == variableId) {
            this.item = (SearchList.Item) value;
            synchronized (this) {
                // The item uses bit 2 here, not bit 1, because bit 1 belongs to the reserved
                // field.
                dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(12);
            this.requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SearchList.Item item = this.item;
        Drawable resolve = null;
        int progressCurrentIntValue = 0;
        ObservableField<Boolean> reserved = null;
        boolean reservedAreaDrawable = false;
        String posterOfItemImgUrl = null;
        boolean posterOfItemBottomRightPosterCountShowBottomRightItemBottomRight = false;
        BadgeObject posterOfItemBottomRight = null;
        boolean itemPositionTitleTopLeftIsNullableItemTitleTopLeftPosterCountShowItemTitleTopLeftIsNullable = false, itemReservedIntValueProgressCurrentReservedVisibilityViewVISIBLE = false;
        CharSequence pageNumberText = null;
        String subtitleTextAndroidTextItemSubtitleText = null, titleTextAndroidTextItemTitleTopLeftText = null;
        // Mask 7 matches any bit; mask 6 means the item changed or a full rebind was requested.
        // For example, a snapshot of 1 from a reserved change skips the item block (1 & 6 = 0) and
        // updates only the timer icon.
        if ((dirtyFlags & 7L) != 0) {
            if ((dirtyFlags & 6L) != 0) {
                TextObject subtitle = null;
                BadgeObject itemTitleTopLeft = null;
                Long progressCurrent = null;
                if (item != null) {
                    pageNumberText = item.getPageNumber();
                    posterOfItemImgUrl = item.getImgUrl();
                    posterOfItemBottomRight = item.getBottomRight();
                    subtitle = item.getSubtitle();
                    itemTitleTopLeft = item.getTopLeft();
                    progressCurrent = item.getProgress();
                }
                posterOfItemBottomRightPosterCountShowBottomRightItemBottomRight = posterOfItemBottomRight != null;
                // True when the item has no top-left badge; that badge's nested text also becomes
                // the title text.
                itemPositionTitleTopLeftIsNullableItemTitleTopLeftPosterCountShowItemTitleTopLeftIsNullable = itemTitleTopLeft == null;
                // A null progress becomes 0, and the visibility flag below is then true. For
                // example, 45L becomes 45 after the int cast further down.
                long progressCurrentIntValueLong = progressCurrent != null ? progressCurrent : 0L;
                itemReservedIntValueProgressCurrentReservedVisibilityViewVISIBLE = progressCurrent == null;
                if (subtitle != null) {
                    subtitleTextAndroidTextItemSubtitleText = subtitle.getText();
                }
                TextObject itemTitleTopLeftText = null;
                if (itemTitleTopLeft != null) {
                    itemTitleTopLeftText = itemTitleTopLeft.getText();
                }
                progressCurrentIntValue = (int) progressCurrentIntValueLong;
                if (itemTitleTopLeftText != null) {
                    titleTextAndroidTextItemTitleTopLeftText = itemTitleTopLeftText.getText();
                }
            }
            if (item != null) {
                reserved = item.isReserved();
            }
            // Re-registering slot 0 on each pass keeps it watching the reserved field of the item
            // currently set.
            this.updateRegistration(0, reserved);
            if (reserved != null) {
                // safeUnbox turns a null Boolean into false, so an unset reserved value shows no
                // timer.
                reservedAreaDrawable = safeUnbox((Boolean) reserved.get());
            }
            if ((dirtyFlags & 7L) != 0) {
                if (reservedAreaDrawable) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // The timer drawable is resolved from the subtitle's context only when reserved is
            // true; otherwise resolve stays null.
            if (reservedAreaDrawable) {
                resolve = AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.ic_timer);
            }
        }
        if ((dirtyFlags & 6L) != 0) {
            // The badge is passed as variable 3 only to an inflated stub; the stub's visibility
            // follows whether the item has a bottom-right badge.
            if (this.bottomRightBadge.isInflated()) {
                this.bottomRightBadge.b.setVariable(3, posterOfItemBottomRight);
            }
            SearchFragment.setStubVisibility(this.bottomRightBadge, posterOfItemBottomRightPosterCountShowBottomRightItemBottomRight, false);
            TextBindingAdapter.setText(this.subtitleText, subtitleTextAndroidTextItemSubtitleText);
            TextBindingAdapter.setText(this.titleText, titleTextAndroidTextItemTitleTopLeftText);
            ViewUtilsKt.setViewVisibility(this.titleText, itemPositionTitleTopLeftIsNullableItemTitleTopLeftPosterCountShowItemTitleTopLeftIsNullable);
            this.progressBar.setProgress(progressCurrentIntValue);
            ViewUtilsKt.setViewVisibility(this.progressBar, itemReservedIntValueProgressCurrentReservedVisibilityViewVISIBLE);
            TextBindingAdapter.setText(this.pageNumberText, pageNumberText);
            SearchFragment.setThumbnailUrl(this.posterImage, posterOfItemImgUrl, R.drawable.ic_voice_search_default_land);
        }
        if ((dirtyFlags & 7L) != 0) {
            // Timer icon goes at the start of the subtitle, the other compound drawables are kept.
            TextView subtitleText = this.subtitleText;
            if (resolve != null) {
                int intrinsicWidth = resolve.getIntrinsicWidth();
                int intrinsicHeight = resolve.getIntrinsicHeight();
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so the bounds
                // are set to its intrinsic size first.
                resolve.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            }
            Drawable[] compoundDrawablesRelative = subtitleText.getCompoundDrawablesRelative();
            // The array holds start, top, end and bottom. Only start is replaced, so a null
            // resolve removes the timer.
            subtitleText.setCompoundDrawablesRelative(resolve, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3]);
        }
        if ((dirtyFlags & 4L) != 0) {
            TextView titleText = this.titleText;
            // The title background is applied only on the full-rebind pass, as it does not depend
            // on the item.
            Drawable bg_onair = AppCompatResources.getDrawable(titleText.getContext(), R.drawable.bg_onair);
            titleText.setBackground(bg_onair);
        }
        // When b is not null, the badge stub's pending bindings run now, so the badge value set
        // above shows in this pass.
        ViewDataBinding bottomRightBinding = this.bottomRightBadge.b;
        if (bottomRightBinding != null) {
            bottomRightBinding.executePendingBindings();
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
        boolean changed = false;
        // Local field 0 is the item's reserved flag.
        if (localFieldId != 0) {
            return false;
        }
        ObservableField<?> reserved = (ObservableField<?>) object;
        // Field id 0 means the whole observable changed. That case sets bit 1 and returns true,
        // which asks the data binding framework for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
