package fh;

import java.util.ArrayList;

import co.classplus.app.data.model.tests.Topic;
import co.classplus.app.ui.base.MvpView;

/** The topic step: receives the tutor's own topics and all topics of a chapter. */
public interface TopicSelectionView extends MvpView {

    /**
     * The presenter always passes non-null lists, either of which may be empty.
     */
    void onTopicsLoaded(ArrayList<Topic> tutorTopics, ArrayList<Topic> allTopics);
}
