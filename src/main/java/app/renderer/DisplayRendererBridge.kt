/*
 * Turns display template callbacks into RendererInfo events on an RxJava emitter: a emits Clear, b
 * emits Update, and c builds a Render through buildRendererInfo. Every callback first checks
 * emitter.isDisposed, so nothing is pushed after the subscriber has gone. buildRendererInfo parses
 * the content, tags it with a type, derives a display timeout and reads optional fields. Any
 * exception it throws makes c send onError instead of a Render.
 */
package app.renderer

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.nugu.sdk.core.interfaces.message.Header
import app.dux2.DuxUtils
import display.update.r_2
import display.update.s_2
import timber.log.Timber
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.ObservableEmitter

class DisplayRendererBridge(
    val emitter: ObservableEmitter<RendererInfo>
) : r_2 {

    /**
     * Emits Clear only when shouldClear is set and emitter.isDisposed is false; otherwise nothing
     * happens.
     */
    override fun a(templateId: String, shouldClear: Boolean) {
        if (!emitter.isDisposed) {
            if(shouldClear)
                emitter.onNext(
                    RendererInfo.Clear(
                        templateId
                    )
                )
        }
    }

    override fun b(templateId: String, templateContent: String) {
        if (!emitter.isDisposed) {
            emitter.onNext(
                RendererInfo.Update(
                    templateId,
                    templateContent
                )
            )
        }
    }

    /**
     * Returns true only when a Render was built and emitted; a build error goes to emitter.onError and
     * the call returns false.
     */
    override fun c(
        templateId: String,
        templateType: String,
        templateContent: String,
        header: Header,
        displayType: s_2,
        component: String?
    ) : Boolean {
        if (!emitter.isDisposed) {
            runCatching {
                buildRendererInfo(
                    templateId = templateId,
                    templateType = templateType,
                    templateContent = templateContent,
                    dialogRequestId = header.dialogRequestId,
                    displayType = displayType,
                    component = component
                )
            }.onSuccess { renderInfo ->
                emitter.onNext(renderInfo)
                // This non-local return leaves c, so the false below is reached only on a build
                // failure or when emitter.isDisposed is true.
                return true
            }.onFailure { error ->
                Timber.i("error = $error")
                // Under the RxJava contract onError ends the stream, so one template that cannot
                // be built stops all later Clear, Update and Render delivery to this subscriber.
                emitter.onError(error)
            }
        }
        return false
    }

    fun buildRendererInfo(
        templateId: String,
        templateType: String,
        templateContent: String,
        dialogRequestId: String,
        displayType: s_2,
        component: String?
    ): RendererInfo {
        // Content that is not a JSON object makes this line throw, and c turns that into onError.
        val typeAddedTemplateContentObject = JsonParser.parseString(templateContent).asJsonObject.apply {
            // A type without a dot gets a prefix: Weather becomes Display.Weather, while
            // Custom.Card is kept as given.
            val type = if (templateType.contains(".", ignoreCase = true)) {
                templateType
            } else {
                "Display.${templateType}"
            }
            addProperty("type", type)
        }
        // This holds the whole content JSON with the added type, not just the type name, and the
        // Render keeps both this text and the untouched templateContent.
        val thisTemplateType = typeAddedTemplateContentObject.toString()

        // A missing or non-string duration makes asString throw inside runCatching, so the
        // displayType default applies: INFORMATION gives 7000 ms and CALL never times out. An
        // exception from timeoutForLevel is not caught, because map does not catch.
        val duration = runCatching {
            typeAddedTemplateContentObject.get("duration").asString
        }.map { valueString ->
            // duration level handed to DuxUtils.timeoutForLevel
            val duxLevel = when(valueString){
                "NONE" -> 1
                "MID" -> 3
                "LONG" -> 4
                "LONGEST" -> 5
                "INFINITE" -> 6
                else -> 2
            }
            DuxUtils.timeoutForLevel(duxLevel)
        }.getOrDefault(
            when (displayType) {
                s_2.CALL -> Long.MAX_VALUE
                s_2.INFORMATION, s_2.ALERT -> 7000L
                s_2.AUDIO_PLAYER -> 600000L
            }
        )

        // An absent key makes get return null and selects the default. An explicit JSON null
        // yields JsonNull, whose asString or asBoolean throws and fails the whole build.
        val playServiceId = typeAddedTemplateContentObject.get("playServiceId")?.asString ?: ""

        val metadata = typeAddedTemplateContentObject.get("metadata")?.asJsonObject?.get("key")?.asString

        val supportFocusedItemToken = typeAddedTemplateContentObject.get("supportFocusedItemToken")?.asBoolean ?: false

        val supportVisibleTokenList = typeAddedTemplateContentObject.get("supportVisibleTokenList")?.asBoolean ?: false

        val token = typeAddedTemplateContentObject.get("token")?.asString

        return RendererInfo.Render(
            templateId,
            templateType,
            templateContent,
            dialogRequestId,
            displayType,
            thisTemplateType,
            duration,
            playServiceId,
            metadata,
            supportFocusedItemToken,
            supportVisibleTokenList,
            false,
            token,
            component
        )
    }

}
