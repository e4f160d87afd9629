// Stand-in for the BGA photo picker screen: shows nothing and returns at once with the image paths it was started with (extra EXTRA_SELECTED_IMAGES).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {
    public static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_TAKE_PHOTO_DIR = "EXTRA_TAKE_PHOTO_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount,
                                   ArrayList<String> selectedImages, boolean pauseOnScroll) {
        Intent intent = new Intent(context, BGAPhotoPickerActivity.class);
        intent.putExtra(EXTRA_TAKE_PHOTO_DIR, takePhotoDir);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
        return intent;
    }

    /** The chosen paths in a result intent; empty when there are none. */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        ArrayList<String> images = intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        return images != null ? images : new ArrayList<String>();
    }

    /**
     * The takePhotoDir and pauseOnScroll extras are never read. Paths beyond the max count are
     * dropped from the end, and a missing count is treated as 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getSelectedImages(getIntent());
        int max = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        while (images.size() > max) {
            images.remove(images.size() - 1);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, images));
        finish();
    }
}
