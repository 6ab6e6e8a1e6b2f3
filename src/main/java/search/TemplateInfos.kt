package search

import template.TemplateHandler

/** The shown template's name in the screen's log lines: its id. */
val TemplateHandler.TemplateInfo.name: String get() = templateId
