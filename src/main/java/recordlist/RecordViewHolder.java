/*
 * Holds a record row's date, duration and play-button views and fills them from a RecordDto,
 * tagging both the row and the button with it.
 */
package recordlist;

import android.view.View;
import android.widget.TextView;

import com.brameza.picorecorder.dto.RecordDto;

import java.util.Date;
import java.util.Locale;

import formatting.DateFormats;
import holder.ViewHolderBase;

public class RecordViewHolder extends ViewHolderBase {
    public final TextView dateView;
    public final TextView durationView;
    public final View button;

    public RecordViewHolder(View itemView, TextView dateView, TextView durationView, View button) {
        super(itemView);

        this.dateView = dateView;
        this.durationView = durationView;
        this.button = button;
    }

    /**
     * Delegates to bindRecord, which a subclass can extend to fill more views.
     */
    @Override
    public void bind(RecordDto recordDto) {
        bindRecord(recordDto);
    }

    public void bindRecord(RecordDto recordDto) {
        this.itemView.setTag(recordDto);
        this.button.setTag(recordDto);

        String date = DateFormats.timestampFormat.format(new Date(recordDto.getTimestamp()));

        this.dateView.setText(date);

        // Duration is in milliseconds, and any remainder below a second is dropped. For example,
        // 125000 gives 2 minutes 5 seconds, shown as " 2m  5s", while 42000 shows only "42s".
        long seconds = recordDto.getDuration() / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        String timeText;
        if (minutes > 0) {
            timeText = String.format(Locale.getDefault(), "%2dm %2ds", minutes, seconds);
        } else {
            timeText = String.format(Locale.getDefault(), "%2ds", seconds);
        }

        this.durationView.setText(timeText);
    }
}
