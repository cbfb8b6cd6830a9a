package co.thor.irjez;

/**
 * Property ids of the data-binding variables, as the chat binding notifies them (the build tools
 * would generate this class).
 */
public class BR {
  /**
   * Id 0 notifies every bound property at once.
   */
  public static final int _all = 0;

  public static final int primaryText = 8;

  public static final int secondaryText = 13;

  // bundle: the bundle recommendation rows (header and course items)
  public static final int emblem = 61;

  public static final int heading = 62;

  public static final int key = 63;

  public static final int viewModel = 21;
}
