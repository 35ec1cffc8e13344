/*
 * Drives the settings screen the way a user reaches it. A menu tap on the main screen only records
 * a start intent, so the test builds SettingsActivity from that intent itself. Picks made in each
 * row's list dialog must show on the row and survive a rebuild of both stores from the same files
 * folder. They must then reach the record parameters a fresh controller builds. A second case
 * expects the settings menu to be refused with a centered toast while the controller's state is
 * RECORDING.
 */
package com.brameza.picorecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.media.param.Quality;
import com.brameza.picorecorder.media.recorder.common.AudioSampleRate;
import com.brameza.picorecorder.storage.LanbezaStorage;
import com.quadatia.andes.storage.CyboStorage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lanbeza.controller.LanbezaController;
import recording.RecordParams;
import states.DictaphoneState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Robolectric's application for the running test; the tests swap its store fields and set its
     * controller state directly.
     */
    private final LanbezaApplication app = (LanbezaApplication) RuntimeEnvironment.getApplication();

    /** The main screen, with its permissions granted so that it starts nothing by itself. */
    private Activity main() {
        // Grants every permission the app lists before setup() runs, so building the activity
        // triggers no permission request.
        shadowOf(app).grantPermissions(app.permissions);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the row and picks the item at index in its dialog. */
    private static void pick(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        // Acts on the newest dialog, so each pick must follow its own row tap before the next row
        // is tapped.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static void assertRows(Activity screen) {
        // Each row reads label, newline, current value, matching the picks at index 1, 1, 2 and 2
        // in the first test.
        String[] shown = {"Language\nSpanish", "Sample rate\n22050 Hz", "Quality\nQ7", "Bit rate\n128 kbps"};
        int[] rows = {R.id.t_settings_language, R.id.t_settings_sampleRate, R.id.t_settings_quality, R.id.t_settings_bitRate};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], ((TextView) screen.findViewById(rows[i])).getText().toString());
        }
    }

    @Test
    public void picksAreShownStoredAndUsedAfterRestart() throws Exception {
        Activity main = main();
        shadowOf(main).clickMenuItem(R.id.i_menuMain_settings);
        // Robolectric only records the intent; nothing is launched until the activity is built
        // from it below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        pick(settings, R.id.t_settings_language, 1);   // Spanish
        pick(settings, R.id.t_settings_sampleRate, 1); // 22050 Hz
        pick(settings, R.id.t_settings_quality, 2);    // Q7
        pick(settings, R.id.t_settings_bitRate, 2);    // 128 kbps
        assertRows(settings);

        // Restart: the stores are read again from the same folder, once their writes are done.
        CountDownLatch written = new CountDownLatch(1);
        // The flush must finish before new store objects read the folder, or the reread could see
        // the older file; the wait is capped at 5 seconds.
        app.storage.writeToDiskAsync(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // Replacing both stores stands for a process restart that reads the same files again.
        app.storage = new LanbezaStorage(app.getFilesDir());
        app.storageGen = new CyboStorage(app.getFilesDir());

        Activity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertRows(again);
        // The Spanish pick is expected to give the rebuilt screen's resources an "es" locale.
        assertEquals("es", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        again.findViewById(R.id.t_settings_bitRate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Index 2 is the 128 kbps pick, so the reopened dialog must check that item.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());

        // A new controller reads only what the stores hold, so these values prove the picks
        // reached recording.
        RecordParams params = new LanbezaController(app).createRecordParams();
        assertEquals(AudioSampleRate.HZ_22050, params.sampleRate);
        assertEquals(BitRate.BR_128, params.bitRate);
        assertEquals(Quality.Q7, params.quality);
    }

    @Test
    public void settingsAreRefusedWhileRecording() {
        Activity main = main();
        // Sets the state field directly instead of starting a real recording.
        app.controller.state = DictaphoneState.RECORDING;
        shadowOf(main).clickMenuItem(R.id.i_menuMain_settings);

        assertEquals(app.notificationSettings.busyMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        // Null means the refused tap started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
