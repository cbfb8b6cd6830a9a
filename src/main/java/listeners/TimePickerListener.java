package listeners;

/** Receives the time picked in a time picker dialog. */
public interface TimePickerListener {

    /**
     * The only abstract method, so a lambda can implement this interface.
     */
    void onTimeSet(int hour, int minute);

    /** Called by the dialog; passes the time on to {@link #onTimeSet}. */
    default void onTimeSelected(int hour, int minute) {
        onTimeSet(hour, minute);
    }
}
