/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.dortatra.community;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dortatra.community.permission.JPUSH_MESSAGE";
  }
}
