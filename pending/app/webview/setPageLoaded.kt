package app.webview

/** Sets whether the template page has loaded, as the web view client sets it. */
fun RendererViewModel.setPageLoaded(loaded: Boolean) {
    pageLoaded = loaded
}
