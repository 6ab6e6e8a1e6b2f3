package network.retrofit

import fj.y_2

/**
 * Base for services built on a [retrofit] instance.
 */

abstract class BaseRetrofitService( val retrofit: y_2)
