package app.page

/** The pager's listener holder under the package the paused-page task names. */
typealias PageHolder = app.paging.PageHolder
