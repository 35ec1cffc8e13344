package res;

import android.content.Context;

/**
 * Base of the groups of resources that are read once, when the group is built.
 */
public abstract class ResourceGroup {

    public final Context context;

    public ResourceGroup(Context context) { this.context = context; }

    /**
     * Subclass field initialisers call this. The super constructor has already set context when
     * they run.
     */
    protected String string(int id) { return context.getString(id); }
}
