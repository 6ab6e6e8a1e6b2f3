package com.tvstorm.tv.systemframework.system;

/**
 * Part of the stand-in for the other vendor's box system service, which no registry serves: what
 * the box tells companion devices, the name of its channel.
 */
public class CompanionProperties {
    private final String channelName;

    public CompanionProperties(String channelName) {
        this.channelName = channelName;
    }

    /** The channel's name, or null. */
    public String getChannelName() {
        return channelName;
    }
}
