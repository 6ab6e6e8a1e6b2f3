// The assistant SDK's client under its shrunk name (af.a_2): the stand-in client.NuguClient.
package af

typealias a_2 = client.NuguClient
