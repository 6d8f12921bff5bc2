package demo.f1coders.schoolbell;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "demo.f1coders.schoolbell";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "17";
}
