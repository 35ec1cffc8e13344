package com.google.android.gms.internal.location;

import android.media.AudioFormat;

import java.util.Objects;

/**
 * Small static helpers: audio formats by channel count, string joins and a null check.
 */
public final class a_2
{
    // Only mono and stereo are recorded.
    public static void a(int channels)
    {
        if (channels != 1 && channels != 2)
        {
            throw new IllegalArgumentException("channels: " + channels);
        }
    }

    // Bytes per sample frame of 16-bit PCM.
    public static int d(int channels)
    {
        return 2 * channels;
    }

    public static int e(int channels)
    {
        return channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
    }

    public static int f(int channels)
    {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    public static void t(Object o)
    {
        Objects.requireNonNull(o);
    }

    public static String w(String a, String b)
    {
        return a + b;
    }

    public static String x(String a, String b, String c)
    {
        return a + b + c;
    }
}
