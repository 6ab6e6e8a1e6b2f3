package initmodel

/** The init model's post-init step (connection session subscriptions): kind 0 of the init-service task. */
typealias PostInitAction = app.lanledex.callbacks.InitServiceTask
