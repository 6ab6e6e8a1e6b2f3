package preferences

/** The app's preferences and the change listeners kept on them. */
typealias PreferenceObserver = app.preference.PreferenceHolder
