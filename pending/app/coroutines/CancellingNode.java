package app.coroutines;

import zh.c1_2;

/**
 * Abstract and empty; subclasses such as CancelChildHandler supply the behaviour.
 */
public abstract class CancellingNode extends c1_2 {
}
