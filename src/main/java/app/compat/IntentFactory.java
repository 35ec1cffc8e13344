/*
 * Builds Android intents and pending-intent flags that work across API levels: pendingIntentFlags
 * adds FLAG_IMMUTABLE on API 23 (M) and later, and newIntent gives each intent a clock-based
 * action.
 */
package app.compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import text.Texts;

public abstract class IntentFactory {

    public static final int pendingIntentFlags = SdkVersions.atLeastM
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            : PendingIntent.FLAG_UPDATE_CURRENT;


    // The timestamped action keeps each intent distinct.
    public static Intent newIntent(Context context, Class<?> cls) {
        // The action depends only on the millisecond clock, so two calls in the same millisecond
        // yield equal actions.
        return new Intent(context, cls).setAction(
                Texts.format(
                        "%s.%s",
                        "com.quadatia.andes",
                        Texts.format("action-%d", System.currentTimeMillis())
                )
        );
    }
}
