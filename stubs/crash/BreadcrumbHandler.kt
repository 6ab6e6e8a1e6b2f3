// Stand-in for the crash-reporting SDK's breadcrumb handler; that SDK is not served by any registry.
package crash

/** Takes one breadcrumb: a line saying which analytics event happened. */
fun interface BreadcrumbHandler {
    fun handleBreadcrumb(breadcrumb: String)
}
