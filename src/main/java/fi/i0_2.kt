package fi

import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.BufferedSource

/** The shrunk form of OkHttp's ResponseBody over a source: a body of [contentLength] bytes read from [source]. */
fun i0_2(source: BufferedSource, contentType: MediaType?, contentLength: Long): ResponseBody =
    source.asResponseBody(contentType, contentLength)
