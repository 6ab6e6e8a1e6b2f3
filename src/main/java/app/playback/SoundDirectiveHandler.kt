package app.playback

/** The Sound.Beep directive's handler; [ResponseSession] is the beep one directive asks for. */
interface SoundDirectiveHandler {
    /** One beep request: the dialog it answers is named by [referenceId]. */
    interface ResponseSession {
        fun referenceId(): String
    }
}
