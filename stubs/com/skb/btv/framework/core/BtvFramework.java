package com.skb.btv.framework.core;

import android.content.Context;
import com.skb.btv.framework.property.PropertyManager;
import com.skb.btv.framework.system.SystemManager;

/**
 * Stands in for the set-top box's BTV framework entry point (BtvFramework), which no registry
 * serves: hands out its managers by service name. Their values come from {@link BtvSettings}.
 */
public final class BtvFramework {
    private static BtvFramework instance;

    private final SystemManager systemManager;
    private final PropertyManager propertyManager;

    private BtvFramework(Context context) {
        BtvSettings settings = new BtvSettings(context);
        systemManager = new SystemManager(settings);
        propertyManager = new PropertyManager(settings);
    }

    /** The framework of this process. */
    public static synchronized BtvFramework getInstance(Context context) {
        if (instance == null) {
            instance = new BtvFramework(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The manager of the named service ("SYSTEM_Service", "PROPERTY_Service"), or null. */
    public Object getBtvService(String name) {
        if ("SYSTEM_Service".equals(name)) {
            return systemManager;
        }
        if ("PROPERTY_Service".equals(name)) {
            return propertyManager;
        }
        return null;
    }
}
