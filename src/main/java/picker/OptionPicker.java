package picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import choice.Choices;

import com.quadatia.epic.function.EpicConsumer;
import com.quadatia.epic.function.EpicSupplier;

import java.util.Arrays;

/**
 * One settings row: shows its title and the stored choice; a tap offers the choices in a
 * single-choice dialog with the stored one checked, and a pick is stored and shown.
 */
public final class OptionPicker implements View.OnClickListener {

    public final Activity activity;
    public final TextView view;
    public final String title;
    public final Choices choices;
    public final EpicSupplier getter;
    public final EpicConsumer<Object> setter;

    public OptionPicker(Activity activity, TextView view, String title, Choices choices, EpicSupplier getter, EpicConsumer<Object> setter) {
        this.activity = activity;
        this.view = view;
        this.title = title;
        this.choices = choices;
        this.getter = getter;
        this.setter = setter;
        // The click listener is set here, so a tap can come before the caller's first update().
        view.setOnClickListener(this);
    }

    /**
     * Index of the stored choice, -1 when it is not among the choices.
     */
    public final int selected() {
        // indexOf compares with equals; a null or unknown stored value gives -1.
        return Arrays.asList(choices.values).indexOf(getter.get());
    }

    public final void update() {
        int index = selected();
        // When the stored value is not among the choices, only the title is shown.
        view.setText(index < 0 ? title : title + "\n" + choices.labels[index]);
    }

    @Override
    public final void onClick(View v) {
        // Each item shows its label over its summary.
        CharSequence[] items = new CharSequence[choices.labels.length];
        for (int i = 0; i < items.length; i++) {
            // summaries needs an entry for every label, or this throws
            // ArrayIndexOutOfBoundsException.
            items[i] = choices.labels[i] + "\n" + choices.summaries[i];
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selected(), (dialog, which) -> {
                    setter.accept(choices.values[which]);
                    update();
                    // Dismissed right after the pick is stored, so no OK button is needed.
                    dialog.dismiss();
                })
                .show();
    }
}
