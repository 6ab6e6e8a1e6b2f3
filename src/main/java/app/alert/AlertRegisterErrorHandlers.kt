package app.alert

import alert.register.AlertRegisterErrorLogger
import alert.register.AlertRegisterErrorLogger2
import alert.register.AlertRegisterErrorLogger3
import alert.register.LogErrorActionLambda
import alert.register.LogErrorLambda

/*
 * The error handlers of the alert register's broadcast subscriptions: each is one of the
 * register's error loggers (tag NuguAlertRegister, empty message).
 */
internal val AlertOnTimeErrorHandler: (Throwable) -> Unit = AlertRegisterErrorLogger
internal val AssetRequireErrorHandler: (Throwable) -> Unit = AlertRegisterErrorLogger2
internal val AlertConfirmedErrorHandler: (Throwable) -> Unit = AlertRegisterErrorLogger3
internal val SnoozeErrorHandler: (Throwable) -> Unit = LogErrorLambda
internal val PreAlertErrorHandler: (Throwable) -> Unit = LogErrorActionLambda
