/*
 * Holds how many students got each of six grades, and flattens those counts into a list in fixed
 * order.
 */
package co.classplus.app.data.model.tests.stats;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class TestGrades {
    @SerializedName("a")
    private int a;
    @SerializedName("b")
    private int b;
    @SerializedName("c")
    private int c;
    @SerializedName("d")
    private int d;
    @SerializedName("e")
    private int e;
    @SerializedName("f")
    private int f;

    public int getA() { return a; }
    public void setA(int a) { this.a = a; }
    public int getB() { return b; }
    public void setB(int b) { this.b = b; }
    public int getC() { return c; }
    public void setC(int c) { this.c = c; }
    public int getD() { return d; }
    public void setD(int d) { this.d = d; }
    public int getE() { return e; }
    public void setE(int e) { this.e = e; }
    public int getF() { return f; }
    public void setF(int f) { this.f = f; }
    /** Number of students per grade, A first and F last. */
    public static ArrayList<Integer> getGradeValues(TestGrades grades) {
        ArrayList<Integer> values = new ArrayList<>();
        // A null input gives an empty list, not six zeros, so callers must check the size before
        // indexing.
        if (grades == null) return values;
        // The order is a, b, c, d, e, f. For example, with a=4, b=7 and the rest 0, the result is
        // [4, 7, 0, 0, 0, 0].
        values.add(grades.a); values.add(grades.b); values.add(grades.c);
        values.add(grades.d); values.add(grades.e); values.add(grades.f);
        return values;
    }
}
