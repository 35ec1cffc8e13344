package com.quadatia.epic.atom.dto;

import java.util.Collection;

/**
 * Request body typed to carry only donation events, with no added fields.
 */
public class AnalyticsReqDonate extends AnalyticsReq<AnalyticsEventDonate> {

    public AnalyticsReqDonate() {
        super();
    }

    public AnalyticsReqDonate(Collection<AnalyticsEventDonate> events) {
        super(events);
    }
}
