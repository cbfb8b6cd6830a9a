package co.thor.irjez;

/**
 * Property ids of the data-binding variables, as the chat binding notifies them (the build tools
 * would generate this class).
 */
public class BR {
  public static final int _all = 0;

  public static final int primaryText = 8;

  public static final int secondaryText = 13;

  public static final int viewModel = 21;
}
