/*
 * Binds one SearchList variable to a no-result block: the root's visibility, its top margin, and
 * title and count texts taken from the list content's body and footer. setVariable marks bit 0x1
 * and requests a rebind. executeBindings clears the flags under the lock and, when any bit was
 * set, recomputes all of these properties in one pass. Bit 0x2, set at construction and by
 * invalidateAll, forces that full pass without a new list.
 */
package app.binding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import app.util.setViewVisibility

/**
 * Indices 0 to 2 of the mapped array are handed to the base class in order as the root layout and
 * the two text views.
 */
class SearchNoResultBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>,
) : SearchBinding(
    bindingComponent,
    root,
    0,
    bindings[0] as ConstraintLayout,
    bindings[1] as TextView,
    bindings[2] as TextView
) {

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    // 0x1: searchList changed, 0x2: everything invalidated
    var dirtyFlags: Long = -1

    init {
        searchRoot.tag = null
        titleText.tag = null
        countText.tag = null
        root.setTag(R.id.dataBinding, this)
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }

    /**
     * Only id 27 is accepted; any other id returns false and leaves dirtyFlags unchanged.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (27 == variableId) {
            searchList = value as SearchList?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyPropertyChanged(27)
            requestRebind()
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) { return true }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int, `object`: Any?, fieldId: Int
    ): Boolean { return false }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val dataSearchList = searchList
        // Both bits lead to the same work, so any pending change rewrites the visibility, the
        // margin and both texts.
        if (dirtyFlags and 0x3L != 0L) {
            // A null list counts as having no guide and no content, which selects the plain margin
            // dimension.
            val dataHasNoResultGuide = dataSearchList?.hasNoResultGuide ?: false
            val dataContent = dataSearchList?.content
            val topMargin = searchRoot.resources.getDimension(
                if (dataHasNoResultGuide) R.dimen.search_no_result_content_top_margin_with_list
                else R.dimen.search_no_result_content_top_margin
            ).toInt()
            // Receives true only when the list or its content is null.
            searchRoot.setViewVisibility(dataContent == null)
            // Only touch the layout params when the top margin actually changes
            val currentTopMargin = (searchRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // If the layout params are not MarginLayoutParams, the current margin reads as 0 and
            // the safe cast below skips the update anyway.
            if (currentTopMargin != topMargin) {
                (searchRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                    searchRoot.layoutParams = params
                }
            }
            // A null content, body or footer passes null text to the adapter.
            TextViewBindingAdapter.setText(titleText, dataContent?.body?.text)
            TextViewBindingAdapter.setText(countText, dataContent?.footer?.text)
        }
    }
}
