/*
 * Adds nothing to BatchStats and inherits all its fields and parcelling.
 */
package co.classplus.app.data.model.tests.student;

import co.classplus.app.data.model.tests.stats.BatchStats;
import com.google.gson.annotations.SerializedName;

public class StudentTestStatsv2 extends BatchStats {
}
