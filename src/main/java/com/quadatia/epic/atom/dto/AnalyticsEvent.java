/*
 * Base analytics payload holding a timestamp plus device and app identifiers, all public and
 * nullable, with a no-argument constructor.
 */
package com.quadatia.epic.atom.dto;

public class AnalyticsEvent extends Object {

    public Long timestamp;
    public String deviceId;
    public String appId;

    public AnalyticsEvent() {
        super();
    }

    public AnalyticsEvent(Long timestamp, String deviceId, String appId) {
        super();

        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.appId = appId;
    }
}
