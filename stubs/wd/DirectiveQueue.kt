// Stand-in name for the assistant SDK's directive sequencer (wd.DirectiveQueue; the SDK is not served by
// any registry): the sequencer that already stands in directive/.
package wd

/** The queue that hands each directive to its handler in order: [directive.DirectiveSequencer]. */
typealias DirectiveQueue = directive.DirectiveSequencer
