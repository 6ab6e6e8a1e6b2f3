package callui

/** The call screen's view model under the name the fragment asks the view model provider for. */
typealias CallSession = CallScreenState
