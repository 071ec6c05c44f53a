package com.evtavo.thinkbase.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class CommonFragmentStateAdapter extends FragmentStateAdapter {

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
        AppMethodBeat.i(41503);
        Fragment fragment =  fragments.get(position);
        AppMethodBeat.o(41503);
        return fragment;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(41504);
        int size = fragments.size();
        AppMethodBeat.o(41504);
        return size;
    }
}
