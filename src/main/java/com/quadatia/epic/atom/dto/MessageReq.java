/*
 * Request for messages, with the same device and app identifiers.
 */
package com.quadatia.epic.atom.dto;

public class MessageReq extends GeneralReq {

    public MessageReq() {
        super();
    }

    public MessageReq(String deviceId, String appId) {
        super(deviceId, appId);
    }
}
