package setting

/** The beep player's recognition-state step (ServiceStateRunnable of any kind but 0): the new state is kept. */
typealias SettingStateRunnable = app.lanledex.callbacks.ServiceStateRunnable
