/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * State of a conference-event subscription and the last conference info received (private build).
 */
package org.pjsip.pjsua2;

/** Conference subscription state (pjsip_evsub_state: 2 ACCEPTED, 4 ACTIVE, 5 TERMINATED) and conference data. */
public class ConferenceInfo {
    String conferenceId = "";
    long connectedUserCount;
    long totalUserCount;
    String causedby = "";
    boolean confMonitorEnabled;
    String contact = "";
    String event = "conference";
    boolean infoUpdated;
    int subState;
    String subStateName = "NULL";
    int subTermCode;
    String subTermReason = "";

    ConferenceInfo() {
    }

    ConferenceInfo copy() {
        ConferenceInfo c = new ConferenceInfo();
        c.conferenceId = conferenceId;
        c.connectedUserCount = connectedUserCount;
        c.totalUserCount = totalUserCount;
        c.causedby = causedby;
        c.confMonitorEnabled = confMonitorEnabled;
        c.contact = contact;
        c.event = event;
        c.infoUpdated = infoUpdated;
        c.subState = subState;
        c.subStateName = subStateName;
        c.subTermCode = subTermCode;
        c.subTermReason = subTermReason;
        return c;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public long getConnectedUserCount() {
        return connectedUserCount;
    }

    public long getTotalUserCount() {
        return totalUserCount;
    }

    public String getCausedby() {
        return causedby;
    }

    public boolean getConfMonitorEnabled() {
        return confMonitorEnabled;
    }

    public String getContact() {
        return contact;
    }

    public String getEvent() {
        return event;
    }

    public boolean getInfoUpdated() {
        return infoUpdated;
    }

    public int getSubState() {
        return subState;
    }

    public String getSubStateName() {
        return subStateName;
    }

    public int getSubTermCode() {
        return subTermCode;
    }

    public String getSubTermReason() {
        return subTermReason;
    }
}
