package i18n;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.quadatia.andes.i18n.AndesLocale;

import java.util.Locale;

/**
 * Puts the app's language on an activity.
 */
public abstract class LocaleUtils {

    /**
     * Sets the locale on the activity's resources, so what it inflates or looks up next is in that
     * language.
     */
    public static void applyLocale(final Activity activity, final AndesLocale locale) {
        final Resources resources = activity.getResources();
        // Works on a copy, so the resources' own configuration is untouched until
        // updateConfiguration applies it.
        final Configuration configuration = new Configuration(resources.getConfiguration());
        // Only a language is set, with no country; e.g. "de" gives plain German.
        configuration.setLocale(new Locale(locale.code));
        // Views already inflated keep their old texts; only later lookups use the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
