package com.skt.nugu.agent.alert.agent

/*
 * Names NuguAlertAgent's stream set-up calls, each standing for the agent dispatcher or handler
 * that holds that body (the kinds line up one to one).
 */
typealias AlertTaskMapper = AlertAgentFunction
typealias AlertEventMapper = AlertAttachmentMapper
typealias AlertSourceMapper = AlertStreamMapper
typealias OnTimeAlertHandler = AlarmTokenUpdater
typealias AlarmBehaviorHandler = ScheduleCacheUpdater
typealias ConnectionEventHandler = ConnectionStatusHandler
typealias AudioEventHandler = PlaybackStateLambda
typealias DirectiveEventHandler = ProgressReportLambda
typealias AudioPlayerStartHandler = AcquireAlertFocusAction
typealias FocusHandleHandler = FocusReleaseLambda
typealias AlertPayloadExtractor = SameTypeFilter
typealias AgentReadyMapper = AlertStateChangeHandler
typealias AlertFlowMapper = AlertResultMapper
typealias AlertStepMapper = AlertTokenMapper
typealias DeleteAlertsErrorHandler = DeleteAlertsFailure
typealias DeleteAlertsSuccessHandler = DeleteAlertsSuccess
typealias ChainCallable = AlertCallable
typealias DeliveryCallable = AlertCallable
