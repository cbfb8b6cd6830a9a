// Stand-in for the file-picker library's PhotoPickerBuilder (the library is not among the build's
// dependencies). pickPhoto opens the system's image picker (ACTION_GET_CONTENT for images, several
// allowed when maxCount > 1) for a result with the library's request code, 233.
package filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import filepicker.models.SortingType;

public class PhotoPickerBuilder {

    public static final int REQUEST_CODE_PHOTO = 233;

    public static final PhotoPickerBuilder instance = new PhotoPickerBuilder();

    private int maxCount = 1;
    private ArrayList<Uri> selectedFiles = new ArrayList<>();

    public PhotoPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * The theme, camera support and sort order are ignored here; the library's own picker applies
     * them.
     */
    public PhotoPickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public PhotoPickerBuilder enableCameraSupport(boolean enabled) {
        return this;
    }

    public PhotoPickerBuilder setSelectedFiles(ArrayList<Uri> files) {
        selectedFiles = files == null ? new ArrayList<>() : files;
        return this;
    }

    public PhotoPickerBuilder setSortingType(SortingType type) {
        return this;
    }

    public void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
                .putParcelableArrayListExtra("SELECTED_PHOTOS", selectedFiles);
        activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }
}
