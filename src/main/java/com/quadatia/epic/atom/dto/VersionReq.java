package com.quadatia.epic.atom.dto;

/**
 * Adds no fields; all data is held in GeneralReq.
 */
public class VersionReq extends GeneralReq {

    /**
     * No-arg form, unlike the one that takes the device and app ids.
     */
    public VersionReq() {
        super();
    }

    public VersionReq(final String deviceId, final String appId) {
        super(deviceId, appId);
    }

}
