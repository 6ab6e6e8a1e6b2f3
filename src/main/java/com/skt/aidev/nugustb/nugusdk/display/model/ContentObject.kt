/*
 * Holds required body and footer text plus optional SearchList items.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class ContentObject(
    val body: TextObject,
    val footer: TextObject,
    val listItems: List<SearchList.Item>?
)
