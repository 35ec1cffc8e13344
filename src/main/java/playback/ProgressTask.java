package playback;

/**
 * One progress tick: reads the player's position and posts it.
 */
public final class ProgressTask implements Runnable
{
    public final PlaybackService service;

    public ProgressTask(PlaybackService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        // Needs service.mediaPlayer to be set; a tick run while it is null throws
        // NullPointerException.
        service.position = service.mediaPlayer.getCurrentPosition();
        service.onTick.run();
    }
}
