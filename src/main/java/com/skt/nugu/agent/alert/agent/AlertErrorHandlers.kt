package com.skt.nugu.agent.alert.agent

/*
 * The error handlers that NuguAlertAgent's subscriptions name: each is one of the agent's error
 * loggers (tag NuguAlertAgent, empty message, the throwable logged and not rethrown).
 */
val OnTimeErrorHandler: (Throwable) -> Unit = AlertErrorLogger
val AlertPlayErrorHandler: (Throwable) -> Unit = AlertErrorLogger2
val AssetRequireErrorHandler: (Throwable) -> Unit = AlertErrorLogger22
val AlertDeliveryErrorHandler: (Throwable) -> Unit = AlertErrorLogger3
val RescheduleErrorHandler: (Throwable) -> Unit = AlertErrorLogger4
val AlertIgnoredErrorHandler: (Throwable) -> Unit = IgnoredErrorLogAction
val AgentReadyErrorHandler: (Throwable) -> Unit = AlertErrorLogger5
val AudioPlayerStartErrorHandler: (Throwable) -> Unit = DefaultErrorLogger
val FocusHandleErrorHandler: (Throwable) -> Unit = ErrorLogAction
val DirectiveEventErrorHandler: (Throwable) -> Unit = ErrorLogger
val AudioEventErrorHandler: (Throwable) -> Unit = LogErrorAction
val AlarmBehaviorErrorHandler: (Throwable) -> Unit = LogErrorAction2
val ConnectionEventErrorHandler: (Throwable) -> Unit = LogErrorAction3
val ConnectionCountErrorHandler: (Throwable) -> Unit = GenericErrorLogger()
val AlertSkipErrorHandler: (Throwable) -> Unit = SubscribeErrorLogger()
val AlertConfirmedErrorHandler: (Throwable) -> Unit = ConfirmErrorLogger
