/*
 * Holds the app_name resource identifier as a constant; private constructors prevent instantiation
 * of either class.
 */
package telvanix.online.securedpreferencestore;

public final class AppResources {
  private AppResources() {
  }

  public static final class StringResources {
    public static final int app_name = 0x7f110028;

    private StringResources() {
    }
  }
}
