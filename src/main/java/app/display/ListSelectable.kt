package app.display

/** A search item holder as the pager asks it at a page edge: the app's IndexChecker. */
typealias ListSelectable = IndexChecker

/** Selects the holder's item for a page move in [direction] (the holder's select). */
fun ListSelectable.update(direction: Int) = select(direction)
