package app.connection

/** Result callback of a device authorization request. */
interface k_2 {
    fun a(error: j_2)

    fun b(result: d_2)
}
