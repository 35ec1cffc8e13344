/*
 * Static helpers that each make one direct framework call for display-cutout insets, cutout layout
 * mode, PrecomputedText parameter building, JobInfo foreground and network requirements, and the
 * minimum music volume. None keeps state or checks the API level, so callers must be on a platform
 * version that has each call.
 */
package compat;

import android.app.job.JobInfo;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class DisplayHelper {
    public static void getSafeBottomInset(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode){
        // The mode is written straight into the params; it only affects the window once these
        // params are applied to it.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setImportantInForeground(JobInfo.Builder jobInfo) {
        jobInfo.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder jobInfo, NetworkRequest networkRequest) {
        jobInfo.setRequiredNetwork(networkRequest);
    }

    public static int getMinVolume(AudioManager audioManager){
        // Only the STREAM_MUSIC stream is queried, whatever stream the caller is playing.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
