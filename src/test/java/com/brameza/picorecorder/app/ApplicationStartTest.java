/*
 * Starts the app from its manifest on an empty data folder. It expects the three store files with
 * defaults, a connected billing client that reports no purchase, and ads only from the second
 * installed day. A second case round-trips an event through a Parcel. The public await helper is
 * reused by the service and billing tests.
 */
package com.brameza.picorecorder.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.brameza.picorecorder.event.LanbezaEvent;
import com.quadatia.andes.billing.AndesBillingManager;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /**
     * Polls up to 500 times, running due main-looper tasks and sleeping 20 ms between checks, so a
     * condition has about 10 seconds to come true. The final assert turns a timeout into a test
     * failure.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startsFromManifestOnCleanDataFolder() throws Exception {
        LanbezaApplication app = (LanbezaApplication) RuntimeEnvironment.getApplication();

        for (String store : new String[] {"CyboStorage", "LanbezaStorage", "AtomStorage"}) {
            assertTrue(store, new File(app.getFilesDir(), store + ".yml").exists());
        }
        assertTrue(app.isFirstRun());
        assertEquals(44100, (int) app.storage.sampleRate());
        assertTrue(app.recordStore.directory.isDirectory());

        // The billing manager's state is read by reflection, as the test has no other way to see
        // it.
        await(() -> ReflectionHelpers.getField(app.billing, "state") == AndesBillingManager.State.Connected);
        AtomicReference<Boolean> paying = new AtomicReference<>();
        // The answer arrives through a callback, so the reference stays null until it is given.
        app.isPayingSubscription(paying::set);
        await(() -> paying.get() != null);
        assertFalse(paying.get());
        assertFalse(app.isPayingInApp());

        // ads from the second installed day on
        assertFalse(app.isAds());
        long now = System.currentTimeMillis();
        // 47 hours is just under two days, so still no ads; a full 2 days back turns them on.
        app.storageGen.installedTs(now - TimeUnit.HOURS.toMillis(47));
        assertFalse(app.isAds());
        app.storageGen.installedTs(now - TimeUnit.DAYS.toMillis(2));
        assertTrue(app.isAds());
    }

    @Test
    public void eventParcelReadsBackWhatWasWritten() {
        LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlaySeeked);
        event.message = "record-1.mp3";
        event.position = 1234L;
        event.count = 3;
        LanbezaEvent back = roundTrip(event);
        assertEquals(LanbezaEvent.Type.PlaySeeked, back.type);
        assertEquals("record-1.mp3", back.message);
        assertEquals(1234L, back.position);
        assertEquals(3, back.count);
        // An event built without a type must read back with a null type.
        assertEquals(null, roundTrip(new LanbezaEvent()).type);
    }

    private static LanbezaEvent roundTrip(LanbezaEvent event) {
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing left the position at the end and reading would find
        // nothing.
        parcel.setDataPosition(0);
        return LanbezaEvent.CREATOR.createFromParcel(parcel);
    }
}
