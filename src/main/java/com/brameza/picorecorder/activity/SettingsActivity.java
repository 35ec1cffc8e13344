/*
 * Builds the settings screen: onCreate fills a SettingsModel with four option lists (language,
 * sample rate, quality, bit rate), each made of parallel arrays of values, titles and summaries.
 * Each list is bound to an OptionPicker on its own view in the layout, and every picker also gets
 * two SettingsAction objects with consecutive codes. onResume calls update on all four pickers
 * each time the screen returns to the foreground. All option texts come from the application's
 * string holders, so the screen needs a LanbezaApplication as its application context.
 */
package com.brameza.picorecorder.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import choice.Choices;
import model.SettingsModel;
import picker.OptionPicker;
import prefs.SettingsAction;

import com.quadatia.andes.i18n.AndesLocale;
import com.brameza.picorecorder.R;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.media.param.Quality;
import com.brameza.picorecorder.media.recorder.common.AudioSampleRate;

public class SettingsActivity extends BaseActivity {

    /**
     * Cast from the application context in onCreate; it supplies every label, summary and title
     * used below.
     */
    public LanbezaApplication app;

    /**
     * Holds the four Choices lists that the pickers are built from.
     */
    public SettingsModel settingsData;

    /**
     * Each picker is created in onCreate and used again in onResume; the fields stay null until
     * onCreate has run.
     */
    public OptionPicker languagePicker;
    public OptionPicker sampleRatePicker;
    public OptionPicker qualityPicker;
    public OptionPicker bitRatePicker;

    public SettingsActivity() { super(R.layout.activity_settings, true, false); }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (LanbezaApplication) getApplicationContext();

