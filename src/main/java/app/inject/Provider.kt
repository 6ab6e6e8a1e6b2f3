package app.inject

/** The injector's provider type under the name that the app's classes import. */
typealias Provider<T> = javax.inject.Provider<T>
