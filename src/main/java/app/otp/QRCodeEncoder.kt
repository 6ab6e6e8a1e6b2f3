/*
 * Encodes a string with zxing's writer into a bit matrix, then paints set bits black and clear
 * bits white into a bitmap of the matrix's own size.
 */
package app.otp

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws the OTP's link address as a barcode bitmap (zxing's writer, black on white). */
object QRCodeEncoder {
    fun encodeAsBitmap(contents: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, width, height)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // The index is row-major: on a 3-wide matrix, cell (2, 1) lands at 1*3+2 = 5.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
