/*
 * Creates a DefaultSession from the session id and report store fixed at construction; each
 * createSession call returns a new instance sharing them.
 */
package app.logging;

import storage.ReportStore;

public class DefaultSessionFactory implements SessionFactory{

    public final ReportStore reportStore;
    public final String sessionId;

    public DefaultSessionFactory(String sessionId, ReportStore reportStore) {
        this.sessionId = sessionId;
        this.reportStore = reportStore;
    }

    public Session createSession() {
        return new DefaultSession(this.sessionId, this.reportStore);
    }
}
