/*
 * Hands out two non-null source channels and one non-null URI-based composite channel.
 */
package app.net;

import org.jetbrains.annotations.NotNull;

public interface ChannelProvider
{
    @NotNull SourceChannelController getPrimaryChannel();

    @NotNull SourceChannelController getSecondaryChannel();

    @NotNull UriChannelController getCompositeChannel();

}
