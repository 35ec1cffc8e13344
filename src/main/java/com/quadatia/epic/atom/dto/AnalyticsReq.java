/*
 * Request body carrying a collection of analytics events of one subtype E.
 */
package com.quadatia.epic.atom.dto;

import text.CollectionFormat;

import java.util.Collection;

public class AnalyticsReq<E extends AnalyticsEvent> extends Object {

    public Collection<E> events;

    public AnalyticsReq() {
        super();
    }

    public AnalyticsReq(Collection<E> events) {
        super();

        this.events = events;
    }

    @Override
    public String toString() {
        // getSimpleName makes each subclass print its own name.
        return getClass().getSimpleName() + " { events: \"" + CollectionFormat.join(events, ", ") + "\" }";
    }
}
