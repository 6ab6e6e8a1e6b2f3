// The assistant SDK's client under the name its first-commit callers import (client.NuguClient): the
// stand-in app.lanledex.NuguClient.
package client

typealias NuguClient = app.lanledex.NuguClient
