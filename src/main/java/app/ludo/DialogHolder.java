/*
 * Holds a static instance slot and a shared AlertDialog reference.
 */
package app.ludo;

import android.app.AlertDialog;

public class DialogHolder {
  public static DialogHolder instance;
  public AlertDialog dialog;
}
