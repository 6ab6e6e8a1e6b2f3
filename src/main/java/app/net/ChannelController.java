/*
 * Joins channel control with creating sources from stream readers; adds nothing else.
 */
package app.net;

public interface ChannelController extends ChannelManager, SourceFactory {
}