        // A fresh model is made on each onCreate, so the lists are rebuilt from the current
        // strings every time the activity is created.
        settingsData = new SettingsModel();
        // The three arrays line up by index: value i, its title and its summary. For languages the
        // title and summary arrays hold the same strings, so index 2 pairs Portuguese with
        // languagePortuguese as both title and summary. A new language needs an entry at the same
        // position in all three arrays.
        settingsData.languages = new Choices
                (
                        new AndesLocale[] {
                                AndesLocale.English,
                                AndesLocale.Spanish,
                                AndesLocale.Portuguese,
                                AndesLocale.French,
                                AndesLocale.German,
                                AndesLocale.Italian,
                                AndesLocale.Russian,
                                AndesLocale.Turkish,
                                AndesLocale.Chinese,
                                AndesLocale.Japanese,
                                AndesLocale.Korean,
                                AndesLocale.Indonesian,
                                AndesLocale.Thai
                        },
                        new String[] {
                                app.stringGen.languageEnglish,
                                app.stringGen.languageSpanish,
                                app.stringGen.languagePortuguese,
                                app.stringGen.languageFrench,
                                app.stringGen.languageGerman,
                                app.stringGen.languageItalian,
                                app.stringGen.languageRussian,
                                app.stringGen.languageTurkish,
                                app.stringGen.languageChinese,
                                app.stringGen.languageJapanese,
                                app.stringGen.languageKorean,
                                app.stringGen.languageIndonesian,
                                app.stringGen.languageThai
                        },
                        new String[] {
                                app.stringGen.languageEnglish,
                                app.stringGen.languageSpanish,
                                app.stringGen.languagePortuguese,
                                app.stringGen.languageFrench,
                                app.stringGen.languageGerman,
                                app.stringGen.languageItalian,
                                app.stringGen.languageRussian,
                                app.stringGen.languageTurkish,
                                app.stringGen.languageChinese,
                                app.stringGen.languageJapanese,
                                app.stringGen.languageKorean,
                                app.stringGen.languageIndonesian,
                                app.stringGen.languageThai
                        }
                );
        // Sample rates run from highest to lowest, 44100, 22050, 11025 and 8000 Hz, each with its
        // own title and summary at the same index.
        settingsData.sampleRates = new Choices
                (
                        new AudioSampleRate[] {
                                AudioSampleRate.HZ_44100,
                                AudioSampleRate.HZ_22050,
                                AudioSampleRate.HZ_11025,
                                AudioSampleRate.HZ_8000
                        },
                        new String[] {
                                app.notificationSettings.sampleRate44100,
                                app.notificationSettings.sampleRate22050,
                                app.notificationSettings.sampleRate11025,
                                app.notificationSettings.sampleRate8000
                        },
                        new String[] {
                                app.notificationSettings.sampleRate44100Summary,
                                app.notificationSettings.sampleRate22050Summary,
                                app.notificationSettings.sampleRate11025Summary,
                                app.notificationSettings.sampleRate8000Summary
                        }
                );
        // Three quality levels, Q5 to Q7, again with values, titles and summaries kept in matching
        // order.
        settingsData.qualities = new Choices
                (
                        new Quality[] {
                                Quality.Q5,
                                Quality.Q6,
                                Quality.Q7
                        },
                        new String[] {
                                app.notificationSettings.qualityQ5,
                                app.notificationSettings.qualityQ6,
                                app.notificationSettings.qualityQ7
                        },
                        new String[] {
                                app.notificationSettings.qualityQ5Summary,
                                app.notificationSettings.qualityQ6Summary,
                                app.notificationSettings.qualityQ7Summary
                        }
                );
        // Six bit rates from 320 down to 32. The three arrays must keep the same length and order,
        // so BR_96 at index 3 pairs with bitRate96 and bitRate96Summary.
        settingsData.bitRates = new Choices
                (
                        new BitRate[] {
                                BitRate.BR_320,
                                BitRate.BR_256,
                                BitRate.BR_128,
                                BitRate.BR_96,
                                BitRate.BR_64,
                                BitRate.BR_32
                        },
                        new String[] {
                                app.notificationSettings.bitRate320,
                                app.notificationSettings.bitRate256,
                                app.notificationSettings.bitRate128,
                                app.notificationSettings.bitRate96,
                                app.notificationSettings.bitRate64,
                                app.notificationSettings.bitRate32
                        },
                        new String[] {
                                app.notificationSettings.bitRate320Summary,
                                app.notificationSettings.bitRate256Summary,
                                app.notificationSettings.bitRate128Summary,
                                app.notificationSettings.bitRate96Summary,
                                app.notificationSettings.bitRate64Summary,
                                app.notificationSettings.bitRate32Summary
                        }
                );

        // Each picker gets its view by id, a title, its Choices and two SettingsAction objects.
        // The codes are numbered by picker, so picker n (0 language, 1 sample rate, 2 quality, 3
        // bit rate) uses codes 2n and 2n+1; for example, the quality picker gets 4 and 5.
        languagePicker   = new OptionPicker(this, findViewById(R.id.t_settings_language), app.notificationSettings.languageTitle, settingsData.languages, new SettingsAction(this, 0), new SettingsAction(this, 1));
        sampleRatePicker = new OptionPicker(this, findViewById(R.id.t_settings_sampleRate), app.notificationSettings.sampleRateTitle, settingsData.sampleRates, new SettingsAction(this, 2), new SettingsAction(this, 3));
        qualityPicker    = new OptionPicker(this, findViewById(R.id.t_settings_quality), app.notificationSettings.qualityTitle, settingsData.qualities, new SettingsAction(this, 4), new SettingsAction(this, 5));
        bitRatePicker    = new OptionPicker(this, findViewById(R.id.t_settings_bitRate), app.notificationSettings.bitRateTitle, settingsData.bitRates, new SettingsAction(this, 6), new SettingsAction(this, 7));
    }

    @Override
    public final void onResume() {
        // Runs after onCreate and again on every return to this screen, for instance after another
        // activity has been on top, so update runs for all four pickers each time.
        super.onResume();
        languagePicker.update();
        sampleRatePicker.update();
        qualityPicker.update();
        bitRatePicker.update();
    }
}
