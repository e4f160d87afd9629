// Stand-in for the fragment-stack library's SupportFragment (me.yokeyword.fragmentation), written from its callers here.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment that calls onLazyInitView once, the first time it is visible to the user: at creation
 * when it is not hidden, else when it is first shown (showHideFragment) or becomes the selected
 * page of a pager.
 */
public class SupportFragment extends Fragment {

    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchLazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            dispatchLazyInit();
        }
    }

    private void dispatchLazyInit() {
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }

    /** Runs once, when the fragment is first visible; load its data here. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}
