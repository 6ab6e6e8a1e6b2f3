package u7

/** The shrunk name of the other-app request handler's request handler. */
typealias s_2 = app.globalkey.OtherAppRequestLambda
