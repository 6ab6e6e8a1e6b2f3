package databinding

/** The binding of one call-screen guide line (view_call_guide_text) under the name the call fragment uses. */
typealias ViewCallGuideTextBinding = app.binding.TextColorBindingImpl
