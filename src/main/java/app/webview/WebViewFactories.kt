package app.webview

import app.clientmanager.NuguClient
import app.di.AppComponent
import app.dux2.DuxFragment
import app.webclient.FragmentWebViewClientProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject
import nugu.NuguProvider
import template.TemplateHandler
import javax.inject.Provider

// The web result screen's assisted factories, under the names the screen builds them by.

/** The [FragmentWebViewClient.FragmentWebViewClientFactory] the screen is given, handing on to [FragmentWebViewClientProvider]. */
class CallStatus(
    private val delegate: FragmentWebViewClientProvider
) : FragmentWebViewClient.FragmentWebViewClientFactory {
    override fun create(fragment: DuxFragment, vm: RendererViewModel): FragmentWebViewClient =
        delegate.get(fragment, vm)
}

/**
 * Makes a screen's [MediaTemplate]: the client manager and the script subject come from the
 * screen's providers, the rest from the screen that asks.
 */
class MediaTemplateProvider(
    private val clientManagerProvider: Provider<NuguClient>,
    private val callJavascriptSubjectProvider: Provider<*>
) {
    @Suppress("UNCHECKED_CAST")
    fun get(
        templateInfoObservable: Observable<TemplateHandler.TemplateInfo>,
        templateInfo: TemplateHandler.TemplateInfo,
        nuguProvider: NuguProvider,
        delegate: MediaTemplate.PlayerStateListener
    ): MediaTemplate = MediaTemplate(
        clientManagerProvider.get(),
        callJavascriptSubjectProvider.get() as Subject<String>,
        templateInfoObservable,
        templateInfo,
        nuguProvider,
        delegate
    )
}

/** The [MediaTemplate.MediaTemplateFactory] the screen is given, handing on to [MediaTemplateProvider]. */
class AlertPlayer(private val delegate: MediaTemplateProvider) : MediaTemplate.MediaTemplateFactory {
    override fun create(
        templateInfoObservable: Observable<TemplateHandler.TemplateInfo>,
        templateInfo: TemplateHandler.TemplateInfo,
        nuguProvider: NuguProvider,
        delegate: MediaTemplate.PlayerStateListener
    ): MediaTemplate = this.delegate.get(templateInfoObservable, templateInfo, nuguProvider, delegate)
}

/** The request headers (the app's RequestHeaders), which the screen's web client sends with profile requests. */
val AppComponent.webClientProvider get() = dependencyProvider
