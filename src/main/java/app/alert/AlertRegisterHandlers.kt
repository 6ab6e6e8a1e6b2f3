package app.alert

/*
 * The handlers of the alert register's broadcast subscriptions: each forwards the broadcast's
 * time to the register's matching subject.
 */
internal typealias AlertOnTimeHandler = alert.register.OnTimeFunction
internal typealias AssetRequireHandler = alert.register.AssetRequireTimeCallback
internal typealias AlertConfirmedHandler = alert.register.AlertConfirmedTimeConsumer
internal typealias SnoozeHandler = alert.register.SnoozeTimeConsumer
internal typealias PreAlertHandler = alert.register.PreOnTimeLambda
