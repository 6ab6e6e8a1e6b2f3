package com.skb.btv.framework.system;

/**
 * Part of the stand-in for the set-top box's BTV system manager, which no registry serves: the
 * device's model name and its companion properties.
 */
public class SystemServiceDeviceInfo {
    private final String modelName;
    private final CompanionProperties companionProperties;

    public SystemServiceDeviceInfo(String modelName, CompanionProperties companionProperties) {
        this.modelName = modelName;
        this.companionProperties = companionProperties;
    }

    public String getModelName() {
        return modelName;
    }

    public CompanionProperties getCompanionProperties() {
        return companionProperties;
    }

    /** What the box tells companion devices: the name of its channel. */
    public static class CompanionProperties {
        private final String channelName;

        public CompanionProperties(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
