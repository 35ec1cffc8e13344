package com.quadatia.epic.atom.dto;

import java.util.Collection;

/**
 * Request body typed to carry only app-start events, with no added fields.
 */
public class AnalyticsReqStart extends AnalyticsReq<AnalyticsEventStart> {

    public AnalyticsReqStart() {
        super();
    }

    public AnalyticsReqStart(Collection<AnalyticsEventStart> events) {
        super(events);
    }
}
