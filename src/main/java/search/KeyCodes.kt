package search

import android.view.KeyEvent
import app.remote.keys.StbKeyCodeProvider

/** The remote's blue key, which opens the service settings dialog on the search screen. */
val StbKeyCodeProvider.blueKeyCode: Int get() = KeyEvent.KEYCODE_PROG_BLUE

/** The blue key's other code; the box's key table has no second one, so it is the standard code. */
val StbKeyCodeProvider.secondaryBlueKeyCode: Int get() = KeyEvent.KEYCODE_PROG_BLUE
