package app.alert4

/** The handler of other apps' requests ([app.globalkey.OtherAppRequestHandler]) as the dispatcher here names it. */
typealias OtherAppRequestHandler = app.globalkey.OtherAppRequestHandler
