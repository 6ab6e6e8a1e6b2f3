/*
 * Nullable token, ids, secret key and type code; the generated toString prints every field.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class SvcAuth(
    val cpAuthToken: String? = null,
    val cpId: String? = null,
    val cpLoginId: String? = null,
    val cpSecretKey: String? = null,
    val cpTypeCode: String? = null
)
