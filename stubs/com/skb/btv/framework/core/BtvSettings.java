package com.skb.btv.framework.core;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Part of the stand-in for the set-top box's BTV framework, which no registry serves: the box's
 * values come from a small properties file instead of the box's services. The file's path is the
 * system property {@code btv.framework.settings}, by default {@code btv_framework.properties} in the
 * app's files directory. The file is read on each lookup, so edits apply at once; a missing file
 * holds no values.
 */
public final class BtvSettings {
    /** The system property that names the settings file. */
    public static final String PATH_PROPERTY = "btv.framework.settings";

    private final File file;

    public BtvSettings(Context context) {
        String path = System.getProperty(PATH_PROPERTY);
        this.file = path != null ? new File(path) : new File(context.getFilesDir(), "btv_framework.properties");
    }

    /** The value stored under key, or null. */
    public String get(String key) {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Log.w("BtvFramework", "Could not read " + file, e);
            }
        }
        return properties.getProperty(key);
    }
}
