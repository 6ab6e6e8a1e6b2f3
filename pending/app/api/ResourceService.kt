package app.api

import fi.h0_2
import ij.f
import ij.y_2
import io.reactivex.rxjava3.core.Single

interface ResourceService {
    @f
    fun fetch(@y_2 url: String): Single<h0_2>
}
