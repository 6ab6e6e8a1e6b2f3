/*
 * Describes a button identified by token, with every other attribute nullable, including postback
 * and style kept as raw Gson JSON objects.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

import com.google.gson.JsonObject

data class ButtonObject(
        val token: String,
        val type: String?,
        val image: ImageObject?,
        val text: String?,
        val eventType: String?,
        val textInput: TextInputObject?,
        val postback: JsonObject?,
        val autoTrigger: AutoTriggerObject?,
        val closeTemplateAfter: Boolean?,
        val style: JsonObject?,
        val disable: Boolean?
) {
        /**
         * Holds a delay in milliseconds and a timer flag, both required whenever autoTrigger is
         * present.
         */
        data class AutoTriggerObject(
                val delayInMilliseconds: Long,
                val showTimer: Boolean
        )
}
