package app.test.marks;

import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.data.model.student.TestLinkModel;
import co.classplus.app.data.model.tests.stats.BatchStats;
import co.classplus.app.data.model.tests.student.StudentTestStatsv2;
import co.classplus.app.ui.base.MvpView;

/** The marks screen: receives each page of the test's student marks, or the failure to load them. */
public interface TestMarksView extends MvpView {
    /**
     * allClear is the presenter's reset flag: true replaces the shown rows, false appends the
     * page.
     */
    void showStats(BatchStats stats, boolean allClear);

    /**
     * Called after loading has stopped. The error itself goes through handleApiError.
     */
    void onStatsError();

    void onTestLinkSelected(TestLinkModel.TestLink link, TestBaseModel testBaseModel);

    void onRefresh();

    void onTestStatsLoaded(StudentTestStatsv2 info);

    void onSectionsToggled(boolean enabled);
}
