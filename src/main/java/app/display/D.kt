@file:JvmName("RecyclerViewShortNames")

package app.display

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView.findContainingViewHolder under the short name the search list's focus action calls. */
fun RecyclerView.D(view: View): RecyclerView.ViewHolder? = findContainingViewHolder(view)
