package w4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stands in for the crash-reporting SDK's data-collection switch (DataCollectionArbiter), which no
 * registry serves. It decides whether reports may be sent: an explicit choice stored in the SDK's
 * preferences wins, then the app manifest's meta-data, then the default (on). The app's start-up
 * code sets the choice through these fields directly, as the shrunk build inlined that setter.
 */
public class DataCollectionArbiter {
    /** Preference and manifest meta-data key of the choice. */
    public static final String KEY = "firebase_crashlytics_collection_enabled";

    /** The SDK's preferences, where an explicit choice is stored. */
    public final SharedPreferences a;
    /** The app the choice belongs to. */
    public final FirebaseAppHandle b;
    /** Guards [d] and [e]. */
    public final Object c = new Object();
    /** Completes once data collection is enabled; replaced by a new one when it is turned off. */
    public k3.h_2<Void> d = new k3.h_2<>();
    /** Whether [d] has been completed. */
    public boolean e;
    /** Whether the current choice came from the manifest. */
    public boolean f;
    /** The current choice; null when neither the preferences nor the manifest set one. */
    public Boolean g;

    public DataCollectionArbiter(FirebaseAppHandle app) {
        this.b = app;
        this.a = app.a.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (a.contains(KEY)) {
            g = a.getBoolean(KEY, true);
            f = false;
        } else {
            g = manifestValue(app.a);
            f = g != null;
        }
        synchronized (c) {
            if (b()) {
                d.b(null);
                e = true;
            }
        }
    }

    /** The choice from the app manifest's meta-data, or true when the manifest sets none. */
    public boolean a(Context context) {
        Boolean value = manifestValue(context);
        return value == null || value;
    }

    /** Whether data collection is on now. */
    public boolean b() {
        return g == null || g;
    }

    private static Boolean manifestValue(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(KEY)) {
                return metaData.getBoolean(KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("FirebaseCrashlytics", "Could not read the data collection flag from the manifest", e);
        }
        return null;
    }
}
