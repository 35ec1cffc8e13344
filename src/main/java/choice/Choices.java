package choice;

import valued.Valued;

/**
 * The options of one setting: values, labels and summaries, matched by index.
 */
public final class Choices {

    public final Valued[] values;
    public final String[] labels;
    public final String[] summaries;

    /**
     * The arrays are stored as given, not copied. They must be the same length, and nothing here
     * checks it.
     */
    public Choices(Valued[] values, String[] labels, String[] summaries) {
        this.values = values;
        this.labels = labels;
        this.summaries = summaries;
    }
}
