// Stand-in for the component router's fragment navigator (xiaojinzi Component): builds a registered fragment.
package com.xiaojinzi.component.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.impl.fragment.FragmentManager;

public class FragmentNavigator {
    private final String name;
    private final Bundle bundle = new Bundle();

    FragmentNavigator(String name) {
        this.name = name;
    }

    public Fragment navigate() {
        return FragmentManager.get(name, bundle);
    }
}
