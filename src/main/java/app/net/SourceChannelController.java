/*
 * Channel control that can create sources from both stream readers and URIs.
 */
package app.net;

public interface SourceChannelController extends ChannelManager, SourceFactory, UriSourceFactory {
}
