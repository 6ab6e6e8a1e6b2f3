/*
 * Fills a button-style row from a SearchList.Item: the title, the subtitle, the page number, and
 * the description's text on the action button, whose visibility depends on whether a description
 * exists. setVariable stores the item and sets bit 1, invalidateAll sets bit 2, and both request a
 * rebind. executeBindings takes and clears the bits under the lock and rewrites every view when
 * either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;
import com.skt.aidev.nugustb.nugusdk.display.model.TextObject;

import app.adapters.TextBindingAdapter;
import app.util.ViewUtilsKt;

public class ButtonDetailBinding extends ButtonBinding {

    /**
     * Maps the inner size view's id to slot 5 of the bindings array that the private constructor
     * reads.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bit 1 marks a new item and bit 2 a full rebind. Every bit is set at first, and the
     * constructor replaces that with 2.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.inner_size_view, 5);
    }

    public ButtonDetailBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 is one more than the highest bindings index read, which is 5.
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 6, VIEW_IDS));
    }

    // Receives the views mapped from the layout before the super constructor runs.
    private ButtonDetailBinding(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[3], (View) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        this.actionButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.pageNumberText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root view with this binding under R.id.dataBinding, so the binding can be found
        // from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 12, the item, is accepted; any other id returns false.
        if (12 == variableId) {
            this.item = (SearchList.Item) value;
            synchronized (this) {
                dirtyFlags |= 1L;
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
            // Snapshots and clears the flags under the same lock setVariable uses, so a bit set
            // during this pass survives for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CharSequence pageNumberTextGetPageNumber = null;
        SearchList.Item item = this.item;
        TextObject description = null;
        TextObject itemTitleTextNullTitle = null;
        boolean viewVISIBLE = false;
        String actionButtonTextDescriptionText = null, subtitleTextAndroidTextItemSubtitleText = null, titleTextAndroidTextItemTitleText = null;
        // Mask 3 covers both bits. For example, a snapshot of 1 after setVariable gives 1 & 3 = 1,
        // so all views are rewritten, and a null item writes null to each text.
        if ((dirtyFlags & 3L) != 0) {
            if (item != null) {
                titleTextAndroidTextItemTitleText = item.getTitleText();
                pageNumberTextGetPageNumber = item.getPageNumber();
                TextObject subtitle = item.getSubtitle();
                description = item.getDescription();
                itemTitleTextNullTitle = subtitle;
            }
            if (itemTitleTextNullTitle != null) {
                subtitleTextAndroidTextItemSubtitleText = itemTitleTextNullTitle.getText();
            }
            if (description != null) {
                actionButtonTextDescriptionText = description.getText();
            }
            // True only when there is no description, which includes a null item;
            // setViewVisibility receives this value for the action button.
            if (description == null) {
                viewVISIBLE = true;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            TextBindingAdapter.setText(this.actionButton, actionButtonTextDescriptionText);
            ViewUtilsKt.setViewVisibility(this.actionButton, viewVISIBLE);
            TextBindingAdapter.setText(this.pageNumberText, pageNumberTextGetPageNumber);
            TextBindingAdapter.setText(this.subtitleText, subtitleTextAndroidTextItemSubtitleText);
            TextBindingAdapter.setText(this.titleText, titleTextAndroidTextItemTitleText);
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
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }
}
