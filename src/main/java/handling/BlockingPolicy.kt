package handling

/** How a directive blocks the others, as the alert agent's configuration names it. */
typealias BlockingPolicy = directive.ActionResult
