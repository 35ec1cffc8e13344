package com.quadatia.epic.atom.dto;

/**
 * Adds no fields; all data is held in GeneralReq.
 */
public class VersionReq extends GeneralReq {

    /**
     * No-arg form, unlike the one that takes name and package.
     */
    public VersionReq() {
        super();
    }

    public VersionReq(final String appName, final String appPackage) {
        super(appName, appPackage);
    }

}
