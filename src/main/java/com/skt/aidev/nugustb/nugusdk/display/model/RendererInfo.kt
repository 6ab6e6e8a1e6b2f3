/*
 * Models display renderer events as a sealed, parcelable hierarchy: a full render with its
 * template and context, an update carrying new template content, and a clear request. Parcelize
 * lets them travel in Android Bundles.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

import android.os.Parcelable
import display.update.DisplayType
import kotlinx.parcelize.Parcelize

sealed class RendererInfo : Parcelable {
    /**
     * Nullable here although every subclass overrides it as non-null String, so code holding a
     * plain RendererInfo must still null-check.
     */
    abstract val templateId: String?

    @Parcelize
    data class Render(
        override val templateId: String,
        val templateType: String,
        val templateContent: String,
        val dialogRequestId: String,
        val displayType: DisplayType,
        val typeAddedTemplateContent: String,
        val duration: Long,
        val playServiceId: String,
        val metadataKey: String?,
        val supportFocusedItemToken: Boolean,
        val supportVisibleTokenList: Boolean,
        var notifiedRender: Boolean = false,
        val token: String?,
        val parentTemplateId: String?
    ) : RendererInfo() {
        // One-line summary for logs; values are unquoted, so it is not valid JSON, and
        // dialogRequestId appears as tId.
        val coreInfo: String
            get() = "{tId: $dialogRequestId, templateId: $templateId, type: $templateType, displayType: $displayType, playServiceId: $playServiceId, metadataKey: $metadataKey}"
    }

    @Parcelize
    data class Update(
        override val templateId: String,
        val templateContent: String
    ) : RendererInfo()

    @Parcelize
    data class Clear(
        override val templateId: String,
        val withParent: Boolean = false
    ) : RendererInfo()
}
