package controller;

import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEventBus;

/**
 * Base of the main screen's handlers: the activity, the app and its bus, and the icons and labels
 * the handlers bind to their buttons.
 */
public abstract class ActivityEventHandler {

    public final MainActivity activity;

    public final LanbezaApplication app;

    public final LanbezaEventBus eventBus;

    public final Icons icons;

    public final Labels labels;

    public ActivityEventHandler(MainActivity activity) {
        this.activity = activity;
        // The application must be a LanbezaApplication, or the cast throws here.
        this.app = (LanbezaApplication) activity.getApplicationContext();
        // Taken once, when the handler is made.
        this.eventBus = app.eventBus;
        // Each handler gets its own Icons.
        this.icons = new Icons();
        // Read through the activity, so the labels follow the locale it applied.
        this.labels = new Labels(activity);
    }
}
