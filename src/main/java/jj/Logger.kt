package jj

/** The app's log front under the name that this package's classes import. */
typealias Logger = app.logging.Logger
