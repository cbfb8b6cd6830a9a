package co.classplus.app.data.model.student.dashboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import co.classplus.app.data.model.base.BatchBaseModel;

/** A student's dashboard: their batches and how many tests they have taken and have ahead. */
public class StudentDashboard {
    /**
     * Null when the key is absent.
     */
    @SerializedName("batches")
    private ArrayList<BatchBaseModel> batches;
    /**
     * Both counts read 0 when the server leaves them out.
     */
    @SerializedName("testsTaken")
    private int testsTaken;
    @SerializedName("upcomingTests")
    private int upcomingTests;

    public ArrayList<BatchBaseModel> getBatches() { return batches; }
    public int getTestsTaken() { return testsTaken; }
    public int getUpcomingTests() { return upcomingTests; }
}
