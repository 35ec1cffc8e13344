package playback;

import android.media.MediaPlayer;

import com.quadatia.andes.log.AndesLogger;
import com.brameza.picorecorder.app.LanbezaApplication;

/**
 * The player of the current playback, null between a stop and the next start.
 */
public final class AudioPlayer
{
    public static final AndesLogger logger = new AndesLogger(AudioPlayer.class);

    public final LanbezaApplication application;
    public final PlaybackService service;

    public MediaPlayer mediaPlayer;

    public AudioPlayer(LanbezaApplication application)
    {
        this.application = application;
        // Each player builds its own PlaybackService, which reads the application's bus and
        // executor, so those must exist first.
        this.service = new PlaybackService(application);
    }
}
