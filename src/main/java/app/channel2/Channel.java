/*
 * Channel type with exactly SendChannel's send and close operations.
 */
package app.channel2;

public interface Channel<E> extends SendChannel<E> {}
