/* Stand-in for the Fragmentation library's fragment delegate (see SupportActivity). */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragmentDelegate {

    private final SupportFragment mFragment;

    SupportFragmentDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    /** Adds the fragments as children in one container; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            transaction.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(toFragments[i]);
            }
        }
        transaction.commit();
    }

    /** Shows the child fragment and hides the other children of its container. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            if (child != showFragment && child.getId() == showFragment.getId() && !child.isHidden()) {
                transaction.hide(child);
            }
        }
        transaction.show(showFragment).commit();
    }

    /** Pops the stack down to the fragment of that class; a root fragment clears the whole stack. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fragmentManager = mFragment.getFragmentManager();
        String name = targetFragmentClass.getName();
        int flags = includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                fragmentManager.popBackStack(name, flags);
                return;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
