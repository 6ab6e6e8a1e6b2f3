package app.webview

import app.binding.WebViewBinding

/** The binding's view model (its renderer info), under the name the web result screen reads it by. */
val WebViewBinding.vm get() = mViewModel
