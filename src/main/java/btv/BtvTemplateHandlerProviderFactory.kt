package btv

/** Makes the presenter of the search screen's template handler: the app's [dux.TemplatePresenterProvider]. */
typealias BtvTemplateHandlerProviderFactory = dux.TemplatePresenterProvider
