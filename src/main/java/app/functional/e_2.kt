package app.functional

/** The shrunk build's name for the app's Rx consumer ([ThrowingConsumer]). */
typealias e_2<T> = ThrowingConsumer<T>
