package app.logging

/** The app's log front ([Logger]) under the name that its callers use. */
typealias LogTree = Logger
