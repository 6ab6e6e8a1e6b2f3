package network.retrofit

import fj.y_2
import retrofit2.Retrofit

/**
 * Base for services built on a [retrofit] instance.
 */

abstract class BaseRetrofitService( val retrofit: y_2)
