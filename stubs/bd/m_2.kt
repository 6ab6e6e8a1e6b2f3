// Stand-in for the assistant SDK's text (dialog request) agent interface (shrunk name bd.m_2; the SDK is
// not served by any registry), with the listener types the app implements under their shrunk names.
package bd

/** The agent that sends text requests and follows the dialogs they open. */
interface m_2 {
    /** Sends [text] as a text request and returns its dialog request id. */
    fun requestTextInput(
        text: String,
        playServiceId: String? = null,
        token: String? = null,
        includeDialogAttribute: Boolean = true,
        listener: e_2? = null
    ): String

    /** Adds a listener that follows every dialog request. */
    fun addDeviceGateway(listener: d_2)

    /** [addDeviceGateway] under the name the client manager's registration uses. */
    fun addListener(listener: d_2) = addDeviceGateway(listener)

    fun removeDeviceGateway(listener: d_2)

    /** Why a text request failed. */
    enum class b_2 {
        NETWORK,
        RESPONSE_TIMEOUT
    }

    /** Follows every dialog request: [a] started, then as [e_2] follows one. */
    interface d_2 : e_2 {
        fun a(dialogRequestId: String)
    }

    /** Follows one text request: [I] answered, [g] no answer in time, [F] failed. */
    interface e_2 {
        fun I(dialogRequestId: String)

        fun g(dialogRequestId: String)

        fun F(dialogRequestId: String, type: b_2)
    }
}
