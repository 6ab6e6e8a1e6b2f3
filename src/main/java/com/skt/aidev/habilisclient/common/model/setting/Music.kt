/*
 * Declares an empty class with no properties, so instances carry no data.
 */
package com.skt.aidev.habilisclient.common.model.setting

class Music
