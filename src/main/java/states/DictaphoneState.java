package states;

/**
 * The controller's single state: idle, recording (or paused), or playing (or paused).
 */
public enum DictaphoneState
{
    /**
     * Idle: neither a recording nor a playback is under way.
     */
    STOPPED,
    RECORDING,
    RECORD_PAUSED,
    PLAYING,
    PLAY_PAUSED,
}
