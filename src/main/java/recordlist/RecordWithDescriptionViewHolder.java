/*
 * Record row holder that also shows the record's description. Both bind and bindRecord run the
 * parent's filling of date, duration and tags, then set the description text.
 */
package recordlist;

import android.view.View;
import android.widget.TextView;

import com.brameza.picorecorder.dto.RecordDto;

public final class RecordWithDescriptionViewHolder extends RecordViewHolder {
    public final TextView descriptionView;

    public RecordWithDescriptionViewHolder(View itemView, TextView dateView, TextView durationView, View button, TextView descriptionView) {
        super(itemView, dateView, durationView, button);

        this.descriptionView = descriptionView;
    }

    @Override
    public final void bind(RecordDto recordDto) {
        this.bindRecord(recordDto);
    }

    @Override
    public final void bindRecord(RecordDto recordDto) {
        super.bindRecord(recordDto);

        this.descriptionView.setText(recordDto.getDescription());
    }
}
