package app.callauth

/** What the call agent signs in with: the call information provider (the call service's factory names it so). */
typealias NuguCallAuthInfo = app.call2.CallInfoProvider
