package parser

/** The directive payload reader under the name the capability agents use. */
typealias PayloadParser = app.util.ActionLogger
