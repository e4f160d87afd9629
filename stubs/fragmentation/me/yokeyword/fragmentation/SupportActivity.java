// Stand-in for the fragment-stack library's SupportActivity (me.yokeyword.fragmentation), written from its callers here.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that holds several root fragments in one container and switches between them by
 * showing one and hiding the other. Fragments are tagged with their class name, which is how
 * findFragment finds them again after the activity is recreated.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds all fragments to the container; only the one at showPosition stays visible. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /** Shows one fragment and hides the other (the same fragment twice just shows it). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            hideFragment = null;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        transaction.commit();
    }

    /** The fragment of this class added through loadMultipleRootFragment, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentManager manager = getSupportFragmentManager();
        return (T) manager.findFragmentByTag(fragmentClass.getName());
    }
}
