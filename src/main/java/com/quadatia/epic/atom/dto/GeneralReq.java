/*
 * Request body identifying the calling device and app.
 */
package com.quadatia.epic.atom.dto;

public class GeneralReq extends Object {

    public String deviceId;
    public String appId;

    public GeneralReq() {
        super();
    }

    public GeneralReq(String deviceId, String appId) {
        super();

        this.deviceId = deviceId;
        this.appId = appId;
    }

    @Override
    public String toString() {
        // getSimpleName makes subclasses such as MessageReq print their own name.
        return getClass().getSimpleName() + " { deviceId: \"" + deviceId + "\", appId: \"" + appId + "\" }";
    }
}
