package garlarex.com.pos_print;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "garlarex.com.pos_print";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 37;

  public static final String VERSION_NAME = "4.6";
}
