package listeners;

/**
 * Receives the text of an input dialog when one of its two buttons is pressed.
 *
 * The dialog calls {@link #onLeftOptionClicked} (cancel side) and {@link #onRightOptionClicked}
 * (confirm side). Screens implement whichever name suits them: the cancel side reaches
 * onCancel, then onLeftClick; the confirm side reaches onConfirm, then onDone, onSubmit and
 * onRightClick. Each step passes on to the next unless overridden.
 */
public interface TextInputListener {

    /**
     * Overriding any step without calling the default cuts off the names after it.
     */
    default void onLeftOptionClicked(String text) {
        onCancel(text);
    }

    default void onRightOptionClicked(String text) {
        onConfirm(text);
    }

    default void onCancel(String text) {
        onLeftClick(text);
    }

    /**
     * End of the cancel chain: with nothing overridden, the cancel button does nothing.
     */
    default void onLeftClick(String text) {
    }

    default void onConfirm(String text) {
        onDone(text);
    }

    default void onDone(String text) {
        onSubmit(text);
    }

    default void onSubmit(String text) {
        onRightClick(text);
    }

    /**
     * End of the confirm chain: with nothing overridden, the entered text is dropped.
     */
    default void onRightClick(String text) {
    }
}
