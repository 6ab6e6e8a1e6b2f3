package databinding

/** The call screen's layout binding (fragment_call_connect) under the name the call fragment uses. */
typealias FragmentCallConnectBinding = app.binding.TextSwipeLayoutBinding
