package app.debug

import app.session2.SessionRegistry

/**
 * Activates the session of [key] (dialog request id, requester), as the display agent does for a
 * rendered template: SessionManager's removeSession is what activates one (see its log lines).
 */
fun SessionRegistry.activate(key: Pair<String, SessionRegistry.SessionMarker>) = removeSession(key.first, key.second)
