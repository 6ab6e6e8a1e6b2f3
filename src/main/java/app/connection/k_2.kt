package app.connection

/** Result callback of a device authorization request; [ResultCallback] under its short names. */
interface k_2 : ResultCallback {
    fun a(error: j_2)

    fun b(result: d_2)

    override fun onFailure(speechResult: SpeechResult) = a(speechResult)

    override fun onSuccess(result: d_2) = b(result)
}
