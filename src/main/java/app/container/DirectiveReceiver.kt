package app.container

/** The SDK container, under the name the audio focus provider takes it by. */
typealias DirectiveReceiver = SdkContainer
