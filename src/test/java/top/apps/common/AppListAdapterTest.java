package top.apps.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Checks that AppListAdapter copes with a null app list and a null tap listener, using a plain
 * Robolectric activity as the host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Attaching the RecyclerView and idling the main looper lets layout run, so child views exist
     * when the test reads them.
     */
    private RecyclerView show(AppListAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        ShadowLooper.idleMainLooper();
        return recyclerView;
    }

    @Test
    public void nullListShowsNoRows() {
        // A null list must count as empty rather than fail during layout.
        assertEquals(0, show(new AppListAdapter(activity, null, null)).getChildCount());
    }

    @Test
    public void tapWithoutListenerDoesNothing() {
        AppInfo app = new AppInfo("Player", null, "com.example.player");
        RecyclerView recyclerView = show(new AppListAdapter(activity, Collections.singletonList(app), null));

        // With a null listener the click must neither throw nor start any activity, which the
        // shadow then confirms.
        recyclerView.getChildAt(0).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
