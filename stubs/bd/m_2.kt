// Stand-in for the assistant SDK's text (dialog request) agent interface (shrunk name bd.m_2; the SDK is
// not served by any registry), with the listener types the app implements under their shrunk names.
package bd

/** The agent that sends text requests and follows the dialogs they open. */
interface m_2 {
    /** Why a text request failed. The app passes it on unread, so no constants are listed here. */
    enum class b_2

    /** Follows every dialog request: [a] started, [g] stopped, [I] cancelled, [F] failed. */
    interface d_2 {
        fun a(dialogRequestId: String)

        fun g(dialogRequestId: String)

        fun I(dialogRequestId: String)

        fun F(dialogRequestId: String, type: b_2)
    }

    /** Follows one text request: [I] answered, [g] stopped, [F] failed. */
    interface e_2 {
        fun I(dialogRequestId: String)

        fun g(dialogRequestId: String)

        fun F(dialogRequestId: String, type: b_2)
    }
}
