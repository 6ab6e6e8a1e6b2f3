package dux

/** The result layer's template fragment (web and search templates) under the name its filter reads. */
typealias TemplateFragment = app.dux2.DuxFragment
