// The assistant SDK's context provider type under its shrunk name (ge.f; the SDK is not served by any
// registry): the app's ContextSource.
package ge

typealias f = app.state.ContextSource
