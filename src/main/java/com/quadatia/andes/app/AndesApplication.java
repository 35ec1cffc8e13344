/*
 * Subclass of Application that builds the app's shared services when the process starts and
 * exposes them as public fields: resource helpers, a single-thread scheduler, a main-thread
 * handler and executor, file storage, billing, ads and the atom manager. Every field except log
 * and permissions stays null until onCreate runs, so the other methods must not be called before
 * it finishes. The remaining methods derive state from stored timestamps, the stored run count and
 * billing queries.
 */
package com.quadatia.andes.app;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.quadatia.andes.ads.AndesAdsManager;
import com.quadatia.andes.atom.AtomManager;
import com.quadatia.andes.billing.AndesBillingManager;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.andes.resource.general.GenColors;
import com.quadatia.andes.resource.general.GenImages;
import com.quadatia.andes.resource.general.GenStrings;
import com.quadatia.andes.storage.CyboStorage;
import com.quadatia.epic.function.EpicConsumer;

import arrays.ArrayConcat;

import text.Texts;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AndesApplication extends Application {


    /**
     * Only these four products are passed to AndesBillingManager in onCreate.
     */
    public static final AndesProduct [] PRODUCTS ;
    static {
        PRODUCTS = new AndesProduct [] {
                AndesProduct.REMOVEADS,
                AndesProduct.S5,
                AndesProduct.BTY,
                AndesProduct.SUB_REMOVEADS
        };
    }

    public final AndesLogger  log;
    /**
     * Read by hasPermissions; if this array is empty, that check returns true.
     */
    public final String  []  permissions;

    public GenStrings           stringGen;
    public GenColors            colorGen;
    public GenImages            imageGen;
    /**
     * Created in onCreate; donatedDays, installedDays and isFirstRun read it, so they need
     * onCreate to have run.
     */
    public CyboStorage        storageGen;
    public ScheduledExecutorService executor;

    public AtomManager atom;

    public Looper       mainLooper;
    public Handler      mainHandler;
    public Executor     mainExecutor;

    public AndesBillingManager billing;
    public AndesAdsManager     ads;

    public AndesApplication(final String [] permissions) {
        this.log        = new AndesLogger(getClass());
        this.permissions = ArrayConcat.concat(new String[0], permissions);
    }

    /**
     * Passes the current time, the stored donation timestamp and TimeUnit.DAYS to j2.a_2.a;
     * isPayingInApp compares the result with 150.
     */
    public long donatedDays() {
        final long now       = System.currentTimeMillis();
        final long donatedTs = storageGen.donatedTs();

        return j2.a_2.a(now, donatedTs, TimeUnit.DAYS);
    }

    /**
     * Uses the non-short-circuit & so every permission is checked; the result is true only if each
     * one is granted.
     */
    public boolean hasPermissions() {
        boolean result = true;

        for (final String permission: permissions) {
            final int check = checkSelfPermission(permission);
            result = result & (check == PackageManager.PERMISSION_GRANTED);
        }

        return result;
    }

    public long installedDays() {
        final long now         = System.currentTimeMillis();
        final long installedTs = storageGen.installedTs();

        return j2.a_2.a(now, installedTs, TimeUnit.DAYS);
    }

    /**
     * Ends the current process, so nothing after this call runs.
     */
    public void kill() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        // The framework requires super.onCreate to be called before any setup.
        super.onCreate();

        this.stringGen   = new GenStrings(this);
        this.colorGen    = new GenColors(this);
        this.imageGen    = new GenImages(this);
        this.executor    = Executors.newSingleThreadScheduledExecutor();

        this.mainLooper   = getMainLooper();
        this.mainHandler  = new Handler(mainLooper);
        this.mainExecutor = new w1.HandlerExecutor(mainHandler);

        // Storage must exist before the device id is stored and the run count is bumped below.
        this.storageGen = new CyboStorage(getFilesDir());
        final ContentResolver resolver = getContentResolver();
        final String          deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);

        // fall back to a random id when no usable android id is available
        storageGen.deviceId(!TextUtils.isEmpty(deviceId) ? deviceId : UUID.randomUUID().toString());
        // Runs once per process start, so isFirstRun is true only while the stored count equals 1
        // after this increment.
        storageGen.runCountInc();

        this.billing  = new AndesBillingManager(this, PRODUCTS);
        this.ads      = new AndesAdsManager(this);
        // The atom manager is built last; track uses atom, so it works only after this line has
        // run.
        this.atom     = new AtomManager(this, getFilesDir(), false);

        // start the atom logger's task on its background executor
        atom.logger.app.executor.execute(new q1.AtomUploadTask(atom.logger));
    }

    /**
     * Prints the stack trace into a string and sends one text to the atom logger; track("load", e)
     * sends "load.throwable: " plus the message, a newline, then the full trace.
     */
    public void track(final String method, final Throwable throwable) {
        final StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));

        atom.logger.track(
                Texts.format("%s.throwable: %s\n%s",
                        method,
                        throwable.getMessage(),
                        writer.toString()));
    }

    public boolean isAds() {
        // Ads start on day 2 after install: 0 or 1 days gives false, 2 or more gives true.
        return installedDays() >= 2;
    }

    public boolean isFirstRun() {
        return storageGen.runCount() == 1;
    }

    public boolean isPayingInApp() {
        // True while donatedDays is at most 150: 150 days gives true, 151 gives false.
        return donatedDays() <= 150;
    }

    /**
     * Asynchronous: asks billing whether SUB_REMOVEADS is in the Purchased state and passes the
     * Boolean unchanged to the consumer, not as a return value.
     */
    public void isPayingSubscription(final EpicConsumer<Boolean> consumer) {
        billing.isProductInState(AndesProduct.SUB_REMOVEADS,
                AndesPurchaseState.Purchased,
                new EpicConsumer<Boolean>() {
                    @Override public void accept(final Boolean result) {
                        consumer.accept(result);
                    }
                });
    }
}
