package app.webview

import android.webkit.WebView
import app.dux2.DuxFragment
import app.webapp.WebAppInterfaceDelegateProvider
import template.TemplateHandler

/** The [WebTemplateDelegate.WebTemplateDelegateFactory] the web result screen is given, handing on to [WebAppInterfaceDelegateProvider]. */
class WebTemplateDelegateFactoryImpl(
    private val delegate: WebAppInterfaceDelegateProvider
) : WebTemplateDelegate.WebTemplateDelegateFactory {
    override fun create(fragment: DuxFragment, webView: WebView, templateHandler: TemplateHandler): WebTemplateDelegate =
        delegate.get(fragment, webView, templateHandler)
}
