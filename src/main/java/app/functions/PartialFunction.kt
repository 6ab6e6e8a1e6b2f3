package app.functions

/**
 * The skip-next step of a repeating alert under the name the agent's skip lines use: DispatchCallback
 * kind 3, which postpones the alert past the next time the reschedule step gives.
 */
typealias PartialFunction = app.alert4.DispatchCallback
