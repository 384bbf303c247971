package destiny.photofocus;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
