package app.lanledex.callbacks

import app.globalkey.ForegroundPackageTracker

/** The TV app's home is in front (the foreground package is one of the TV app's). */
internal fun ForegroundPackageTracker.isBtvHome(): Boolean = isTvForeground()
