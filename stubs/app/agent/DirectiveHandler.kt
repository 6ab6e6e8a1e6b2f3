// Stand-in for the assistant SDK's directive handler type (app.agent.DirectiveHandler; the SDK is not
// served by any registry): the app's directive handler base under the SDK's name.
package app.agent

typealias DirectiveHandler = directive.ActionHandler
