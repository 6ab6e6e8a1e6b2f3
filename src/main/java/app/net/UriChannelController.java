package app.net;

/**
 * Channel control paired only with URI-based source creation, not stream readers.
 */
public interface UriChannelController extends ChannelManager, UriSourceFactory {
}
