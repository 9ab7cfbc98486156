package com.getui.gs.data;

/**
 * One record for the bt upload; data is sent Base64 encoded.
 */
public class DataRecord {
    public int type;
    public String sessionId;
    public String data;
}
