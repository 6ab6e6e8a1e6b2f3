// The assistant SDK's client under its shrunk name (af.a_2): the stand-in app.lanledex.NuguClient.
package af

typealias a_2 = app.lanledex.NuguClient
