package com.skt.aidev.nugustb.databinding

/** The web result screen's layout binding (fragment_dux) under the name the screen inflates it by. */
typealias FragmentDuxBinding = app.binding.WebViewBinding
