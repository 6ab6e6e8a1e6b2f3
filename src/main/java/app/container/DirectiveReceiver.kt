package app.container

/** The client's container, under the name the audio focus provider takes it by. */
typealias DirectiveReceiver = Container
