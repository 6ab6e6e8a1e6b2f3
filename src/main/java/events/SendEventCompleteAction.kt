package events

/**
 * The alert agent's step after one of its events went out, under the name its send step uses:
 * [app.dispatch.TaskRunnable] kind 6, which lowers the pending-send count and releases a
 * connection slot.
 */
typealias SendEventCompleteAction = app.dispatch.TaskRunnable
