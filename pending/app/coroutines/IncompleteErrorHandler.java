package app.coroutines;

import zh.i1_2;

/**
 * Combines ErrorHandler with i1_2, which ActiveState also implements.
 */
public abstract class IncompleteErrorHandler extends ErrorHandler implements i1_2 {
}
