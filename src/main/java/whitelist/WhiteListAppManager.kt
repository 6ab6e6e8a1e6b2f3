package whitelist

/** The white-list app manager under the name the SDK model imports it by. */
typealias WhiteListAppManager = app.list.WhiteListAppManager
