package search

/** What hears the search pager's page moves (the list's decoration and adapter): the app's FocusListener. */
typealias ScrollListener = app.display.FocusListener
