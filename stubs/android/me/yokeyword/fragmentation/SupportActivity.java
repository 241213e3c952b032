/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation; not served by any registry),
 * written from the app's callers over the support FragmentManager: the activity holds one stack of
 * fragments in the root container; start adds a fragment on top, hiding the one below, and a back
 * press goes to the top fragment's onBackPressedSupport before it pops.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    private int mContainerId;

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        mContainerId = containerId;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName()).commit();
    }

    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SupportFragment top = getTopFragment();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(mContainerId, toFragment, tag).addToBackStack(tag).commit();
    }

    SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (top != null && fragmentManager.getBackStackEntryCount() > 0) {
            top.pop();
        } else {
            finish();
        }
    }
}
