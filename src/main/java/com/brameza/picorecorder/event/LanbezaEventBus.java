/*
 * Gives the app its own EventBus type. It adds no behavior of its own.
 */
package com.brameza.picorecorder.event;

import com.quadatia.epic.concurrent.EventBus;

public final class LanbezaEventBus extends EventBus { }
