package app.test.chapters;

import java.util.ArrayList;

import co.classplus.app.data.model.base.NameId;
import co.classplus.app.ui.base.MvpView;

/** The chapter step: receives the chapters of the test's subject in its batch. */
public interface ChapterView extends MvpView {

    /**
     * Never null from ChapterPresenter: an absent list arrives as an empty one.
     */
    void setChapters(ArrayList<NameId> chapters);
}
