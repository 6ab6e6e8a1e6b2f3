/*
 * Value holder of seventeen nullable String fields, each defaulting to null, so any subset can be
 * set by name.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The minimum, maximum and current readings are also Strings, so numeric comparison needs parsing
 * first.
 */
data class ResponseSmartHomeAcc (
	val commandKind : String? = null,
	val connStatYn : String? = null,
	val controlYn : String? = null,
	val curHdmt : String? = null,
	val curTemp : String? = null,
	val dvcAliasNm : String? = null,
	val dvcCd : String? = null,
	val dvcKindCd : String? = null,
	val dvcNickNm : String? = null,
	val humdtMax : String? = null,
	val humdtMin : String? = null,
	val modeser : String? = null,
	val repreFncCd : String? = null,
	val repreFncVal : String? = null,
	val rtnDvcId : String? = null,
	val tempMax : String? = null,
	val tempMin : String? = null
)
