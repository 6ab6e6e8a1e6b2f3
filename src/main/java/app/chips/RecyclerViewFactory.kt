/*
 * Builds a new `RecyclerView` for the given context each time it is invoked.
 */
package app.chips

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewFactory(val context:Context) : Function0<Any> {
    override fun invoke(): Any  = RecyclerView(context, null)
}
