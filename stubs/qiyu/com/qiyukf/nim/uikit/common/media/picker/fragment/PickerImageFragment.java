// Stand-in for the customer-service SDK's photo grid screen; the project uses only its selection callback.
package com.qiyukf.nim.uikit.common.media.picker.fragment;

import android.support.v4.app.Fragment;

import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;

public class PickerImageFragment extends Fragment {
    public interface a {
        void onPhotoSelectClick(PhotoInfo photo);
    }
}
