/*
 * Declares a no-argument start and stop pair with no return values.
 */
package app.logging3;

public interface Lifecycle {
    void start();
    void stop();
}
