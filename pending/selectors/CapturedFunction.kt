package selectors

/** The alert agent's focus-release step under the name it uses: the dispatcher that holds its body. */
typealias CapturedFunction = app.obtaro.DispatchingCallback
