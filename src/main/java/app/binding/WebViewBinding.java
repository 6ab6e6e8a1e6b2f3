/*
 * Abstract binding base for a layout with a single web view, kept as webView, and a
 * RendererViewModel slot that subclasses fill through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.webview.RendererViewModel;
import com.skt.aidev.nugustb.ui.widget.NuguWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    public final NuguWebView webView;

    public RendererViewModel mViewModel;

    public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, NuguWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(RendererViewModel viewModel);

}
