package u7

/** The shrunk name of the key handler's GLOBAL_BUTTON event handler. */
internal typealias i_2 = app.globalkey.GlobalKeyEventLambda
