package fi

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** OkHttp's Authenticator under its shrunk name; [a] is authenticate. */
interface b_2 : Authenticator {
    fun a(target: Route?, response: Response): Request?

    override fun authenticate(route: Route?, response: Response): Request? = a(route, response)
}
