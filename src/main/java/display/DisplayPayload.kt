package display

/** A display template directive's payload: the template to render and the play it belongs to. */
class DisplayPayload(val playServiceId: String?, val token: String?, val template: String)
