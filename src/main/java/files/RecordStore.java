package files;

import android.content.Context;

import java.io.File;

/**
 * The app's own folder of recordings, under its files folder; created when missing.
 */
public final class RecordStore {

    public final File directory;

    public RecordStore(Context context) {
        this.directory = new File(context.getFilesDir(), "records");
        // Does nothing when the folder already exists, so building a store again leaves existing
        // recordings in place.
        directory.mkdirs();
    }

    /**
     * Path of the named file in the folder, e.g. "record-1.mp3".
     */
    public String pathOf(String name) {
        return new File(directory, name).getPath();
    }
}
