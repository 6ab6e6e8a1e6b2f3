package app.dux

/** The result screens' base fragment under the name the web result screen extends. */
typealias BaseDuxFragment = app.dux2.DuxFragment
