package app.otp

import com.skt.aidev.nugustb.R

/** Converts ([ConnectProcessFragment]) seconds to countdown text and applies it to the status view. */
class CountdownTextLambda(val fragment: ConnectProcessFragment) : (Int) -> Unit {
    override fun invoke(limitTime: Int) {
        // Positive values show the countdown, zero shows the time-over text, and negative values
        // blank the view.
        fragment.statusView?.let { statusView ->
            statusView.text = if (limitTime > 0) {
                // 125 seconds formats as 2 and 5.
                fragment.getString(R.string.certification_time_format).format(limitTime / 60, limitTime % 60)
            } else if (limitTime < 0) {
                ""
            } else {
                fragment.getString(R.string.certification_time_over)
            }
        }
    }
}
