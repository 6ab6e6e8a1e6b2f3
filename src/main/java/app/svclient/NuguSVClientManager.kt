package app.svclient

/**
 * The audio output that plays the extension client's sounds, under the name that the call module's
 * factory hands it on by.
 */
typealias NuguSVClientManager = app.beep.AudioOutput
