package com.skt.aidev.nugustb.nugusdk.display.model

import androidx.databinding.ObservableField
import app.display.DisplayItem

data class SearchList(
    val playServiceId: String,
    val token: String?,
    val contextLayer: String?,
    val duration: String?,
    val title: TitleObject?,
    val background: BackgroundObject?,
    val badgeNumber: Boolean?,
    val badgeNumberMode: String?,
    private val listItems: List<Item>?,
    val content: ContentObject?,
    val metadata: KeyObject?,
    val supportFocusedItemToken: Boolean?,
    val supportVisibleTokenList: Boolean?,
    val grammarGuide: List<String>?,
    val styleGrammarGuide : List<StyleGrammarGuide>?
){
    val hasNoResultGuide : Boolean
        get() {
            // True only when the content object supplies a non-empty list. An empty or absent
            // content list gives false.
            return !content?.listItems.isNullOrEmpty()
        }

    fun getItemTokenList(intRange : IntRange): List<String>? {
        // Slicing throws if the range runs past the list. Items without a token are dropped, so
        // the result can be shorter than the range. Returns null when there are no items.
        val result = items?.slice(intRange)?.filter{it.token != null}?.map { it.token?:"" }
        return result
    }
    /**
     * The content list wins whenever it is non-null, even when it is empty. The top-level list is
     * used only when the content list is null.
     */
    val items : List<DisplayItem>?
        get() {
            return content?.listItems ?: listItems
        }
    /**
     * An out-of-range position, or a missing list, gives null instead of throwing.
     */
    fun getListItem(position : Int) : DisplayItem? {
        return try {
            items?.get(position)
        } catch (t : Throwable) { null }
    }

    /**
     * Exact, case-sensitive match on the mode string.
     */
    val isPageMode: Boolean
        get() = badgeNumberMode == "PAGE"

    data class Item(
        @JvmField val token: String?,
        val type: String?,
        val category: String?,
        val eventType: String?,
        @JvmField val textInput: TextInputObject?,
        val title: TextObject?,
        @JvmField val titleImageIcon: ImageObject?,
        val subtitle: TextObject?,
        val description: TextObject?,
        val image: ImageObject?,
        val subIcon: ImageObject?,
        val progress: Long?,
        val topLeft: BadgeObject?,
        val topRight: BadgeObject?,
        val bottomLeft: BadgeObject?,
        val bottomRight: BadgeObject?,
        val header: TextObject?
    ) : DisplayItem {
        enum class Type(val type: String) {
            MAIN("MAIN"),
            SEPARATOR("SEPARATOR"),
            ETC("ETC"),
            TOPIC("TOPIC"),
            CANDIDATE("CANDIDATE"),
        }

        enum class Category(val category: String) {
            VOD("vod"),
            PEOPLE("people"),
            EPG("epg"),
            CORNER("corner"),
            CLIP("clip");

            companion object {
                /**
                 * Returns null for a null or unknown category string.
                 */
                fun get(category: String?): Category? = values().firstOrNull {
                    it.category == category
                }
            }
        }

        @JvmField var focusableIndex: Int? = null

        @JvmField var pageNumber : CharSequence = ""

        @JvmField var parsedTitle: String? = null

        /**
         * Separators can never take focus. Topics can take focus only when they carry a token.
         */
        override fun isUnFocusable(): Boolean {
            return easyTypeCategory == Type.SEPARATOR.type || (easyTypeCategory == Type.TOPIC.type && token == null)
        }

        /**
         * A non-MAIN type wins. Otherwise the category is used, and if that is null the result is
         * "CANDIDATE". For example, type "MAIN" with category "vod" gives "vod", and type null
         * with category null gives "CANDIDATE".
         */
        @get:JvmName("easyTypeCategoryOf")
        val easyTypeCategory: String
            get() = if (this.type != null && this.type != Type.MAIN.type) this.type else this.category ?: Type.CANDIDATE.type

        private var reserved: ObservableField<Boolean>? = null

        val imgUrl get() = image?.firstSource?.url
        override fun getTitleText() = title?.text ?: ""

        private var edgeItemOf: Int = 0

        // DisplayItem is a Java interface: its getters and setters are written out here.
        override fun getEasyTypeCategory(): String = easyTypeCategory

        override fun getToken(): String? = token

        override fun getTextInput(): TextInputObject? = textInput

        override fun getTitleImageIcon(): ImageObject? = titleImageIcon

        override fun getFocusableIndex(): Int? = focusableIndex

        override fun setFocusableIndex(num: Int?) {
            focusableIndex = num
        }

        override fun getPageNumber(): CharSequence = pageNumber

        override fun setPageNumber(charSequence: CharSequence) {
            pageNumber = charSequence
        }

        override fun getParsedTitle(): String? = parsedTitle

        override fun setParsedTitle(str: String?) {
            parsedTitle = str
        }

        override fun isEdgeItemOf(): Int = edgeItemOf

        override fun setEdgeItemOf(i: Int) {
            edgeItemOf = i
        }

        /**
         * Built once, from whether a sub icon exists, then cached. Later reads return the same
         * field, so bindings see every update.
         */
        val isReserved: ObservableField<Boolean>
            get() = reserved ?: ObservableField(subIcon != null).also { reserved = it  }

        override fun setReserved(reserved: Boolean) {
            if(isReserved.get() != reserved) {
                isReserved.set(reserved)
            }
        }

        override fun isTypeOfHideTitle(): Boolean = HIDE_TITLE_LIST.any { easyTypeCategory == it }

        override fun isNumberSkippable(): Boolean = NUMBER_SKIP_LIST.any { easyTypeCategory == it }

        override fun isTypeOfHideShadow(): Boolean = HIDE_SHADOW_LIST.any { easyTypeCategory == it }

        override fun isEventTypeText(): Boolean = eventType == "Text.TextInput"

        /**
         * Covers only the constructor fields. Focus index, page number, parsed title, edge flag
         * and reserved state never affect equality or the hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (token != other.token) return false
            if (type != other.type) return false
            if (category != other.category) return false
            if (eventType != other.eventType) return false
            if (textInput != other.textInput) return false
            if (title != other.title) return false
            if (titleImageIcon != other.titleImageIcon) return false
            if (subtitle != other.subtitle) return false
            if (description != other.description) return false
            if (image != other.image) return false
            if (subIcon != other.subIcon) return false
            if (progress != other.progress) return false
            if (topLeft != other.topLeft) return false
            if (topRight != other.topRight) return false
            if (bottomLeft != other.bottomLeft) return false
            if (bottomRight != other.bottomRight) return false
            if (header != other.header) return false

            return true
        }

        override fun hashCode(): Int {
            var result = token?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (category?.hashCode() ?: 0)
            result = 31 * result + (eventType?.hashCode() ?: 0)
            result = 31 * result + (textInput?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (titleImageIcon?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + (subIcon?.hashCode() ?: 0)
            result = 31 * result + (progress?.hashCode() ?: 0)
            result = 31 * result + (topLeft?.hashCode() ?: 0)
            result = 31 * result + (topRight?.hashCode() ?: 0)
            result = 31 * result + (bottomLeft?.hashCode() ?: 0)
            result = 31 * result + (bottomRight?.hashCode() ?: 0)
            result = 31 * result + (header?.hashCode() ?: 0)
            return result
        }

        companion object {
            /**
             * This list mixes a category value with type values. Both are checked against
             * easyTypeCategory.
             */
            private val HIDE_TITLE_LIST = arrayOf(
                Category.PEOPLE.category,
                Type.ETC.type,
                Type.TOPIC.type,
                Type.CANDIDATE.type
            )

            private val HIDE_SHADOW_LIST = arrayOf(
                Type.TOPIC.type,
                Type.CANDIDATE.type,
                Type.SEPARATOR.type
            )

            /**
             * This is the same array object as the shadow list, so the two always hold the same
             * entries.
             */
            private val NUMBER_SKIP_LIST = HIDE_SHADOW_LIST
        }
    }
}
