/*
 * When a SearchList arrives, posts a SearchUpdateTask with flag true to the fragment's recycler
 * view so the update runs later on that view's queue. Nothing is posted while the binding or the
 * recycler view is null.
 */
package app.display

import search.SearchFragment
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList

class SearchListApplier(private val owner: SearchFragment) : (SearchList) -> Unit {

    override fun invoke(searchList : SearchList) {
        with(owner) {
            binding?.run {
                recyclerView
            }?.run {
                post(
                    SearchUpdateTask(
                        searchList,
                        true,
                        this@with
                    )
                )
            }
        }
    }
}
