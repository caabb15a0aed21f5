/*
 * Checked exception that carries only a message string, so callers must catch or declare it.
 */
package com.lorsatro.android.ixtanex.changelog.internal;

public class ChangeLogException extends Exception {

  public ChangeLogException(String message) {
    super(message);
  }
}
