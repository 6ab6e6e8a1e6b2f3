package com.tvstorm.tv.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.tvstorm.tv.systemframework.system.CompanionProperties;
import com.tvstorm.tv.systemframework.system.ITVSystem;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stands in for the other vendor's TV system service client (TVSystem), which no registry serves.
 * Connecting reaches the box's system service; here that service reads a small properties file
 * whose path is the system property {@code tvstorm.framework.settings}, by default
 * {@code tv_framework.properties} in the app's files directory (keys: STBID, WEBUI_VERSION, ...,
 * MODEL_NAME, CHANNEL_NAME). A missing file holds no values. The listener is called on the main
 * thread, as the vendor's framework calls it.
 */
public class TVSystem {
    /** The system property that names the settings file. */
    public static final String PATH_PROPERTY = "tvstorm.framework.settings";

    /** Told when the connection to the box's system service is made or lost. */
    public interface ConnectionListener {
        void onTVServiceConnected();

        void onTVServiceDisconnected();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final File settingsFile;
    private volatile ITVSystem system;

    public TVSystem(Context context) {
        String path = System.getProperty(PATH_PROPERTY);
        settingsFile = path != null ? new File(path) : new File(context.getFilesDir(), "tv_framework.properties");
    }

    /** Whether the connection is made. */
    public boolean isConnected() {
        return system != null;
    }

    /** Connects to the box's system service; the listener hears of it once it is made. */
    public void connect(ConnectionListener listener) {
        mainHandler.post(() -> {
            system = new FileSystem(settingsFile);
            listener.onTVServiceConnected();
        });
    }

    /** The box's system service, or null while not connected. */
    public ITVSystem getSystem() {
        return system;
    }

    /** The system service, answering from the settings file. */
    private static final class FileSystem implements ITVSystem {
        private final File file;

        FileSystem(File file) {
            this.file = file;
        }

        @Override
        public String getProperty(String key) {
            Properties properties = new Properties();
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    Log.w("TVSystem", "Could not read " + file, e);
                }
            }
            return properties.getProperty(key);
        }

        @Override
        public String getModelName() {
            return getProperty("MODEL_NAME");
        }

        @Override
        public CompanionProperties getCompanionProperties() {
            return new CompanionProperties(getProperty("CHANNEL_NAME"));
        }
    }
}
