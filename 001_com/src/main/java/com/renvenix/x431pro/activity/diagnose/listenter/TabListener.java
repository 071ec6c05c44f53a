package com.renvenix.x431pro.activity.diagnose.listenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.datastream.BottomActionBar;
import com.renvenix.x431pro.activity.diagnose.datastream.ICallKeyDownFragment;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelectionRecorder;
import com.renvenix.x431pro.activity.diagnose.datastream.IDataStreamSelector;

/**
 * Creates its fragment on first selection and reattaches it later. Links the data-stream recorder
 * and the key-down partner fragment.
 */
public class TabListener<T extends Fragment> implements BottomActionBar.TabListener {

    private Fragment mFragment;
    private final Activity mActivity;
    private final Class<T> mClass;
    private final Bundle mArgs;
    private IDataStreamSelectionRecorder mRecorder = null;
    private ICallKeyDownFragment mCallKeyDownFragment = null;
    private Runnable mPostAction;

    /** Constructor used each time a new tab is created.
     * @param activity  The host Activity, used to instantiate the fragment
     * @param clz  The fragment's Class, used to instantiate the fragment
     */
    public TabListener(Activity activity, Class<T> clz, Bundle arg, Runnable postAction,
            IDataStreamSelectionRecorder recorder) {
        mActivity = activity;
        mClass = clz;
        mArgs = arg;
        mPostAction = postAction;
        mRecorder = recorder;
    }

    /**
     * Passes null arguments to the main constructor.
     */
    public TabListener(Activity activity, Class<T> clz, final Runnable postAction,
            IDataStreamSelectionRecorder recorder) {
        this(activity, clz, null, postAction, recorder);
    }

    public void setCallKeyDownFragment(ICallKeyDownFragment mCallKeyDown) {
        mCallKeyDownFragment = mCallKeyDown;
    }

    @Override
    public void onTabSelected(BottomActionBar.Tab tab, FragmentTransaction ft) {
        // Runs before the fragment is attached or created, on every selection including
        // reselection.
        if (mPostAction != null) {
            mPostAction.run();
        }
        // Check if the fragment is already initialized
        if (mFragment != null && mFragment.isDetached()) {
            // If it is detached from the UI, re-attach it
            if (mArgs != null) {
                mFragment.getArguments().putAll(mArgs);
            }
            ft.attach(mFragment);
        } else {
            // If it is not, instantiate it and add it to the activity
            mFragment = Fragment.instantiate(mActivity, mClass.getName(), mArgs);
            // replace clears whatever is in datastream_container, so only this tab's fragment is
            // shown there.
            ft.replace(R.id.datastream_container, mFragment);
        }
        // The recorder is set again on every selection, for new and reattached fragments alike.
        if (mFragment instanceof IDataStreamSelector) {
            ((IDataStreamSelector) mFragment).setRecorder(mRecorder);
        }
        // Links the two key-down fragments in both directions. This is skipped when no partner was
        // set.
        if (mFragment instanceof ICallKeyDownFragment && mCallKeyDownFragment != null) {

            mCallKeyDownFragment.setFragment((ICallKeyDownFragment) mFragment);
            ((ICallKeyDownFragment) mFragment).setFragment(mCallKeyDownFragment);
        }
    }

    @Override
    public void onTabUnselected(BottomActionBar.Tab tab, FragmentTransaction ft) {
        if (mFragment != null) {
            // Detach the fragment, because another one is being attached
            ft.detach(mFragment);
        }
    }

    @Override
    public void onTabReselected(BottomActionBar.Tab tab, FragmentTransaction ft) {
        // Detach and select the tab again
        onTabUnselected(tab, ft);
        onTabSelected(tab, ft);
    }

    @Override
    public void remove(FragmentTransaction ft) {
        if (mFragment != null) {
            // Recorder and partner links are cleared first, so the removed fragment keeps neither
            // reference.
            if (mFragment instanceof IDataStreamSelector) {
                ((IDataStreamSelector) mFragment).setRecorder(null);
            }
            if (mFragment instanceof ICallKeyDownFragment) {
                ((ICallKeyDownFragment) mFragment).setFragment(null);
            }
            // This commits the caller's transaction itself and allows state loss, so the removal
            // may not survive a state restore.
            ft.remove(mFragment).commitAllowingStateLoss();
            // Reset so the next selection builds a new fragment.
            mFragment = null;
        }
    }
}
