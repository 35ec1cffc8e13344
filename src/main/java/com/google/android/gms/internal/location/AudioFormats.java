/*
 * Checks a channel count and maps it to the platform's input channel mask and PCM encoding.
 */
package com.google.android.gms.internal.location;

import android.media.AudioFormat;

/**
 * Audio formats by channel count.
 */
public final class AudioFormats
{
    // Only mono and stereo are recorded.
    public static void checkChannels(int channels)
    {
        // Any count other than one or two is rejected.
        if (channels != 1 && channels != 2)
        {
            throw new IllegalArgumentException("channels: " + channels);
        }
    }

    public static int channelMask(int channels)
    {
        return channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
    }

    public static int encoding(int channels)
    {
        // Every allowed count records 16-bit PCM.
        return AudioFormat.ENCODING_PCM_16BIT;
    }
}
