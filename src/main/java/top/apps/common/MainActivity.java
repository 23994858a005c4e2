/*
 * Shows the installed, launchable apps whose package is in Constants.PACKAGES and starts one when
 * its row is tapped. The activity is its own tap listener, so a tap comes back to onItemTapped,
 * which launches the app and records the use through DataSaver. The list is built once in
 * onCreate, and onResume and the reset item only rebind rows so that stored usage shows.
 */
package top.apps.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import top.apps.extended.Constants;

/**
 * Lists the installed music apps that can be launched, and opens one on a tap.
 */
public class MainActivity extends Activity implements AppListAdapter.ItemTappedListener {

    private AppListAdapter appListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity is passed twice, as the context and as the listener that receives row taps.
        appListAdapter = new AppListAdapter(this, getMusicApps(), this);
        RecyclerView appList = findViewById(R.id.appList);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(appListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the adapter reads the last-used time and count on every bind
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            DataSaver.resetCount(this);
            appListAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemTapped(String packageName) {
        // null once the app is uninstalled or disabled after the list was built
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return;
        }
        startActivity(launchIntent);
        // Usage is recorded only after a launch intent was found, so a tap on a vanished app
        // leaves its count unchanged.
        DataSaver.saveLastUsed(this, packageName);
        DataSaver.incrementCount(this, packageName);
    }

    private List<AppInfo> getMusicApps() {
        PackageManager packageManager = getPackageManager();
        List<AppInfo> appInfoList = new ArrayList<>();
        // Flags 0 asks for plain ApplicationInfo entries. Both conditions are needed, because a
        // listed package without a launcher entry would show a row whose tap does nothing.
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if (Constants.PACKAGES.contains(app.packageName)
                    && packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                appInfoList.add(new AppInfo(app.loadLabel(packageManager).toString(),
                        app.loadIcon(packageManager), app.packageName));
            }
        }
        return appInfoList;
    }

}
