package session;

import analytics.SessionData;

/**
 * The mediation session's user id, also sent with every event batch (SessionData "usid").
 */
public class SessionTracker {
    private String userId;

    /**
     * Every call also overwrites "usid", so later event batches carry the newest id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        SessionData.put("usid", userId);
    }
}
