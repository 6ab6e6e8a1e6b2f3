/*
 * A click listener that passes the fragment's clientManager to NuguClient.launch on every click.
 */
package app.display

import search.SearchFragment
import android.view.View
import app.clientmanager.NuguClient

class FragmentClickListener(val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        NuguClient.launch(fragment.clientManager)
    }
}
