package l1

/**
 * Stand-in: a type of an unidentified library under its shrunk name. The app only keeps a shared
 * slot of it (app.util2.CrashlyticsHelper.sharedInstance) and calls no member.
 */
class f
