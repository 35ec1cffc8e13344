/*
 * Checks the main screen of the recorder under Robolectric: what it shows when it starts stopped
 * with one recording on disk, and that each state posted on the application's bus shows the record
 * controls or the play controls but never both. Each test settles the main looper after start and
 * after each post, since the bus and executor hand work over from their own threads.
 */
package com.brameza.picorecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.dto.RecordDto;
import com.brameza.picorecorder.event.LanbezaEvent;
import com.brameza.picorecorder.event.LanbezaEvent.Type;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final LanbezaApplication app = (LanbezaApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startsStoppedWithRecordControlsAndTheRecordings() throws Exception {
        // An empty file in the record store before start becomes the list's one item.
        new File(app.recordStore.directory, "record-2024.05.06-07.08.09.mp3").createNewFile();
        MainActivity activity = started();

        Button record = activity.findViewById(R.id.recordButton);
        assertEquals("Record", record.getText().toString());
        // Index 1 of the compound drawables is the top one, where the icon goes above the label.
        assertEquals(R.drawable.ic_record, shadowOf(record.getCompoundDrawables()[1]).getCreatedFromResId());
        assertTrue(record.isEnabled());
        // While stopped only record is enabled; stop and cancel wait for a recording.
        assertFalse(activity.findViewById(R.id.recordStopButton).isEnabled());
        assertFalse(activity.findViewById(R.id.recordCancelButton).isEnabled());
        // Zero elapsed time shows as 00:00 in minutes and seconds.
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.statusText)).getText().toString());
        ListView list = activity.findViewById(R.id.clipsList);
        assertEquals(1, list.getCount());
        assertEquals("record-2024.05.06-07.08.09.mp3", ((RecordDto) list.getItemAtPosition(0)).getName());
        // Stopped belongs to the record group, so its controls show and the play controls take no
        // space.
        assertEquals(View.VISIBLE, activity.recordController.container.getVisibility());
        assertEquals(View.GONE, activity.playController.container.getVisibility());
    }

    @Test
    public void eachStateShowsItsOwnControls() throws Exception {
        MainActivity activity = started();
        // Each state follows one of the other group, so no state can pass by leaving the views.
        Type[] states = {Type.Playing, Type.RecordPaused, Type.PlayPaused, Type.Recording, Type.Playing, Type.Stopped};
        for (Type state : states) {
            app.eventBus.post(new LanbezaEvent(state));
            settle();
            // Playing and play paused show the play controls; every other state shows the record
            // controls.
            boolean playing = state == Type.Playing || state == Type.PlayPaused;
            assertEquals(state.name(), playing ? View.GONE : View.VISIBLE, activity.recordController.container.getVisibility());
            assertEquals(state.name(), playing ? View.VISIBLE : View.GONE, activity.playController.container.getVisibility());
        }
    }

    private static MainActivity started() throws InterruptedException {
        // Setup runs create, start and resume before the settle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The bus and the app executor hand on from their own threads to the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 30 ms sleep and a main looper idle let cross-thread posts reach the views.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
