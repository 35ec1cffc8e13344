package controller;

import android.content.Context;

import com.brameza.picorecorder.R;

import res.ResourceGroup;

/**
 * The labels of the main screen's buttons, loaded once when the group is built.
 */
public final class Labels extends ResourceGroup {

    /**
     * Field initializers run after the ResourceGroup constructor, so these strings are looked up
     * once, after super(context), and a later language change is not picked up.
     */
    public final String record = string(R.string.main_record);
    public final String pause = string(R.string.main_pause);
    public final String resume = string(R.string.main_resume);
    public final String stop = string(R.string.main_stop);
    public final String cancel = string(R.string.main_cancel);
    public final String rewind = string(R.string.main_rewind);
    public final String forward = string(R.string.main_forward);

    public Labels(Context context) { super(context); }
}
