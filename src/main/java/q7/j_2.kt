package q7

/** The shrunk name of the forced token refresh's attempt (succeeds with true once a refresh may be forced). */
typealias j_2 = app.alert.sync3.ForcedRefreshCheck
