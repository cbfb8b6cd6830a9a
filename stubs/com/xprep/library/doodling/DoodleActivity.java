// Stand-in for the doodling library's DoodleActivity (no registry here serves the library).
// It draws nothing: it returns the images it was opened with ("FILE_PATHS_LIST") unedited as
// "EDITED_IMAGE_PATHS" with RESULT_OK.
package com.xprep.library.doodling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.xprep.library.doodling.models.SelectedFile;
import java.util.ArrayList;

public class DoodleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SelectedFile> files = getIntent().getParcelableArrayListExtra("FILE_PATHS_LIST");
        if (files == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("EDITED_IMAGE_PATHS", files));
        }
        finish();
    }
}
