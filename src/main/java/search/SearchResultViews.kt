package search

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.binding.SearchResultBinding

/** The layout's button (btn_mic), which sends the screen's text request. */
val SearchResultBinding.btnTextInput: Button get() = closeButton

/** The title over the list, which the aligner moves with the focused item. */
val SearchResultBinding.textTemplateName: TextView get() = titleText

/** The shadow laid over the focused item (dynamic_shadow). */
val SearchResultBinding.layoutReplace: View get() = backgroundView

/** The tag icon that the aligner moves with the focused item. */
val SearchResultBinding.iconTemplateName: ImageView get() = searchIcon
