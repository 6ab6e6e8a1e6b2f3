package com.skt.aidev.nugustb.business.auth

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import app.alert.sync3.AuthManager
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.setup.data.UserType
import javax.inject.Inject
import dagger.android.DaggerContentProvider
import timber.log.Timber

/**
 * Answers any query with a single row holding the stored user type and tid from PreferenceManager.
 * When the stored type equals the not-authorized code, it first subscribes to a token refresh with
 * errors swallowed, then reads the row from the preferences as they stand. Inserts, updates and
 * deletes change nothing.
 */
class NuguProvider : DaggerContentProvider() {
    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var authManager: AuthManager

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(
            "com.skt.aidev.nugustb",
            "auth",
            1
        )
    }

    companion object {
        /**
         * Points at the same authority and auth path that uriMatcher registers under code 1.
         */
        val authUri: Uri =
            Uri.parse("content://com.skt.aidev.nugustb/auth")

    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Logging is gated by the flag that NuguApplication.onCreate sets from the forced-log
        // preference.
        if (DebugFlags.debugEnabled) {
            Log.d(
                "NuguProvider",
                "query $uri $projection $selection $selectionArgs $sortOrder"
            )
        }

        if (preferenceManager.userType == UserType.NOT_AUTHORIZED.code) {
            // onErrorComplete turns a failed refresh into completion, so a refresh error never
            // reaches the subscriber or fails the query.
            authManager.refreshTokenWithRetry().onErrorComplete().subscribe()
        }

        val cursor = MatrixCursor(arrayOf("type", "tid"))


        Timber.i("query ${preferenceManager.userType} ${preferenceManager.nuguTid}")

        cursor.addRow(arrayOf(preferenceManager.userType, preferenceManager.nuguTid))
        return cursor
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
