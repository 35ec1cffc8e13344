package model;

import choice.Choices;

/**
 * The choices the settings screen offers, one set per setting.
 */
public final class SettingsModel {

    /**
     * Each Choices pairs values, labels and summaries by index, as OptionPicker reads them.
     */
    public Choices languages;
    public Choices sampleRates;
    public Choices qualities;
    public Choices bitRates;
}
