package app.binding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The shrunk build's name for Fragment.getActivity. */
fun Fragment.p(): FragmentActivity? = activity
