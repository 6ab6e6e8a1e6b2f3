package com.tvstorm.tv;

import android.content.Context;
import com.tvstorm.tv.framework.TVSystem;

/**
 * Stands in for the other set-top box vendor's framework entry point (TVContextManager), which no
 * registry serves: hands out its services by name.
 */
public final class TVContextManager {
    private static TVContextManager instance;

    private final TVSystem tvSystem;

    private TVContextManager(Context context) {
        tvSystem = new TVSystem(context);
    }

    /** The manager of this process. */
    public static synchronized TVContextManager getInstance(Context context) {
        if (instance == null) {
            instance = new TVContextManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The named service ("TVSystem"), or null. */
    public Object getService(String name) {
        return "TVSystem".equals(name) ? tvSystem : null;
    }
}
