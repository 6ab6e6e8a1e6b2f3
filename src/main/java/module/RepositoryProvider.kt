/*
 * Acts as one Provider that builds one of four bindings chosen by id from what the wrapped
 * provider returns. Id 0 wraps the audio controller's stream in a StreamRouter, id 1 builds an
 * AlertBackupRepositoryImpl, id 2 returns the database's utterance DAO, and any other id maps
 * search item categories and types to pixel outline widths. The wrapped provider must supply the
 * type each branch casts to, or a ClassCastException is thrown.
 */
package module

import app.device.AlertBackupRepositoryImpl
import android.content.Context
import app.alert2.CommonUtils
import app.alert2.getDimenPixelSize
import app.audio.source.StreamRouter
import app.audio3.AudioController
import javax.inject.Provider
import app.provider.UserDevicePreferenceClient
import app.utterance.UtteranceDao
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import com.skt.aidev.nugustb.persistance.NuguStbDatabase
import java.util.Objects

// Picks the binding by id.
class RepositoryProvider(
    val module: Any,
    val provider: Provider<*>,
    val id: Int,
) : Provider<Any> {

    override fun get(): Any {
        return when (id) {
            0 -> {
                val stream = provider.get() as AudioController
                StreamRouter(stream.getStream())
            }
            1 -> {
                val settingPreferenceApi = provider.get() as UserDevicePreferenceClient
                AlertBackupRepositoryImpl(settingPreferenceApi)
            }
            2 -> {
                val database = provider.get() as NuguStbDatabase
                val dao: UtteranceDao = database.dao
                // A null dao throws NullPointerException here instead of entering the injection
                // graph.
                Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method")
                dao
            }
            else -> {
                val context = provider.get() as Context
                val map = LinkedHashMap<Any?, Int>()
                val outlineWidthEpg = context.getDimenPixelSize(R.dimen.search_holder_outline_width_epg)
                val outlineWidth = context.getDimenPixelSize(R.dimen.search_holder_outline_width)
                val outlineWidthPeople = context.getDimenPixelSize(R.dimen.search_holder_outline_width_people)
                // EPG, CORNER and CLIP share one width, while SEPARATOR reuses the VOD width and
                // ETC reuses the PEOPLE width.
                map[SearchList.Item.Category.EPG.category] = outlineWidthEpg
                map[SearchList.Item.Category.CORNER.category] = outlineWidthEpg
                map[SearchList.Item.Category.CLIP.category] = outlineWidthEpg
                map[SearchList.Item.Category.VOD.category] = outlineWidth
                map[SearchList.Item.Category.PEOPLE.category] = outlineWidthPeople
                // Category and type keys share this map, so a type value equal to an earlier
                // category value replaces that entry.
                map[SearchList.Item.Type.TOPIC.type] =
                    context.getDimenPixelSize(R.dimen.search_holder_outline_width_topic)
                map[SearchList.Item.Type.SEPARATOR.type] = outlineWidth
                map[SearchList.Item.Type.ETC.type] = outlineWidthPeople
                map[SearchList.Item.Type.CANDIDATE.type] =
                    context.getDimenPixelSize(R.dimen.search_no_result_item_max_width)
                // toMap copies the entries into a read-only map that keeps their insertion order.
                val widths = map.toMap()
                Objects.requireNonNull(widths, "Cannot return null from a non-@Nullable @Provides method")
                widths
            }
        }
    }
}
