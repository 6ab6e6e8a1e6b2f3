package com.skb.btv.framework.property;

import com.skb.btv.framework.core.BtvManager;
import com.skb.btv.framework.core.BtvSettings;

/**
 * Stands in for the set-top box's BTV property manager (PropertyManager), which no registry
 * serves: reads the box's properties, here from the framework's settings file.
 */
public class PropertyManager extends BtvManager {
    /** The category of the box's own properties (STBID, WEBUI_VERSION, ...). */
    public final String BTV_PROPERTY = "BTV_PROPERTY";

    public PropertyManager(BtvSettings settings) {
        super(settings);
    }

    /**
     * The property key of category: the settings entry "category.key", else "key", else
     * defaultValue. Not connected, it is defaultValue.
     */
    public String get(String category, String key, String defaultValue) {
        if (!isConnected()) {
            return defaultValue;
        }
        String value = settings.get(category + "." + key);
        if (value == null) {
            value = settings.get(key);
        }
        return value != null ? value : defaultValue;
    }
}
