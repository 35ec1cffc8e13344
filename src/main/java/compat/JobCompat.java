/*
 * Static helpers that each wrap one framework call: content-trigger delays and URIs on
 * JobInfo.Builder, LocaleList comparison and lookup, MediaCodec encryption patterns, and a Toolbar
 * title margin. No helper keeps state or checks the API level, so callers must be on a platform
 * version that has each call; TextLayoutParams uses localeListEquals for its locale check.
 */
package compat;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.LocaleList;
import android.widget.Toolbar;

import java.util.Locale;

public abstract class JobCompat {
    public static void noOp() {}

    public static void setTriggerUpdateDelay(JobInfo.Builder jobInfo, long updateDelay) {
        jobInfo.setTriggerContentUpdateDelay(updateDelay);
    }

    public static void setTriggerMaxDelay(JobInfo.Builder jobInfo, long updateDelay) {
        jobInfo.setTriggerContentMaxDelay(updateDelay);
    }

    public static void doNothing() {}

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static void addTriggerContentUri(JobInfo.Builder jobInfo, JobInfo.TriggerContentUri contentUri) {
        jobInfo.addTriggerContentUri(contentUri);
    }

    public static boolean localeListEquals(Object textPaintLocales, LocaleList localeList) {
        // The argument order is reversed, so localeList must be non-null while textPaintLocales
        // may be null, which makes the result false.
        return localeList.equals(textPaintLocales);
    }

    public static Locale getLocale(LocaleList localeList) {
        // Returns the first locale, the list's highest-priority entry.
        return localeList.get(0);
    }

    public static MediaCodec.CryptoInfo.Pattern createZeroCryptoPattern(){
        // A pattern of 0 blocks to encrypt and 0 to skip, for use where no block pattern applies.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blocksToEncrypt, int blocksToSkip){
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static void resetToolbarTitleMargin(Toolbar toolbar) {
        // Only the start-side title margin is reset; the other title margins are left unchanged.
        toolbar.setTitleMarginStart(0);
    }
}
