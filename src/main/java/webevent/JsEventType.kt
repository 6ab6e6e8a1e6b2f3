package webevent

import com.google.gson.JsonParser
import template.TemplateContract
import template.TemplateHandler

/**
 * The button events a template page dispatches, by the event type it names: an element selection
 * (its token and postback) and a text request (its text).
 */
enum class JsEventType(val eventType: String) {
    ELEMENT_SELECTED("Display.ElementSelected") {
        override fun handle(templateHandler: TemplateHandler, data: String) {
            val json = JsonParser.parseString(data).asJsonObject
            val token = json.get("token")?.takeUnless { it.isJsonNull }?.asString ?: return
            val postback = json.get("postback")?.takeUnless { it.isJsonNull }?.toString()
            (templateHandler as? TemplateContract)?.onElementSelected(token, postback)
        }
    },
    TEXT_INPUT("Text.TextInput") {
        override fun handle(templateHandler: TemplateHandler, data: String) {
            val json = JsonParser.parseString(data).asJsonObject
            val text = json.get("text")?.takeUnless { it.isJsonNull }?.asString ?: return
            templateHandler.selectChip(text)
        }
    };

    /** Carries out the event with its [data] (the page's JSON) through [templateHandler]. */
    abstract fun handle(templateHandler: TemplateHandler, data: String)
}
