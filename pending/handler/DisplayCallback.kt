package handler

/** Hears how a display template's rendering went. */
interface DisplayCallback {
    fun onSuccess(templateId: String)

    fun onFailure(templateId: String, reason: String)
}
