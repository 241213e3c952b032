/*
 * Hosts the app's fragment stack in a single activity and mounts TabFragment into fl_container as
 * the root on a fresh start.
 */
package com.alrono.vip;

import android.os.Bundle;

import com.alrono.vip.fragment.TabFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class MainFiveActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the root itself,
        // so loading it again would stack a second TabFragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, new TabFragment());
        }
    }
}
