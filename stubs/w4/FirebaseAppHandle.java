package w4;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

/**
 * Stands in for the app handle of the crash-reporting SDK's platform (FirebaseApp), which no
 * registry serves: it holds the application context that the SDK's settings are kept under.
 * The platform gets that context from a content provider at process start; this stand-in takes
 * the process's application.
 */
public class FirebaseAppHandle {
    /** The application context. */
    public final Context a;

    public FirebaseAppHandle(Context context) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The handle for this process's application; throws when no application has been created. */
    public static FirebaseAppHandle current() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return new FirebaseAppHandle(application);
    }

    /** Checks that the application this handle was made for is still running in this process. */
    public void a() {
        if (ActivityThread.currentApplication() == null) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The application context, under the names the installation-id manager reads. */
    public Context getAppContext() {
        return a;
    }

    public Context getContext() {
        return a;
    }

    /** Checks that the application is still running, as {@link #a()} does. */
    public void ensureInit() {
        a();
    }

    public void prepare() {
        a();
    }
}
