package app.actions

/** Deferred fragment actions: the merged action whose kind 1 (KIND_DIALOG) closes the service-config dialog. */
typealias FragmentAction = app.alert.sync.DispatchRunnable
