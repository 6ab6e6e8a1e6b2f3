package dux

import clientmanager.ClientManager
import com.skt.aidev.nugustb.device.model.DeviceType
import javax.inject.Provider
import template.TemplateHandler
import io.reactivex.rxjava3.core.Observable

/**
 * Makes a result screen's [TemplatePresenter]: the device type and client manager come from the
 * app component, the fragment and its template-info stream from the screen that asks.
 */
class TemplatePresenterProvider(
    private val deviceTypeProvider: Provider<DeviceType>,
    private val clientManagerProvider: Provider<ClientManager>
) {
    fun get(
        fragment: DuxFragmentInterface,
        templateInfoObservable: Observable<TemplateHandler.TemplateInfo>
    ): TemplatePresenter =
        TemplatePresenter(deviceTypeProvider.get(), clientManagerProvider.get(), fragment, templateInfoObservable)
}

/** The [TemplatePresenter.Factory] that the web result screen is given, handing on to [TemplatePresenterProvider]. */
class TemplatePresenterFactoryImpl(private val delegate: TemplatePresenterProvider) : TemplatePresenter.Factory {
    override fun create(
        fragment: DuxFragmentInterface,
        templateInfoObservable: Observable<TemplateHandler.TemplateInfo>
    ): TemplatePresenter = delegate.get(fragment, templateInfoObservable)
}
