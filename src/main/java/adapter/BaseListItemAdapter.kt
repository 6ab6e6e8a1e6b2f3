package adapter

/** The list adapter of the swipe views under the name the call screen uses. */
typealias BaseListItemAdapter = app.list.ListItemAdapter
