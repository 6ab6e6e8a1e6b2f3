package app.task

/**
 * The out-call fallback that restores the audio source and passes the dial error on: kind 23 of
 * the merged-lambda dispatcher that holds it.
 */
typealias AlertDispatcher = app.dispatch2.ActionDispatcher
