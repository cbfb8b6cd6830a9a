package listeners;

/** A confirm action (e.g. a list's Done button). */
public interface OnConfirmListener {
    /**
     * Called on each press with no arguments, so the implementer acts on its own state.
     */
    void onConfirm();
}
