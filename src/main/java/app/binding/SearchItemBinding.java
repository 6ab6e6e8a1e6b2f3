/*
 * Data binding for one search result row that copies a SearchList.Item into four child views and
 * the root layout. Changes are recorded as bits in pendingFlags under the object's lock, and
 * setVariable and invalidateAll then call y(). executeBindings takes and clears those flags before
 * binding, so any set bit leads to one refresh of every view. Only variable id 12, the item, is
 * accepted, and no observable fields are tracked.
 */
package app.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import search.SearchFragment;
import app.util.ViewUtilsKt;

import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;
import com.skt.aidev.nugustb.nugusdk.display.model.TextObject;

public class SearchItemBinding extends TextCardBinding {
    // bit 0 (0x1L): item changed, bit 1 (0x2L): full rebind
    public long pendingFlags = -1L;
    public final ConstraintLayout rootLayout;

    public SearchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Looks up 5 views under root; the order of this array decides which field gets which
        // view.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 5, null));
    }

    private SearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ConstraintLayout, and indices 4, 3, 1 and 2 go to the superclass in
        // that order.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.posterImage.setTag(null);
        this.pageNumberText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Replaces the initial -1 with only the full-rebind bit, so the first executeBindings
            // binds every view.
            pendingFlags = 0x2L;
        }
        y();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 12 stores the item and sets bit 0x1; any other id changes nothing and returns
        // false.
        if (12 == variableId) {
            this.item = (SearchList.Item) variable;
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
            y();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a change made while binding runs sets
        // a new bit and is not lost.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        SearchList.Item item = this.item;
        // Either bit triggers the same full update: flags 0x1, 0x2 or 0x3 all give a nonzero
        // result here.
        long hasDescription_item = (dirtyFlags & 0x3L);
        boolean hasToken = false;
        boolean descriptionMissing = false;
        String titleText = null;
        String imgUrl = null;
        Spanned subtitleSpanned = null;
        Spanned descriptionSpanned = null;

        if (hasDescription_item != 0) {
            TextObject subtitle = null;
            TextObject description = null;
            String description_token = null;

            // With a null item every value stays null, so the text views get null text, hasToken
            // is false and descriptionMissing is true.
            if (item != null) {
                titleText = item.getTitleText();
                imgUrl = item.getImgUrl();
                subtitle = item.getSubtitle();
                description = item.getDescription();
                description_token = item.getToken();
            }
            descriptionMissing = description == null;
            hasToken = description_token != null;
            subtitleSpanned = (subtitle != null) ? subtitle.getSpannedText() : null;
            descriptionSpanned = (description != null) ? description.getSpannedText() : null;
        }
        if (hasDescription_item != 0) {
            // The titleText view shows the description, and its visibility is driven by whether
            // the description is missing.
            TextBindingAdapter.setSpannedText(this.titleText, descriptionSpanned);
            ViewUtilsKt.setViewVisibility(this.titleText, descriptionMissing);
            // The row is focusable only when the item has a token.
            this.rootLayout.setFocusable(hasToken);
            TextBindingAdapter.setSpannedText(this.subtitleText, subtitleSpanned);
            // Passes ic_voice_search_default_port along with the image URL, which is null when the
            // item is null.
            SearchFragment.setThumbnailUrl(this.posterImage, imgUrl, R.drawable.ic_voice_search_default_port);
            // The pageNumberText view gets the item's plain title string rather than spanned text.
            TextBindingAdapter.setSpannedText(this.pageNumberText, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until the next executeBindings() clears the flags.
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the bit; dropping a pending 0x1 changes nothing, since
            // executeBindings treats both bits the same.
            pendingFlags = 0x2L;
        }
        y();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so field changes never mark this binding dirty.
        return false;
    }
}
