/*
 * Holds one shared instance per mode and routes Rx mapping, predicate and bi-predicate calls
 * through a when on that mode. apply handles data-layer steps: a database transaction check, JSON
 * extraction from intents and directives, alert list mapping and filtering, and recovery from a
 * discarded-token HTTP error. test compares two items either by parent message id or by the
 * numeric first element of pairs. evaluate and b ignore the mode and forward to library or helper
 * code.
 */
package app.dispatch2

import android.content.Intent
import android.util.JsonReader
import android.util.Log
import app.alert.payload.Optional
import app.call2.SipSignalInfo
import app.logging.Logger
import alert.scheduler.AlertWithAssets
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.skt.aidev.habilisclient.common.model.error.NetworkError
import com.skt.aidev.habilisclient.common.model.error.ResultCode
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import transport.TransportError
import java.nio.charset.Charset
import okhttp3.ResponseBody.Companion.asResponseBody
import org.json.JSONObject
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.BiPredicate

/**
 * One instance per mode serves every implemented interface. Mode picks the branch in apply and test, so
 * the same object behaves differently depending on which constant is passed.
 */
class DispatchFunction(val mode: Int) : androidx.arch.core.util.Function<Any?, Any?>,
    Id3Decoder.FramePredicate,
    z4.a_2.a_3<Any?>,
    Function<Any?, Any?>,
    BiPredicate<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        return when(mode){
            // Reports whether the database is currently inside a transaction.
            0->{(value as androidx.sqlite.db.SupportSQLiteDatabase).inTransaction()}
            3 -> {
                value as y4.a0_2
                // Serializes the value through the helper's h and encodes the resulting string as
                // UTF-8 bytes.
                c5.a_2.b.h(value).toByteArray(Charset.forName("UTF-8"))
            }
            4 -> {
                // True only for the Playing state; any other value, including null, gives false.
                value is IntegratedTtsStateInfo.Playing
            }
            5 -> {
                value as Intent
                // Reads the param extra as JSON and returns value.package, so
                // {"value":{"package":"x"}} yields x. A missing extra, value object or key yields
                // an empty string, while malformed JSON throws.
                value.getStringExtra("param")
                    ?.let(::JSONObject)
                    ?.optJSONObject("value")
                    ?.optString("package")
                    .orEmpty()
            }
            7 -> {
                value as Throwable
                // Only a discarded authentication token is turned into an empty body; other errors are rethrown.
                val errorComponent: ResultCode? = if (value is retrofit2.HttpException) {
                    Log.d("HabilisErrorChecker", "HttpException HttpException $value")
                    try {
                        // If the body is absent, unreadable or not shaped like NetworkError, the
                        // result code ends up null, and the check below then rethrows.
                        com.google.gson.Gson().fromJson(value.response()?.errorBody()?.string(), NetworkError::class.java).findResultCode()
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }
                if (errorComponent!=ResultCode.COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR){
                    throw value
                }else {
                    // Builds an empty response body: nothing is written, so the length is 0 and
                    // the media type is null.
                    val buffer = okio.Buffer()
                    buffer.writeString("", 0, 0, Charsets.UTF_8)
                    buffer.asResponseBody(null, buffer.size)
                }
            }
            9 -> {
                value as Optional<*>
                // The Optional must hold a DirectiveMessage; its payload string is parsed into the
                // delivery payload and paired with the message.
                val message = value.get() as DirectiveMessage
                Pair(message,
                    AlertDeliveryPayload.fromJson(JSONObject(message.payload)))
            }
            10 -> {
                value as TransportError.ConnectionStatus
                // Every connection status maps to true.
                true
            }
            11 -> {
                value as List<*>
                // Keeps only the alert payload from each pair, so [(a, x), (b, y)] becomes [a, b];
                // mode 12 does the same.
                value.map { (it as Pair<*, *>).first as AlertPayload }
            }
            12 ->  {
                value as List<*>
                value.map { (it as Pair<*, *>).first as AlertPayload }
            }
            13 ->{
                value as List<AlertWithAssets>

                // Keeps only alerts whose activation flag is set; an empty list stays empty.
                value.filter { alert -> alert.alert.activation }

            }
            14 -> {
                value as Int
                // True for counts above zero; 0 and negatives give false.
                value > 0
            }
            15 -> {
                value as Throwable
                // Same recovery as ActionFunction mode 19: log the error and return an empty list.
                Logger.shared.error("SafeAlertDao", "", value)
                listOf<AlertWithAssets>()
            }
            16 -> {
                value as SipSignalInfo
                // Modes 16, 17 and every unlisted mode all return the SIP state, so modes 1, 2, 6
                // and 8 also expect SipSignalInfo here.
                value.state
            }
            17 ->{
                value as SipSignalInfo
                value.state
            }
            else -> {
                value as SipSignalInfo
                value.state
            }
        }
    }

    override fun evaluate(type: Int, flags: Int, securityControl: Int, majorVersion: Int, minorVersion: Int): Boolean {
        // Ignores the mode and rejects every ID3 frame through ExoPlayer's NO_FRAMES_PREDICATE.
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(type, flags, securityControl, majorVersion, minorVersion)
    }

    override fun b(reader: JsonReader): Any? {
        // Delegates JSON reading to the helper's b function, whereas ActionFunction uses a.
        return z4.a_2.b(reader)
    }

    override fun test(item1: Any?, item2: Any?): Boolean {
        // Mode 6 matches attachments from the same parent message; every other mode compares
        // pairs.
        return when(mode){
            6 ->{
                item1 as AttachmentMessage
                item2 as AttachmentMessage

                item1.parentMessageId == item2.parentMessageId
            }
            else ->{
                item1 as Pair<*,*>
                item2 as Pair<*,*>

                // Both first elements are widened to Long, so Pair(3, x) and Pair(3L, y) match,
                // and a Double 3.7 truncates to 3 and matches too; the second elements are never
                // compared.
                val a = (item1.first as Number).toLong()
                val b = (item2.first as Number).toLong()
                a == b
            }
        }

    }

    companion object{
        /**
         * One shared instance for each mode from 0 to 17; functionSix is the one whose test
         * compares attachment messages.
         */
        @JvmField val functionZero = DispatchFunction(0)
        @JvmField val functionOne = DispatchFunction(1)
        @JvmField val functionTwo = DispatchFunction(2)
        @JvmField val functionThree = DispatchFunction(3)
        @JvmField val functionFour = DispatchFunction(4)
        @JvmField val functionFive = DispatchFunction(5)
        @JvmField val functionSix = DispatchFunction(6)
        @JvmField val functionSeven = DispatchFunction(7)
        @JvmField val functionEight = DispatchFunction(8)
        @JvmField val functionNine = DispatchFunction(9)
        @JvmField val functionTen = DispatchFunction(10)
        @JvmField val functionEleven = DispatchFunction(11)
        @JvmField val functionTwelve = DispatchFunction(12)
        @JvmField val functionThirteen = DispatchFunction(13)
        @JvmField val functionFourteen = DispatchFunction(14)
        @JvmField val functionFifteen = DispatchFunction(15)
        @JvmField val functionSixteen = DispatchFunction(16)
        @JvmField val functionSeventeen = DispatchFunction(17)
    }
}
