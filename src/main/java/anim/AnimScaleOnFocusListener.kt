package anim

/** The focus scale-up of a button, under the search screen's name: the app's FocusScaleListener. */
typealias AnimScaleOnFocusListener = animation.FocusScaleListener
