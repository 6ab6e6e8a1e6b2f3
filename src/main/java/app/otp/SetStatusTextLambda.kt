package app.otp

/** Shows the received text in the OTP number view of [fragment], if that view exists. */
class SetStatusTextLambda(val fragment: ConnectProcessFragment) : (String?) -> Unit {
    override fun invoke(text: String?) {
        // A missing view skips the update. A null text clears the view.
        fragment.otpNumberView?.text = text
    }
}
