package app.external

/** The deferred actions (DeferredActionRunnable; kind 4 takes the service-config dialog's key listener off). */
typealias FragmentAction = app.globalkey.DeferredActionRunnable
