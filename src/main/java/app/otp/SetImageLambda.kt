package app.otp

import android.graphics.Bitmap
import app.alert.payload.Optional

/** Shows the bitmap held by the received optional in the image view of [fragment], if that view exists. */
class SetImageLambda(val fragment: ConnectProcessFragment) : (Optional<*>) -> Unit {
    override fun invoke(optional: Optional<*>) {
        // A null value clears the image. A value that is not a Bitmap throws ClassCastException.
        fragment.qrView?.setImageBitmap(optional.value as Bitmap?)
    }
}
