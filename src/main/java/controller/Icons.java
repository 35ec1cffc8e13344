/*
 * Holds the drawable ids of the main screen's buttons as final instance fields; the values come
 * from R, so every Icons instance holds the same ids.
 */
package controller;

import com.brameza.picorecorder.R;

/**
 * The drawables of the main screen's buttons.
 */
public final class Icons {

    public final int record = R.drawable.ic_record;
    public final int recordPause = R.drawable.ic_record_pause;
    public final int recordStop = R.drawable.ic_record_stop;
    public final int recordCancel = R.drawable.ic_record_cancel;
    public final int play = R.drawable.ic_play;
    public final int playPause = R.drawable.ic_play_pause;
    public final int playStop = R.drawable.ic_play_stop;
    public final int rewind = R.drawable.ic_rewind;
    public final int forward = R.drawable.ic_forward;
}
