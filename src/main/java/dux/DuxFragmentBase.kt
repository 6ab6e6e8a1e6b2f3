package dux

/** The result screens' base fragment under the name the search screen extends. */
typealias DuxFragmentBase = app.dux2.DuxFragment
