package com.google.firebase;

/**
 * Stands in for the crash-reporting SDK's platform registrar (FirebaseCommonRegistrar), which no
 * registry serves. The app reaches only its value cleaner.
 */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The value with spaces and slashes made underscores, as component versions are written. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
