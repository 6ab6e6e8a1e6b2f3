/*
 * Abstract IncompleteErrorHandler subtype that adds nothing; RemoveOnCancelHandler extends it.
 */
package app.coroutines;

public abstract class CancelErrorHandler extends IncompleteErrorHandler {
}
