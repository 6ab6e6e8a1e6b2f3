// Stand-in for the assistant SDK's server addresses (app.server.ServerInfo; the SDK is not served by any
// registry): the registry ([primary]) and the device gateway ([secondary]).
package app.server

import app.transport.Address

data class ServerInfo(val primary: Address, val secondary: Address)
