/*
 * Names three fixed kinds; Gson reads and writes each by its constant name.
 */
package co.classplus.app.data.model.student;

import com.google.gson.annotations.SerializedName;

public enum TYPE {
    PARENT, TUTOR, REVIEWLIST;
}
