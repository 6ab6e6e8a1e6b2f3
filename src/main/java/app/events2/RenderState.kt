/*
 * Describes the stages of rendering a template as sealed data classes that carry the same three
 * fields. Equal fields in different stages still compare unequal because the classes differ.
 */
package app.events2

sealed class RenderState {
    /**
     * Declared abstract so any RenderState yields both ids without a when; templateType is
     * declared per subclass, so reading it requires matching the subtype.
     */
    abstract val dialogRequestId: String
    abstract val templateId: String
    data class RenderRequested (
        override val dialogRequestId: String,
        override val templateId: String,
        val templateType: String
    ): RenderState()

    data class RenderSucceeded(
        override val dialogRequestId: String,
        override val templateId: String,
        val templateType: String
    ): RenderState()

    data class RenderFailed(
        override val dialogRequestId: String,
        override val templateId: String,
        val templateType: String
    ): RenderState()

    data class RenderPagedLoaded(
        override val dialogRequestId: String,
        override val templateId: String,
        val templateType: String
    ): RenderState()

    data class RenderCleared(
        override val dialogRequestId: String,
        override val templateId: String,
        val templateType: String
    ): RenderState()
}
