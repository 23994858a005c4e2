package top.apps.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "top.apps.music";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "MusicApps";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
