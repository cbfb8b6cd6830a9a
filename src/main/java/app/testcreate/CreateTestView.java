package app.testcreate;

import java.util.ArrayList;

import co.classplus.app.data.model.base.BatchBaseModel;
import co.classplus.app.ui.base.MvpView;

/** The test-type step of the create-test steps. */
public interface CreateTestView extends MvpView {

    /**
     * Receives the batches once they are loaded.
     */
    void onBatchesLoaded(ArrayList<BatchBaseModel> batches);
}
