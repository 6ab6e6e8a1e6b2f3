package app.btv

import android.content.Context
import com.google.gson.Gson

/**
 * What a request to the TV app is sent with: the context the broadcast goes out from and the Gson
 * that writes its parameters (the session's dispatcher, kind 1, asks the TV app for its blocked
 * channels with them).
 */
class BtvController(val context: Context, val gson: Gson)
