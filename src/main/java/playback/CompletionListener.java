package playback;

import android.media.MediaPlayer;

import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * At the end of the recording, stops playback as the stop button does.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
    public final AudioPlayer player;

    public CompletionListener(AudioPlayer player)
    {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Posting PlayStop sends the end of playback through the controller's guards, the same
        // path as the stop button.
        player.application.eventBus.post(new LanbezaEvent(LanbezaEvent.Type.PlayStop));
    }
}
