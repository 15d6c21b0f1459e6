package app.validation.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * Activity base class that provides view caching functionality.
 */
public abstract class ViewCachingActivity extends AppCompatActivity {

    public HashMap viewCache;

    /**
     * Gets a cached view by ID. Looks up the view once and stores it in the cache.
     *
     * @param id the view ID to look up
     * @return the cached view
     */
    public View getCachedView(int id) {
        // The map is created on first use, so nothing has to set it up before the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);
        // A lookup that found no view stores null, which reads back as a miss, so that id is
        // looked up again on the next call.
        if (view == null) {
            View newView = findViewById(id);
            viewCache.put(id, newView);
            return newView;
        }
        return view;
    }
}
