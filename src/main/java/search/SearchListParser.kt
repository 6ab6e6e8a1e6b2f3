package search

import android.view.LayoutInflater
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList

/** Reads a search template's content into a [SearchList]. */
object SearchListParser {
    /**
     * Parses [templateContent] with the app's Gson; [inflater] is the screen's and is not needed
     * for parsing. Null content gives a parse failure.
     */
    fun parseSearchList(inflater: LayoutInflater, templateContent: String?): SearchList =
        NuguApplication.instance.appComponent.gsonProvider.get()
            .fromJson(requireNotNull(templateContent) { "no template content" }, SearchList::class.java)
}
