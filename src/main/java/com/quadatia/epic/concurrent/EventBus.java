/*
 * Delivers events to subscribers on one background thread. subscribe adds a Subscription that
 * pairs a handler with the executor it asks for, and post wraps each event in an EventTask on the
 * bus's single-thread executor, so posts are processed one at a time in the order they were made.
 */
package com.quadatia.epic.concurrent;

import eventbus.EventHandler;
import eventbus.EventTask;
import eventbus.Subscription;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EventBus {

    public final Executor executor;
    public final Collection subscribers;

    public volatile Object pendingEvent;

    public EventBus() {
        this.executor    = Executors.newSingleThreadExecutor();
        this.subscribers = new CopyOnWriteArrayList();

        pendingEvent = null;
    }

    public final void subscribe(final Executor executor, EventHandler subscriber) { subscribers.add(new Subscription(executor, subscriber)); }

    // the event is handed to the subscribers from the bus' own thread
    public final void post(final Object event) {
        EventTask call = new EventTask(this, event, 1);

        executor.execute(call);
    }
}
