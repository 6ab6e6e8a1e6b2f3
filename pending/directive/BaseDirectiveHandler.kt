package directive

/** The directive handler base under the name the merged handler bodies use. */
typealias BaseDirectiveHandler = ActionHandler
