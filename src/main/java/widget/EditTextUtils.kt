package widget

import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat

/** Scrolling switches for text fields and lists placed inside scrolling parents. */
object EditTextUtils {

    /** Turns nested scrolling of the view on or off, so a parent scroll view scrolls it as a whole. */
    @JvmStatic fun setNestedScrollingEnabled(view: View?, enabled: Boolean) {
        view?.let { ViewCompat.setNestedScrollingEnabled(it, enabled) }
    }

    /**
     * Another name for setNestedScrollingEnabled, with the same effect.
     */
    @JvmStatic fun setScrollEnabled(view: View?, enabled: Boolean) = setNestedScrollingEnabled(view, enabled)

    /**
     * Another name for setNestedScrollingEnabled, with the same effect.
     */
    @JvmStatic fun setAllowScroll(view: View?, enabled: Boolean) = setNestedScrollingEnabled(view, enabled)

    // attend: the student attendance screen switches its list and content this way.
    @JvmStatic fun setEnabledState(view: View?, enabled: Boolean) = setNestedScrollingEnabled(view, enabled)

    /** Sets up a text field: whether it scrolls inside its parent, with the cursor at the end of its text. */
    @JvmStatic fun setupEditText(editText: EditText?, scrollEnabled: Boolean) {
        // A null field is ignored.
        editText ?: return
        setNestedScrollingEnabled(editText, scrollEnabled)
        // Null text puts the cursor at 0.
        editText.setSelection(editText.text?.length ?: 0)
    }
}
