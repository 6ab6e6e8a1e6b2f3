package app.coroutines;

import kotlinx.coroutines.NotCompleted;

/**
 * Combines ErrorHandler with NotCompleted, which ActiveState also implements.
 */
public abstract class IncompleteErrorHandler extends ErrorHandler implements NotCompleted {
}
