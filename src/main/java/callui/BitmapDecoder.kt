/*
 * Turns a downloaded response body into a Drawable. The whole body is buffered and its size is
 * checked against the declared Content-Length before BitmapFactory decodes it. When enabled is set
 * and decoding succeeds, the bitmap is trimmed and drawn as a circle; otherwise it is wrapped in a
 * plain BitmapDrawable.
 */
package callui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.alert2.CommonUtils
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.alert2.dpToPx
import okhttp3.ResponseBody
import java.io.IOException
import kotlin.math.min
import io.reactivex.rxjava3.functions.Function

internal class BitmapDecoder(
    private val enabled: Boolean,
    private val owner: CallConnectFragment,
) : Function<Any?, Any> {
    override fun apply(value: Any?): Any {
        val b = value as ResponseBody
        // contentLength is -1 when the length is unknown.
        val size = b.contentLength()
        if (size > Int.MAX_VALUE) {
            throw IOException("Cannot buffer entire body for content length: $size")
        }
        val bytes = b.source().use { it.readByteArray() }
        val length = bytes.size
        // The length check is skipped when the declared length is unknown.
        if (size != -1L && size != length.toLong()) {
            throw IOException("Content-Length ($size) and stream length ($length) disagree")
        }
        // Returns null for data that cannot be decoded, which leads to the plain BitmapDrawable
        // branch.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val drawable: Drawable = if (enabled && bitmap != null) {
            // This is a 3 dp margin in pixels. If it comes to 6 px, a 100×80 bitmap becomes an
            // 88×68 crop that starts at (6, 6).
            val cornerRadius = owner.applicationContext.dpToPx(3.0f)
            // Crops only when both sides exceed twice the margin; smaller bitmaps are used whole.
            val croppedBitmap = if (bitmap.width > cornerRadius * 2 && bitmap.height > cornerRadius * 2) {
                Bitmap.createBitmap(bitmap, cornerRadius, cornerRadius, bitmap.width - cornerRadius * 2, bitmap.height - cornerRadius * 2)
            } else {
                bitmap
            }
            // make the drawable circular
            RoundedBitmapDrawableFactory.create(owner.applicationContext.resources, croppedBitmap).apply {
                isCircular = true
            }
        } else {
            BitmapDrawable(owner.applicationContext.resources, bitmap)
        }
        return drawable
    }
}
