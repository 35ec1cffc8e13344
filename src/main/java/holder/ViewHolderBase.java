package holder;

import android.view.View;

import com.brameza.picorecorder.dto.RecordDto;

/**
 * One list row: its root view, filled from a RecordDto by bind.
 */
public abstract class ViewHolderBase {

    public final View itemView;

    /**
     * The root view stays the same for the holder's whole life; bind only refills what it shows.
     */
    public ViewHolderBase(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(RecordDto recordDto);
}
