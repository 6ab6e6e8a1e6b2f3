/*
 * Ways a coroutine can start: default, lazy, atomic or undispatched.
 */
package app.coroutines;

public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    StartMode() {
    }
}
