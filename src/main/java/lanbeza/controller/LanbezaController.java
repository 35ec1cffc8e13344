/*
 * Turns bus events into dictaphone state changes. The constructor builds the recorder and player
 * and subscribes this handler to the application's bus on the application's executor. handle then
 * picks, for each event type, a guard, an action object, a target state and a reply type.
 * executeGuarded tests the guard against the volatile state field, runs the action, moves to the
 * target state and posts a reply built from the event and the action's result. RecorderAction and
 * PlaybackAction do the actual work, reaching back into this controller's public recorder, player,
 * recordStore and recordFile fields.
 */
package lanbeza.controller;

import functions.EventFunction;

import android.media.AudioRecord;

import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.function.EpicSupplier;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEvent;
import com.brameza.picorecorder.event.LanbezaEventBus;
import com.brameza.picorecorder.media.param.BitRate;
import com.brameza.picorecorder.media.param.Quality;
import com.brameza.picorecorder.media.recorder.common.AudioSampleRate;
import com.brameza.picorecorder.storage.LanbezaStorage;

import contracts.EventMapper;
import contracts.StatePredicate;
import lookup.EnumLookup;
import files.RecordStore;
import eventbus.EventHandler;
import mappers.TypeMapper;
import playback.AudioPlayer;
import recording.AudioRecorder;
import recording.RecordParams;
import states.DictaphoneState;

import java.io.File;

public final class LanbezaController implements EventHandler
{
    public final LanbezaApplication application;
    public final RecordStore recordStore;
    public final AudioRecorder recorder;
    public final AndesLogger logger;
    public final LanbezaEventBus eventBus;
    public final AudioPlayer player;

    /**
     * Set to STOPPED at construction and then changed by executeGuarded; volatile, so a thread
     * other than the bus executor that reads it sees the latest transition.
     */
    public volatile DictaphoneState state;
    /**
     * File of the recording under way: set by record start, used by stop for the media-scan
     * broadcast and by cancel for deletion, and cleared by stop.
     */
    public File recordFile;

    public LanbezaController(LanbezaApplication application)
    {
        this.logger = new AndesLogger(LanbezaController.class);
        this.state = DictaphoneState.STOPPED;
        this.recordFile = null;
        this.application = application;
        this.recordStore = application.recordStore;
        // Each record start reads the settings again (RecorderAction), so a later pick reaches it.
        RecordParams params = createRecordParams();
        this.recorder = new AudioRecorder(application, params);
        this.player = new AudioPlayer(application);
        this.eventBus = application.eventBus;
        // Subscribing comes last, so the handler is published only after every field is assigned;
        // an event delivered on the executor then finds the recorder, player and bus in place.
        eventBus.subscribe(application.executor, this);
    }

    /**
     * Builds recording parameters from the stored sample rate, MP3 quality and bit rate, with each
     * stored integer mapped to its enum constant by EnumLookup.byValue, and sizes the capture
     * buffer for those settings.
     */
    public final RecordParams createRecordParams()
    {
        LanbezaStorage storage = application.storage;

        Integer sampleRateValue = storage.sampleRate();
        Integer qualityValue = storage.mp3Quality();
        Integer bitRateValue = storage.mp3BitRate();

        AudioSampleRate sampleRate = EnumLookup.byValue(AudioSampleRate.class, sampleRateValue);

        Quality quality = EnumLookup.byValue(Quality.class, qualityValue);

        BitRate bitRate = EnumLookup.byValue(BitRate.class, bitRateValue);

        RecordParams params = new RecordParams();
        params.sampleRate = sampleRate;
        params.bitRate = bitRate;
        params.quality = quality;

        // Capture is mono; the channel count is checked and then turned into the channel mask and
        // encoding passed to getMinBufferSize.
        int channels = 1;

        com.google.android.gms.internal.location.AudioFormats.checkChannels(channels);
        int sampleRateHz = sampleRate.hertz;

        int channelConfig = com.google.android.gms.internal.location.AudioFormats.channelMask(channels);

        int audioFormat = com.google.android.gms.internal.location.AudioFormats.encoding(channels);

        // AudioRecord.getMinBufferSize gives the smallest capture buffer in bytes for this rate,
        // mask and encoding; the buffer used is twice that, e.g. a 3584-byte minimum becomes 7168.
        int bufSize = AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat);
        bufSize *= 2;

        params.bufferSize = bufSize;
        // bufferElements is half the byte size, two bytes per element: 7168 bytes give 3584
        // elements.
        params.bufferElements = bufSize / 2;

