// Stand-in name for the assistant SDK's container type (app.container.AlertPlayer; the SDK is not served by
// any registry): the parts an agent factory hands to its agent, which stand in [Container].
package app.container

typealias AlertPlayer = Container
