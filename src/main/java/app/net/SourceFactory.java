/*
 * Turns a stream reader into a SourceId that the channel methods accept.
 */
package app.net;

import app.attachment.StreamChannel;

import org.jetbrains.annotations.NotNull;

public interface SourceFactory {

    SourceId createSource(@NotNull StreamChannel.StreamReader stream);

}
