package app.alert.sync

import androidx.fragment.app.DialogFragment

/** The shrunk name of DialogFragment's dismissal that also works after the state is saved. */
fun DialogFragment.x0() = dismissAllowingStateLoss()
