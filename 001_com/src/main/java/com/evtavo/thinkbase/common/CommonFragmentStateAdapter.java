/*
 * Feeds ViewPager2 from a caller-supplied list of Fragment instances that already exist. The page
 * count is the list's size, and the page at a position is the list element at that index.
 */
package com.evtavo.thinkbase.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class CommonFragmentStateAdapter extends FragmentStateAdapter {

    /**
     * Kept as the reference passed in. No constructor checks it for null, so a null list fails at
     * the first getItemCount call.
     */
    List<Fragment> fragments;

    public CommonFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public CommonFragmentStateAdapter(@NonNull Fragment fragment,List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public CommonFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
