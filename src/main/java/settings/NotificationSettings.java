/*
 * Loads the notification texts, the busy message and the settings screen's option labels once, as
 * final fields. Each field initializer calls the base group's string lookup through the stored
 * context, so all of them are read while the object is built and never again; a later change of
 * language needs a new group. Java runs these initializers right after the base constructor
 * returns, which is why the context is already set when the first lookup runs.
 */
package settings;

import android.content.Context;

import com.brameza.picorecorder.R;

import res.ResourceGroup;

/**
 * The app's own strings: the service's notification and channel, the busy message and the
 * settings screen's option labels, loaded once when the group is built.
 */
public final class NotificationSettings extends ResourceGroup {

    /**
     * The channel id and name, the title and text belong to the service's one notification.
     */
    public final String channelId = string(R.string.notification_channel_id);
    public final String channelName = string(R.string.notification_channel_name);
    public final String contentTitle = string(R.string.notification_content_title);
    public final String contentText = string(R.string.notification_content_text);
    public final String busyMessage = string(R.string.busy_message);

    /**
     * Titles of the four settings options: language, sample rate, quality and bit rate.
     */
    public final String languageTitle = string(R.string.settings_language_title);
    public final String sampleRateTitle = string(R.string.settings_sample_rate_title);
    public final String qualityTitle = string(R.string.settings_quality_title);
    public final String bitRateTitle = string(R.string.settings_bit_rate_title);

    /**
     * One label per offered sample rate, followed by one summary for each, in the same order.
     */
    public final String sampleRate44100 = string(R.string.sample_rate_44100);
    public final String sampleRate22050 = string(R.string.sample_rate_22050);
    public final String sampleRate11025 = string(R.string.sample_rate_11025);
    public final String sampleRate8000 = string(R.string.sample_rate_8000);
    public final String sampleRate44100Summary = string(R.string.sample_rate_44100_summary);
    public final String sampleRate22050Summary = string(R.string.sample_rate_22050_summary);
    public final String sampleRate11025Summary = string(R.string.sample_rate_11025_summary);
    public final String sampleRate8000Summary = string(R.string.sample_rate_8000_summary);

    /**
     * Labels and summaries for the three quality levels, in the same pairing as the sample rates.
     */
    public final String qualityQ5 = string(R.string.quality_q5);
    public final String qualityQ6 = string(R.string.quality_q6);
    public final String qualityQ7 = string(R.string.quality_q7);
    public final String qualityQ5Summary = string(R.string.quality_q5_summary);
    public final String qualityQ6Summary = string(R.string.quality_q6_summary);
    public final String qualityQ7Summary = string(R.string.quality_q7_summary);

    /**
     * Six bit rate labels, highest first, then their summaries in the same order.
     */
    public final String bitRate320 = string(R.string.bit_rate_320);
    public final String bitRate256 = string(R.string.bit_rate_256);
    public final String bitRate128 = string(R.string.bit_rate_128);
    public final String bitRate96 = string(R.string.bit_rate_96);
    public final String bitRate64 = string(R.string.bit_rate_64);
    public final String bitRate32 = string(R.string.bit_rate_32);
    public final String bitRate320Summary = string(R.string.bit_rate_320_summary);
    public final String bitRate256Summary = string(R.string.bit_rate_256_summary);
    public final String bitRate128Summary = string(R.string.bit_rate_128_summary);
    public final String bitRate96Summary = string(R.string.bit_rate_96_summary);
    public final String bitRate64Summary = string(R.string.bit_rate_64_summary);
    public final String bitRate32Summary = string(R.string.bit_rate_32_summary);

    /**
     * The constructor only hands the context up; every string above is already loaded once it
     * returns.
     */
    public NotificationSettings(Context context) { super(context); }
}
