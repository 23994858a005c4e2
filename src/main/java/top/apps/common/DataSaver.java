/*
 * Keeps per-app usage data in the activity's private SharedPreferences. The keys are the package
 * name plus the suffix "_lastUsed" or "_count". Missing values read as 0. Writes use apply(),
 * which updates memory at once and writes to disk later.
 */
package top.apps.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

class DataSaver {

    static long getLastUsed(Activity activity, String packageName) {
        return getPreferences(activity).getLong(packageName + "_lastUsed", 0);
    }

    static void saveLastUsed(Activity activity, String packageName) {
        getPreferences(activity).edit().putLong(packageName + "_lastUsed", System.currentTimeMillis()).apply();
    }

    // for counters

    static int getCount(Activity activity, String packageName) {
        return getPreferences(activity).getInt(packageName + "_count", 0);
    }

    static void incrementCount(Activity activity, String packageName) {
        // Reads the current value and stores it plus one, so the first call for a package stores
        // 1.
        getPreferences(activity).edit().putInt(packageName + "_count", getCount(activity, packageName) + 1).apply();
    }

    static void resetCount(Activity activity) {
        // clear() removes every key, so last-used timestamps are lost along with the counters.
        getPreferences(activity).edit().clear().apply();
    }

    // utils

    private static SharedPreferences getPreferences(Activity activity) {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

}
