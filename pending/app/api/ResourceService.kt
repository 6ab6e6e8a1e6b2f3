package app.api

import fi.h0_2
import ij.f
import ij.y_2
import wg.r_2

interface ResourceService {
    @f
    fun fetch(@y_2 url: String): r_2<h0_2>
}
