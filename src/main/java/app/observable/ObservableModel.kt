package app.observable

/** The property-change owner that property delegates write through: a [Bindable]. */
typealias ObservableModel = Bindable
