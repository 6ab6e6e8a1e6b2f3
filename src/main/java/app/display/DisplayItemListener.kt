package app.display

/** Hears the focused item's index move, under the name the item decoration implements. */
typealias DisplayItemListener = FocusListener
