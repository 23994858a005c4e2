package top.apps.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Runs MainActivity under Robolectric against a faked package manager that holds two music apps
 * and one other app. The tests then check which rows appear, what a tap starts and records, and
 * how the reset menu item and a vanished app are handled. Each test finds rows by their label
 * after idling the main looper, so pending adapter updates have been drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    /**
     * Packages are installed before the activity is set up because the list is built only once, in
     * onCreate. The test expects tunein.player and ru.yandex.music to be in Constants.PACKAGES and
     * com.example.notes not to be.
     */
    @Before
    public void installAppsAndStart() throws Exception {
        install("tunein.player", "TuneIn");
        install("ru.yandex.music", "Yandex Music");
        install("com.example.notes", "Notes");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void install(String packageName, String label) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(packageInfo);
        // A launcher activity with a MAIN/LAUNCHER filter is what makes getLaunchIntentForPackage
        // return an intent; without it the app would be left out of the list.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    private RecyclerView list() {
        ShadowLooper.idleMainLooper();
        return controller.get().findViewById(R.id.appList);
    }

    /**
     * Returns null when no visible row has that label, which listsOnlyInstalledMusicApps uses to
     * show that an app is absent.
     */
    private View row(String label) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(text(row, R.id.appName))) {
                return row;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyInstalledMusicApps() {
        assertEquals(2, list().getAdapter().getItemCount());
        for (String label : new String[] {"TuneIn", "Yandex Music"}) {
            // Before any tap, each row shows "-" for the last-used time and "0" for the count.
            assertEquals("-", text(row(label), R.id.lastUsed));
            assertEquals("0", text(row(label), R.id.textCounter));
        }
        assertNull(row("Notes"));
    }

    @Test
    public void tapOpensTheAppAndCountsTheUse() {
        row("TuneIn").performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("tunein.player", started.getComponent().getPackageName());

        // Pausing and resuming runs onResume, whose rebind makes the new count and time visible.
        controller.pause().resume();
        assertEquals("1", text(row("TuneIn"), R.id.textCounter));
        assertNotEquals("-", text(row("TuneIn"), R.id.lastUsed));

        row("TuneIn").performClick();
        controller.pause().resume();
        assertEquals("2", text(row("TuneIn"), R.id.textCounter));
        // Counts are kept per package, so the app that was never tapped keeps its initial values.
        assertEquals("-", text(row("Yandex Music"), R.id.lastUsed));
        assertEquals("0", text(row("Yandex Music"), R.id.textCounter));
    }

    @Test
    public void tapOnAnAppRemovedSinceTheListWasBuiltStartsNothing() {
        // Removing both the launcher activity and the package makes the launch intent null while
        // the row is still shown.
        ShadowPackageManager packageManager = shadowOf(controller.get().getPackageManager());
        packageManager.removeActivity(new ComponentName("tunein.player", "tunein.player.Main"));
        packageManager.removePackage("tunein.player");

        row("TuneIn").performClick();

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().resume();
        assertEquals("0", text(row("TuneIn"), R.id.textCounter));
    }

    @Test
    public void resetMenuItemClearsCountsAndTimes() {
        row("TuneIn").performClick();
        controller.pause().resume();
        assertEquals("1", text(row("TuneIn"), R.id.textCounter));

        // Runs the reset item as the options menu would. True means onOptionsItemSelected handled
        // it, and because that handler rebinds the rows itself, no pause and resume is needed
        // before the check.
        assertTrue(controller.get().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.reset, 0));

        assertEquals("-", text(row("TuneIn"), R.id.lastUsed));
        assertEquals("0", text(row("TuneIn"), R.id.textCounter));
    }
}
