/*
 * Unwraps a timetable response: "data" maps to events, whose "events" key maps to timetableEvents.
 */
package co.classplus.app.data.model.timetable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A page of the timetable: the day's events. */
public class TimetableEventModel {
    @SerializedName("data")
    private Events events;

    public Events getEvents() { return events; }

    public static class Events {
        /**
         * The JSON key and the field name differ. Renaming the field keeps the mapping, because
         * SerializedName fixes the key.
         */
        @SerializedName("events")
        private ArrayList<TimetableEvent> timetableEvents;

        public ArrayList<TimetableEvent> getTimetableEvents() { return timetableEvents; }
    }
}
