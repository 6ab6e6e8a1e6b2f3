package network.retrofit

import retrofit2.Retrofit

/**
 * Base for services built on a [retrofit] instance.
 */

abstract class BaseRetrofitService( val retrofit: Retrofit)
