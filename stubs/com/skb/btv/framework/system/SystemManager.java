package com.skb.btv.framework.system;

import com.skb.btv.framework.core.BtvManager;
import com.skb.btv.framework.core.BtvSettings;

/**
 * Stands in for the set-top box's BTV system manager (SystemManager), which no registry serves:
 * reports the device's description, here from the framework's settings file (MODEL_NAME,
 * CHANNEL_NAME).
 */
public class SystemManager extends BtvManager {

    public SystemManager(BtvSettings settings) {
        super(settings);
    }

    /** The device's description, or null while not connected or when no model name is set. */
    public SystemServiceDeviceInfo getSystemServiceDeviceInfo() {
        if (!isConnected()) {
            return null;
        }
        String modelName = settings.get("MODEL_NAME");
        if (modelName == null) {
            return null;
        }
        return new SystemServiceDeviceInfo(modelName, new SystemServiceDeviceInfo.CompanionProperties(settings.get("CHANNEL_NAME")));
    }
}
