/*
 * Payload for a tracked user action that adds an action string to the base analytics fields.
 */
package com.quadatia.epic.atom.dto;

public class AnalyticsEventTrack extends AnalyticsEvent {

    public String action;

    public AnalyticsEventTrack() {
        super();
    }

    public AnalyticsEventTrack(Long timestamp, String deviceId, String appId, String action) {
        super(timestamp, deviceId, appId);

        this.action = action;
    }

    @Override
    public String toString() {
        return "AnalyticsEventTrack { timestamp: \"" + timestamp + "\", deviceId: \"" + deviceId + "\", appId: \"" + appId + "\", action: \"" + action + "\" }";
    }
}
