package app.listeners;

/**
 * Receives the button presses of a two-button message dialog. The left button is the negative
 * (cancel) one, the right button the positive one.
 *
 * Dialogs call onLeftOptionClicked/onRightOptionClicked or onLeftOptionClick/onRightOptionClick;
 * both reach onNegativeButtonClicked/onPositiveButtonClicked unless a screen overrides an
 * earlier name.
 */
public interface MessageDialogListener {

    /**
     * Every method has a default, so a listener overrides only the buttons it cares about. Either
     * name of a press ends in the same handler.
     */
    default void onLeftOptionClicked() {
        onLeftOptionClick();
    }

    default void onRightOptionClicked() {
        onRightOptionClick();
    }

    default void onLeftOptionClick() {
        onNegativeButtonClicked();
    }

    default void onRightOptionClick() {
        onPositiveButtonClicked();
    }

    /**
     * Empty by default, so a press no screen handles does nothing.
     */
    default void onNegativeButtonClicked() {
    }

    default void onPositiveButtonClicked() {
    }
}
