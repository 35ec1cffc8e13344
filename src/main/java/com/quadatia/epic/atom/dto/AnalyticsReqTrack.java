package com.quadatia.epic.atom.dto;

import java.util.Collection;

/**
 * Request body typed to carry only tracked-action events, with no added fields.
 */
public class AnalyticsReqTrack extends AnalyticsReq<AnalyticsEventTrack> {

    public AnalyticsReqTrack() {
        super();
    }

    public AnalyticsReqTrack(Collection<AnalyticsEventTrack> events) {
        super(events);
    }
}