        return params;
    }

    public final void dispatchEvent(LanbezaEvent event, StatePredicate guard, EpicSupplier action, DictaphoneState targetState, LanbezaEvent.Type replyType)
    {
        // The reply type travels inside the mapper, which executeGuarded calls with the source
        // event and the action's result to make the reply.
        TypeMapper mapper = new TypeMapper(replyType, 6);

        executeGuarded(event, guard, action, targetState, mapper);
    }

    // Runs the action only if the guard accepts the current state; the state is restored on failure
    public final void executeGuarded(LanbezaEvent event, StatePredicate guard, EpicSupplier action, DictaphoneState targetState, EventMapper mapper)
    {
        String name = event.type.name();
        logAction(name);
        // prevState is read before the guard so the catch below can return to it, even after the
        // state was already moved to the target.
        DictaphoneState prevState = state;
        // A rejected event does nothing beyond the debug line above: no action runs, the state
        // stays and no reply is posted.
        if ((boolean) guard.apply(state))
        {
            try
            {
                Object result = action.get();
                DictaphoneState nextState;
                // A null targetState keeps the state unchanged; seek and skip rely on this.
                if (targetState == null)
                {
                    nextState = prevState;
                }
                else
                {
                    nextState = targetState;
                }
                // The state changes before the reply is built and posted, so whoever handles the
                // reply already reads the new state.
                state = nextState;
                LanbezaEvent doneEvent = mapper.map(event, result);
                eventBus.post(doneEvent);
            }
            catch (Throwable error)
            {
                // Any throwable from the action, the mapper or the post lands here; the state goes
                // back to prevState, the error is logged under the event's type name and nothing
                // is rethrown to the bus.
                state = prevState;
                logger.error(name, error);
            }
        }
    }

    public final void logAction(String name)
    {
        String message = "## " + name;

        logger.debug(message);
    }

    @Override
    public void handle(Object o)
    {
        // The cast treats every bus object as a LanbezaEvent; any other object throws
        // ClassCastException here.
        LanbezaEvent event = (LanbezaEvent) o;

        LanbezaEvent.Type eventType = event.type;

        // Types not listed are ignored.
        switch (eventType)
        {
            // Record start moves to RECORDING and replies Recording; RecorderAction code 0 names
            // the file and starts the capture thread.
            case RecordStart:
            {
                EventFunction guard = new EventFunction(1);
                RecorderAction recorderAction = new RecorderAction(this, 0);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Recording;
                DictaphoneState nextState = DictaphoneState.RECORDING;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case RecordPause:
            {
                EventFunction guard = new EventFunction(5);
                RecorderAction recorderAction = new RecorderAction(this, 1);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.RecordPaused;
                DictaphoneState nextState = DictaphoneState.RECORD_PAUSED;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case RecordResume:
            {
                EventFunction guard = new EventFunction(6);
                RecorderAction recorderAction = new RecorderAction(this, 2);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Recording;
                DictaphoneState nextState = DictaphoneState.RECORDING;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case RecordStop:
            {
                // Stop and cancel both end in STOPPED with a Stopped reply, so the reply type
                // alone does not tell them apart.
                EventFunction guard = new EventFunction(8);
                RecorderAction recorderAction = new RecorderAction(this, 3);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Stopped;
                DictaphoneState nextState = DictaphoneState.STOPPED;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case RecordCancel:
            {
                EventFunction guard = new EventFunction(9);
                RecorderAction recorderAction = new RecorderAction(this, 4);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Stopped;
                DictaphoneState nextState = DictaphoneState.STOPPED;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case PlayStart:
            {
                EventFunction guard = new EventFunction(7);
                // PlaybackAction is given the event because it reads the file name from its
                // message here and the position for seek and skip; code 2 falls to its default
                // branch, which starts playback.
                PlaybackAction playbackAction = new PlaybackAction(this, event, 2);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Playing;
                DictaphoneState nextState = DictaphoneState.PLAYING;

                dispatchEvent(event, guard, playbackAction, nextState, replyType);
                break;
            }
            case PlayPause:
            {
                EventFunction guard = new EventFunction(10);
                // Play pause, resume and stop run through RecorderAction codes 5 to 7, which act
                // on the player rather than the recorder.
                RecorderAction recorderAction = new RecorderAction(this, 5);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.PlayPaused;
                DictaphoneState nextState = DictaphoneState.PLAY_PAUSED;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case PlayResume:
            {
                EventFunction guard = new EventFunction(11);
                RecorderAction recorderAction = new RecorderAction(this, 6);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Playing;
                DictaphoneState nextState = DictaphoneState.PLAYING;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case PlayStop:
            {
                EventFunction guard = new EventFunction(12);
                RecorderAction recorderAction = new RecorderAction(this, 7);
                LanbezaEvent.Type replyType = LanbezaEvent.Type.Stopped;
                DictaphoneState nextState = DictaphoneState.STOPPED;

                dispatchEvent(event, guard, recorderAction, nextState, replyType);
                break;
            }
            case PlaySeek:
            {
                EventFunction guard = new EventFunction(13);
                PlaybackAction playbackAction = new PlaybackAction(this, event, 0);
                // Seek and skip call executeGuarded directly, with an EventFunction as the reply
                // mapper instead of a TypeMapper.
                EventFunction mapper = new EventFunction(2);
                DictaphoneState nextState = null;

                executeGuarded(event, guard, playbackAction, nextState, mapper);
                break;
            }
            case PlaySkip:
            {
                EventFunction guard = new EventFunction(3);
                // The skip action's result is the clamped position it sought to, and this mapper
                // receives it.
                PlaybackAction playbackAction = new PlaybackAction(this, event, 1);
                EventFunction mapper = new EventFunction(4);
                DictaphoneState nextState = null;

                executeGuarded(event, guard, playbackAction, nextState, mapper);
                break;
            }
        }
    }
}
