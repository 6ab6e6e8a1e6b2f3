package broadcast

import android.content.Context
import app.broadcast.observeBroadcast as observeExtras
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Observable

/**
 * One answer of the TV app: [data] is the "extras" of its "param" JSON's "value" (the answer to the
 * request's domain), as plain lists and maps.
 */
class BroadcastParam(val data: Any?)

/**
 * Each broadcast of [action] with its "param" JSON read; a broadcast without readable extras gives
 * a null [BroadcastParam.data].
 */
fun Context.observeBroadcast(action: String): Observable<BroadcastParam> =
    observeExtras(action).map { extras ->
        BroadcastParam(runCatching {
            val value = JsonParser.parseString(extras.getString("param", "")).asJsonObject
                .getAsJsonObject("value").get("extras")
            com.google.gson.Gson().fromJson(value, Any::class.java)
        }.getOrNull())
    }
