/*
 * Binds a SearchList.Item's title, as spanned text, to a TextView placed beside an icon view that
 * this class never writes. setVariable sets bit 1 for a new item and invalidateAll sets bit 2.
 * executeBindings rewrites the title when either bit is set.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;
import com.skt.aidev.nugustb.nugusdk.display.model.TextObject;
import com.skt.nrtc.pjsip.R;

import app.adapters.TextBindingAdapter;

public class IconTitleBinding extends IconBinding {

    /**
     * Maps the icon's id to slot 2 of the bindings array; the private constructor casts that slot
     * to ImageView for the base class.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags = -1L;

    @NonNull
    public final TextView titleText;

    static {
        VIEW_IDS.put(R.id.icon, 2);
    }

    public IconTitleBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 is one more than the highest index read, which is 2.
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 3, VIEW_IDS));
    }

    // Receives the views mapped from the layout before the super constructor runs.
    private IconTitleBinding(DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // Registers this binding on the root view under the dataBinding tag id.
        view.setTag(com.skt.aidev.nugustb.R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable id 12 is the item; other ids are rejected with false.
        if (12 == variableId) {
            this.item = (SearchList.Item) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(12);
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
            // The flags are swapped to zero under the lock, so bits set during the pass are left
            // for the next one.
            this.dirtyFlags = 0L;
        }

        SearchList.Item item = this.item;
        Spanned titleTextGetSpannedText = null;
        boolean titleIsNullable = false;
        // Mask 3 matches either bit. For example, right after construction the snapshot is 2, so
        // the title is written even before an item arrives.
        if ((dirtyFlags & 3L) != 0) {
            titleIsNullable = true;
            TextObject title = null;
            if (item != null) {
                title = item.getTitle();
            }
            // Uses the title's spanned form; a null item or a null title clears the text.
            if (title != null) {
                titleTextGetSpannedText = title.getSpannedText();
            }
        }
        if (titleIsNullable) {
            TextBindingAdapter.setText(this.titleText, titleTextGetSpannedText);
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
        return false;
    }
}
