/*
 * Pairs each directive or event stage with the short code string carried in its value field.
 */
package com.skt.nugu.noghelper.model

enum class DirectiveEventTag(val value: String) {
    EVENT_SENT("ED_SEND"),
    EVENT_ATTACHMENT_LAST("EA_LAST"),
    DIRECTIVES_RECV("ED_RECV"),
    DIRECTIVES_TIMEOUT("ED_TIMEOUT"),
    DIRECTIVE_REQ("DR"),
    DIRECTIVE_SUCCESS("DS"),
    DIRECTIVE_FAIL("DF"),
    DIRECTIVE_ATTACHMENT_FIRST("DA_FIRST")
}
