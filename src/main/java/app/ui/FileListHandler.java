/*
 * Shows the recordings list through a RecordListAdapter and reacts to bus events on the main
 * executor. Recording and Playing disable the list, Stopped re-enables it, and FileUpdate or
 * Stopped reloads the adapter.
 */
package app.ui;

import android.widget.ListView;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.event.LanbezaEvent;

import controller.ActivityEventHandler;
import eventbus.EventHandler;
import recordlist.RecordListAdapter;
import collections.ArrayUtils;

public final class FileListHandler extends ActivityEventHandler implements EventHandler {

    public FileListHandler(MainActivity activity) {
        super(activity);

        this.list = activity.findViewById(R.id.clipsList);

        adapter = new RecordListAdapter(app, activity);

        list.setAdapter(adapter);

        // Subscribing last means handle only runs after list and adapter are assigned.
        eventBus.subscribe(app.mainExecutor, this);
    }

    @Override
    public void handle(Object o) {
        LanbezaEvent event = (LanbezaEvent) o;

        // These checks are independent, not else-if, so Stopped both re-enables the list and runs
        // adapter.reload.
        if (ArrayUtils.contains(event.type, new LanbezaEvent.Type[]{LanbezaEvent.Type.Recording, LanbezaEvent.Type.Playing})) {
            list.setEnabled(false);
        }

        if (ArrayUtils.contains(event.type, new LanbezaEvent.Type[]{LanbezaEvent.Type.Stopped})) {
            list.setEnabled(true);
        }

        if (ArrayUtils.contains(event.type, new LanbezaEvent.Type[]{LanbezaEvent.Type.FileUpdate, LanbezaEvent.Type.Stopped})) {
            // The reload is submitted to app.executor, not the main executor that handle is
            // subscribed on, so handle does not wait for it.
            app.executor.execute(adapter::reload);
        }
    }

    public final ListView list;

    public final RecordListAdapter adapter;

}
