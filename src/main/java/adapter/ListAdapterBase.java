package adapter;

import android.media.MediaPlayer;
import android.widget.BaseAdapter;

import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.dto.RecordDto;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter over items; reload reads them again from the record store.
 */
public abstract class ListAdapterBase extends BaseAdapter {

    public final LanbezaApplication app;

    /**
     * The list the adapter shows. reload changes it only on the main thread.
     */
    public final List items;

    public ListAdapterBase(LanbezaApplication app, List items) {
        this.app = app;
        this.items = items;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int position) { return items.get(position); }

    /**
     * The id is the position, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) { return position; }

    /**
     * Reads the recordings, newest name first, on the calling thread (it may take long); the list
     * is swapped and redrawn on the main thread only.
     */
    public final void reload() {
        // File::isFile skips subdirectories. A missing or unreadable directory gives null, and an
        // empty list is swapped in.
        File[] files = app.recordStore.directory.listFiles(File::isFile);
        List loaded = new ArrayList<>();
        if (files != null) {
            // Sorts by path, descending; lastModified plays no part in the order.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Each duration opens a player on this thread. That is the slow part, and the
                // reason this work stays off the main thread.
                loaded.add(new RecordDto(file, RecordDto.Type.RECORD, file.getName(), null, file.lastModified()).setDuration(duration(file)));
            }
        }
        // loaded is complete before the swap, so getCount and getView never see a half-filled
        // list.
        app.mainExecutor.execute(() -> {
            items.clear();
            items.addAll(loaded);
            notifyDataSetChanged();
        });
    }

    /**
     * Length in ms as the player reads it; 0 for a file it cannot read, e.g. one still recording.
     */
    private static int duration(File file) {
        // One player per file, released in finally even when the file fails to prepare.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }
}
