package com.evtavo.thinkbase.view;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Keeps a TabLayout and a ViewPager2 in step; the strategy names each tab. */
public class CustomTabLayoutMediator {
    private final TabLayoutMediator mediator;

    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    public CustomTabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, strategy::onConfigureTab);
    }

    public void attach() {
        mediator.attach();
    }
}
