/*
 * Holds fixed build settings as compile-time constants: package name, debug flag, build type, an
 * empty flavor name, and version code and name.
 */
package me.pelsatix.android;

public final class AppConfig {

    public static final String PACKAGE_NAME = "me.pelsatix.android";

    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final String BUILD_TYPE = "debug";

    public static final String FLAVOR_NAME = "";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0.0";
}
