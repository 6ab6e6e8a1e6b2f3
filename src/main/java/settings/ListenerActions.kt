package settings

/** The preference listener's removal (SessionTaskAction of any kind but 0): off the holder and the preferences. */
typealias ListenerActions = app.call2.SessionTaskAction
