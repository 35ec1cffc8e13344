package screen;

import android.view.ViewGroup;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;

/**
 * Builds the main content into the ads layout's content container, so the handlers created after
 * it find their views.
 */
public final class MainLayout {

    public final ViewGroup content;

    public MainLayout(MainActivity activity) {
        content = activity.findViewById(R.id.base_content);
        // attachToRoot is true, so the views join the container now, before any handler looks them
        // up.
        activity.getLayoutInflater().inflate(R.layout.content_main, content, true);
    }
}
