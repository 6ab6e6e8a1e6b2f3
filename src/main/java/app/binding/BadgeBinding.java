/*
 * Binds a BadgeObject to a row with an image and a text view, following the ViewDataBinding
 * dirty-flag cycle. setVariable stores the badge in the inherited data field and marks bit 0x1;
 * the constructor and invalidateAll mark bit 0x2. executeBindings takes and clears the flags under
 * the instance lock, then pushes the image URL and text into the views when either bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import search.SearchFragment;
import bindingadapters.TextBindingAdapter;
import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.BadgeObject;
import com.skt.aidev.nugustb.nugusdk.display.model.TextObject;

public class BadgeBinding extends BaseDataBinding {
    /**
     * Bit 0x1 means a new badge was set and 0x2 a full rebind; every read and write is guarded by
     * synchronized(this).
     */
    public long dirtyFlags;
    public final ImageView badgeImage;
    public final TextView badgeText;

    public BadgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.u(bindingComponent, root, 3, null);
         LinearLayout root1 = (LinearLayout) bindings[0];
        root1.setTag(null);
        this.badgeImage = (ImageView)bindings[1];
        this.badgeImage.setTag(null);
        this.badgeText = (TextView)bindings[2];
        this.badgeText.setTag(null);
         root.setTag(R.id.dataBinding, this);
         synchronized(this) {
            // Starting at 2 makes the first executeBindings fill both views even before any badge
            // is set, using null values.
            this.dirtyFlags = 2;
        }

         this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        // Only variable id 3 is handled; any other id returns false and leaves the binding
        // unchanged.
        if(3 == variableId) {
            this.setData((BadgeObject)viewModel);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private void setData(BadgeObject badge) {
        this.data = badge;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags together means a badge set while the views update
            // marks fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BadgeObject badge = (BadgeObject) data;
        String imageResource = null;
        TextObject textField = null;
        String textValue = null;
        if((0x3L & dirtyFlags) != 0L) {
            // A null badge, or a badge whose text object is null, leaves those values null, and
            // the nulls are still pushed to the views.
            if(badge != null) {
                imageResource = badge.getImageUrl();
                textField = badge.getText();
            }

            if(textField != null) {
                textValue = textField.getText();
            }
        }

        if((0x3L & dirtyFlags) != 0L) {
            SearchFragment.setThumbnailUrl(this.badgeImage, imageResource, null);
            TextBindingAdapter.setText(this.badgeText, textValue);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

         this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
