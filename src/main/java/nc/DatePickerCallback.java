package nc;

/** Receives the date picked in a date picker dialog; month counts from 0 as in Calendar. */
public interface DatePickerCallback {

    void onDateSet(int year, int month, int dayOfMonth);

    /** Called by the dialog; passes the date on to {@link #onDateSet}. */
    default void onDateSelected(int year, int month, int dayOfMonth) {
        // Implementers override only onDateSet; the date reaches it unchanged.
        onDateSet(year, month, dayOfMonth);
    }
}
