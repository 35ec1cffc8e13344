/*
 * Links one settings row to storage. get turns the stored raw value back into its enum constant
 * through EnumLookup, and accept unwraps a picked constant into the raw value it stores. The app
 * is read from the activity on each call, so activity.app must be set before either method runs.
 */
package prefs;

import com.brameza.picorecorder.activity.SettingsActivity;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.media.param.Quality;
import com.brameza.picorecorder.media.recorder.common.AudioSampleRate;
import com.quadatia.andes.i18n.AndesLocale;
import com.quadatia.epic.function.EpicConsumer;
import com.quadatia.epic.function.EpicSupplier;

import lookup.EnumLookup;

/**
 * Reads (even ids) or stores (odd ids) one setting: 0/1 language, 2/3 sample rate, 4/5 quality,
 * 6/7 bit rate. The language goes to CyboStorage as its code, the rest to LanbezaStorage.
 */
public final class SettingsAction implements EpicSupplier, EpicConsumer<Object> {

    public final SettingsActivity activity;
    public final int id;

    public SettingsAction(SettingsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object get() {
        LanbezaApplication app = activity.app;
        // An odd id falls to the default branch and reads the bit rate; e.g. id 3 here returns the
        // stored BitRate, not the sample rate.
        switch (id) {
            case 0:
                return app.storageGen.locale();
            case 2:
                // Null when no AudioSampleRate has the stored value.
                return EnumLookup.byValue(AudioSampleRate.class, app.storage.sampleRate());
            case 4:
                return EnumLookup.byValue(Quality.class, app.storage.mp3Quality());
            default:
                return EnumLookup.byValue(BitRate.class, app.storage.mp3BitRate());
        }
    }

    @Override
    public final void accept(Object value) {
        LanbezaApplication app = activity.app;
        // An id other than 1, 3 or 5 stores a bit rate, so its value must be a BitRate or the cast
        // throws ClassCastException.
        switch (id) {
            case 1:
                app.storageGen.locale((AndesLocale) value);
                break;
            case 3:
                app.storage.sampleRate(((AudioSampleRate) value).hertz);
                break;
            case 5:
                app.storage.mp3Quality(((Quality) value).value);
                break;
            default:
                app.storage.mp3BitRate(((BitRate) value).kbps);
                break;
        }
    }
}
