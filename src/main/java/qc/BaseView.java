package qc;

import co.classplus.app.data.model.tests.Topic;

/** What a topic list asks of the screen holding it. */
public interface BaseView {

    /**
     * Implemented by the screen that holds the topic tabs; each tab calls it when a Preview link
     * is tapped.
     */
    interface AdapterCallback {
        /** Opens the topic's preview. */
        void openTopicPreview(Topic topic);
    }
}
