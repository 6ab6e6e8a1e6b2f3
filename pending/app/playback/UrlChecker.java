/*
 * Decides whether a voice bridge may play, given the channel controller and URI resolver.
 */
package app.playback;

import app.net.UriChannelController;

public interface UrlChecker {
    boolean isAllowed(UriChannelController channelController, UriResolver resolver, VoiceBridge voiceBridge);
}
