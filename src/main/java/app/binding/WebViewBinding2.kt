/*
 * Shows or hides a NuguWebView according to a RendererViewModel's pageLoaded value. setViewModel
 * and observed field changes set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits and then sets the view's visibility from pageLoaded.
 */
package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.ui.widget.NuguWebView
import app.webview.RendererViewModel

class WebViewBinding2(
    bindingComponent: DataBindingComponent?,
    view: View
) : WebViewBinding(bindingComponent, view, 1, ViewDataBinding.u(bindingComponent, view, 1, null)[0] as NuguWebView) {

    /**
     * Bit 0x1 marks the view model, 0x2 field id 21 and 0x4 a full rebind; the mask is guarded by
     * synchronized(this).
     */
    var mDirtyFlags: Long = -1

    override fun setViewModel(rendererViewModel: RendererViewModel?) {
        updateRegistration(0, rendererViewModel)
        mViewModel = rendererViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(32)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val rendererViewModel: RendererViewModel? = mViewModel
        // Mask 7 covers all three bits, so any pending change recomputes visibility; a null view
        // model counts as not loaded and leaves the view INVISIBLE.
        val changedFlags: Long = dirtyFlags and 7L
        val hidden: Boolean
        if (changedFlags != 0L) {
            val pageLoaded: Boolean = rendererViewModel?.pageLoaded ?: false
            hidden = !pageLoaded
        } else {
            hidden = false
        }
        if (changedFlags != 0L) {
            // Keep the web view invisible until the page has loaded
            val v: View = webView
            v.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the pending bits with 0x4, which the mask 7 in executeBindings always includes.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Only local id 0 is watched: a whole-object change sets 0x1, field id 21 sets 0x2, and any
     * other field returns false.
     */
    public override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        if (i != 0) {
            return false
        }
        obj as RendererViewModel?
        if (i2 == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        } else if (i2 != 21) {
            return false
        } else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2
            }
            return true
        }
    }

    /**
     * Only id 32 is accepted, the same id that setViewModel announces.
     */
    override fun setVariable(i: Int, obj: Any?): Boolean {
        if (32 != i) {
            return false
        }
        setViewModel(obj as RendererViewModel?)
        return true
    }

    /**
     * Registers this binding on the root view and schedules the first bind.
     */
    init {
        this.webView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
