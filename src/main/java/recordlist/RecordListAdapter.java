/*
 * Adapter that turns each RecordDto in the inherited item list into a row view chosen by the
 * record's type: a header, a record, or a record with a description. Each call inflates a fresh
 * layout and looks up its child views. Record rows are wired to the shared listeners. The views
 * then go to a holder whose bind fills the texts and tags the views with the DTO. convertView is
 * not consulted, so no row view is reused.
 */
package recordlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.dto.RecordDto;

import java.util.ArrayList;

import adapter.ListAdapterBase;
import click.RecordClickListener;
import holder.ViewHolderBase;
import longclick.RecordLongClickListener;

public final class RecordListAdapter extends ListAdapterBase {
    public final RecordClickListener clickListener;
    public final RecordLongClickListener longClickListener;

    /**
     * Starts with an empty list; one click listener and one long-click listener are created here
     * and shared by every record row.
     */
    public RecordListAdapter(LanbezaApplication lanbezaApplication, Activity activity) {
        super(lanbezaApplication, new ArrayList<>());
        clickListener = new RecordClickListener(lanbezaApplication, activity);
        longClickListener = new RecordLongClickListener(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase holder = null;
        Context context = parent.getContext();

        // Every item is assumed to be a RecordDto; any other type fails the cast.
        RecordDto recordDto = (RecordDto) items.get(position);

        // Each handled case must assign holder, since bind is called on it after the switch.
        switch (recordDto.getType()) {
            case HEADER:
                View header = View.inflate(parent.getContext(), R.layout.list_item_header, null);
                TextView nameView = header.findViewById(R.id.lihName_txtName);
                holder = new HeaderViewHolder(header, nameView);
                break;
            case RECORD:
                View item = View.inflate(context, R.layout.list_item_record, null);
                TextView dateView = item.findViewById(R.id.listItem_txtDate);
                TextView durationView = item.findViewById(R.id.listItem_txtDuration);
                View button = item.findViewById(R.id.listItem_btnPlay);

                item.setOnClickListener(clickListener);
                item.setOnLongClickListener(longClickListener);
                // Plain clicks on the play button go to the long-click listener; bindRecord tags
                // the button with the same DTO as the row.
                button.setOnClickListener(longClickListener);

                holder = new RecordViewHolder(item, dateView, durationView, button);
                break;
            case RECORD_WITH_DESCRIPTION:
                View itemWithDescription = View.inflate(context, R.layout.list_item_record_with_description, null);
                TextView dateViewWd = itemWithDescription.findViewById(R.id.listItem_txtDate);
                TextView durationViewWd = itemWithDescription.findViewById(R.id.listItem_txtDuration);
                View buttonWd = itemWithDescription.findViewById(R.id.listItem_btnPlay);

                itemWithDescription.setOnClickListener(clickListener);
                itemWithDescription.setOnLongClickListener(longClickListener);
                buttonWd.setOnClickListener(longClickListener);

                TextView descriptionView = itemWithDescription.findViewById(R.id.listItem_txtDescription);
                holder = new RecordWithDescriptionViewHolder(itemWithDescription, dateViewWd, durationViewWd, buttonWd, descriptionView);
                break;
        }

        holder.bind(recordDto);

        return holder.itemView;
    }
}
