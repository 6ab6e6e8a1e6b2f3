/*
 * Describes a JSON node's kind with one nullable Boolean flag per category, plus a nodeType enum
 * naming its broad category. Every property defaults to null, so an instance can be built with
 * only the known flags set. Each NodeType constant carries a string value equal to its own name.
 */
package com.skt.aidev.habilisclient.common.model.auth

/**
   * JsonNode
   */

data class JsonNode (

    val array: Boolean? = null,

    val bigDecimal: Boolean? = null,

    val bigInteger: Boolean? = null,

    val binary: Boolean? = null,

    val boolean: Boolean? = null,

    val containerNode: Boolean? = null,

    val double: Boolean? = null,

    val empty: Boolean? = null,

    val float: Boolean? = null,

    val floatingPointNumber: Boolean? = null,

    val int: Boolean? = null,

    val integralNumber: Boolean? = null,

    val long: Boolean? = null,

    val missingNode: Boolean? = null,

    val nodeType: NodeType? = null,

    val `null`: Boolean? = null,

    val number: Boolean? = null,

    val `object`: Boolean? = null,

    val pojo: Boolean? = null,

    val short: Boolean? = null,

    val textual: Boolean? = null,

    val valueNode: Boolean? = null

) {

    /**
    * Values: ARRAY,BINARY,BOOLEAN,MISSING,NULL,NUMBER,OBJECT,POJO,STRING
    */

    enum class NodeType(val value: kotlin.String){

        ARRAY("ARRAY"),

        BINARY("BINARY"),

        BOOLEAN("BOOLEAN"),

        MISSING("MISSING"),

        /**
         * A null nodeType means the category is unset, while NULL names a category of its own.
         */
        NULL("NULL"),

        NUMBER("NUMBER"),

        OBJECT("OBJECT"),

        POJO("POJO"),

        STRING("STRING");
    }

}
