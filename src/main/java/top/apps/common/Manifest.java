/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package top.apps.common;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "top.apps.music.permission.C2D_MESSAGE";
  }
}
