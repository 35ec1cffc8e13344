/*
 * Holder for a header row: binding tags the row view with the RecordDto and shows the record's
 * name in its label.
 */
package recordlist;

import android.view.View;
import android.widget.TextView;

import com.brameza.picorecorder.dto.RecordDto;

import holder.ViewHolderBase;

public final class HeaderViewHolder extends ViewHolderBase {
    public final TextView nameView;

    public HeaderViewHolder(View itemView, TextView nameView) {
        super(itemView);

        this.nameView = nameView;
    }

    @Override
    public final void bind(RecordDto recordDto) {
        this.itemView.setTag(recordDto);
        this.nameView.setText(recordDto.getName());
    }
}
