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
import jg.d_2

class NuguProvider : d_2() {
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
        if (DebugFlags.debugEnabled) {
            Log.d(
                "NuguProvider",
                "query $uri $projection $selection $selectionArgs $sortOrder"
            )
        }

        // An unauthorized user starts an authorization request. The cursor below is built from
        // whatever the preferences hold after this call.
        if (preferenceManager.getUserTypeCode() == UserType.NOT_AUTHORIZED.code) {
            authManager.requestAuthorization().t().w()
        }

        // Always exactly one row, with columns type and tid.
        val cursor = MatrixCursor(arrayOf("type", "tid"))


        // The type code is read separately for the log and the row. If it changes in between, they
        // can differ.
        jj.a_2.d.i("query ${preferenceManager.getUserTypeCode()} ${preferenceManager.getTid()}")

        cursor.addRow(arrayOf(preferenceManager.getUserTypeCode(), preferenceManager.getTid()))
        return cursor
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // The provider is read-only. Inserts give a null Uri.
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Updates report -1 rather than a row count.
        return -1
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Deletes report -1 rather than a row count.
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
