package r1;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;

import java.util.Locale;

import text.Texts;

/**
 * The atom engine: queues this start's report (AnalyticsEventStart) when built; the logger's task
 * uploads it. No ips or ip geo data: the platform gives none without a lookup.
 */
public final class AtomEngine {

    private static final AndesLogger log = new AndesLogger(AtomEngine.class);

    /**
     * Building the engine is the whole job: the report is queued here, once per construction.
     */
    public AtomEngine(final AndesApplication app, final AtomStorage storage, final s1.AtomOptions options) {
        try {
            // Flag 0: only the version fields are read from the package info.
            final PackageInfo      info   = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // The locale at this start is reported; a later language change shows in the next
            // start's report.
            final Locale           locale = Locale.getDefault();
            final TelephonyManager phone  = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

            // getISO3Country and getISO3Language throw when no three-letter code exists. The catch
            // then drops the whole report.
            storage.add(new AnalyticsEventStart(System.currentTimeMillis(),
                    app.storageGen.deviceId(), app.getPackageName(), app.storageGen.donatedTs(),
                    info.versionCode, info.versionName,
                    locale.getCountry(), locale.getDisplayCountry(), locale.getISO3Country(),
                    locale.getLanguage(), locale.getDisplayLanguage(), locale.getISO3Language(),
                    phone.getNetworkCountryIso(), phone.getSimCountryIso(), null,
                    Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL));
        } catch (Throwable error) {
            // A report that cannot be built is logged; the start goes on.
            Log.e(log.tag, AndesLogger.withThreadInfo(Texts.stackTrace(error)), error);
        }
    }
}
