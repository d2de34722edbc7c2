/*
 * Holds one permission name constant, a string under the application package.
 */
package com.fenrinex.rycxapp;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.fenrinex.rycxapp.permission.JPUSH_MESSAGE";
  }
}
