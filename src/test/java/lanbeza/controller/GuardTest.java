/*
 * Posts PlayStop while nothing plays and expects the controller to stay STOPPED with no reply, so
 * the posted event is the only one delivered.
 */
package lanbeza.controller;

import static org.junit.Assert.assertEquals;

import com.brameza.picorecorder.event.LanbezaEvent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import states.DictaphoneState;

@RunWith(RobolectricTestRunner.class)
public class GuardTest {

    @Test
    public void playStopWhileStoppedIsRefused() throws Exception {
        Probe probe = new Probe();
        LanbezaEvent stop = probe.post(LanbezaEvent.Type.PlayStop, 0, null);
        // Any reply would have been delivered by the time the bus, the controller and the bus
        // again have run their queued work.
        probe.drain();
        assertEquals(DictaphoneState.STOPPED, probe.app.controller.state);
        assertEquals(Collections.singletonList(stop), probe.events);
    }
}
