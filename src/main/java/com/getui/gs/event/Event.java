package com.getui.gs.event;

import org.json.JSONObject;

/**
 * One analytics event; profile events go to uud without an eventId, the others to ued.
 */
public class Event {
    public EventType type;
    /**
     * Needed for TYPE_EVENT, because the server rejects a ued body without it.
     */
    public String eventId;
    public long datetime;
    public String sessionId;
    public String ext;
    public JSONObject properties;

    public enum EventType {
        TYPE_EVENT,
        TYPE_PROFILE
    }
}
