package top.apps.common;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the list shows it: its label, icon and package name.
 */
class AppInfo {

    private final String name;
    private final Drawable icon;
    private final String packageName;

    /**
     * The icon may be null, as the adapter test passes none; no argument is checked here.
     */
    AppInfo(String name, Drawable icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }

    String getName() {
        return name;
    }

    Drawable getIcon() {
        return icon;
    }

    String getPackageName() {
        return packageName;
    }

}
