package com.renvenix.x431pro.activity.diagnose.datastream;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
* 数据流窗口底部标签切换条
**/
public class BottomActionBar implements OnClickListener {

    /**
     * Keyed by the tab's view, so adding a second tab with the same view replaces the first.
     */
    private Map<View, Tab> mTabMap = new HashMap<View, Tab>();
    private Tab mSelectedTab;
    private FragmentActivity mActivity;
    private View mLastClickView = null;

    public View getLastClickView(){
        return mLastClickView;
    }
    public BottomActionBar(FragmentActivity context) {
        mActivity = context;
    }

    /**
     * 添加页签
     */
    public void addTab(Tab tab){
        mTabMap.put(tab.mTabView, tab);
        tab.mTabView.setOnClickListener(this);
    }
    /**
     * 移除页签
     */
    public void removeTab(Tab tab){
        // Cleared so getLastClickView never returns the view of a tab that has been removed.
        if(mLastClickView == tab.mTabView){
            mLastClickView = null;
        }
        mTabMap.remove(tab.mTabView);
        tab.mTabView.setOnClickListener(null);
    }
    @Override
    public void onClick(View view) {
        synchronized (mTabMap) {
            Tab tab = mTabMap.get(view);
            if(tab.isEnable()){
                // Recorded only for enabled tabs; clicks on disabled tabs leave the selection and
                // last view unchanged.
                mLastClickView = view;
                setTab(tab);
            }
        }
    }

    /**
     * 设置当前页签
     */
    private void setTab(Tab tab){
        final FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().disallowAddToBackStack();
        // Clicking the current tab again only reports a reselect, with no unselect or select.
        if (mSelectedTab == tab) {
            if (mSelectedTab != null) {
                mSelectedTab.getCallback().onTabReselected(mSelectedTab, ft);
            }
        } else {
            // The old tab is unselected before the new one is selected, both in the same
            // transaction, so the switch commits as one step.
            if (mSelectedTab != null) {
                mSelectedTab.getCallback().onTabUnselected(mSelectedTab, ft);
            }
            mSelectedTab = tab;
            if (mSelectedTab != null) {
                mSelectedTab.getCallback().onTabSelected(mSelectedTab, ft);
            }
        }

        // Committed only if a callback queued something. State loss is allowed so a click after
        // the state is saved does not throw.
        if (!ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
    }
    public static interface TabListener{

        /**
         * Called when a tab enters the selected state.
         *
         * @param tab The tab that was selected
         * @param ft A {@link FragmentTransaction} for queuing fragment operations to execute
         *  during a tab switch. The previous tab's unselect and this tab's select will be
         *  executed in a single transaction. This FragmentTransaction does not support
         *  being added to the back stack.
         */
        void onTabSelected( Tab tab, FragmentTransaction ft);

        /**
         * Called when a tab exits the selected state.
         *
         * @param tab The tab that was unselected
         * @param ft A {@link FragmentTransaction} for queuing fragment operations to execute
         *  during a tab switch. This tab's unselect and the newly selected tab's select
         *  will be executed in a single transaction. This FragmentTransaction does not
         *  support being added to the back stack.
         */
        void onTabUnselected( Tab tab, FragmentTransaction ft);

        /**
         * Called when a tab that is already selected is chosen again by the user.
         * Some applications may use this action to return to the top level of a category.
         *
         * @param tab The tab that was reselected.
         * @param ft A {@link FragmentTransaction} for queuing fragment operations to execute
         *  once this method returns. This FragmentTransaction does not support
         *  being added to the back stack.
         */
        void onTabReselected( Tab tab, FragmentTransaction ft);

        void setCallKeyDownFragment(ICallKeyDownFragment iCallKeyDownFragment);

        void remove(FragmentTransaction ft);
    }
    /**
     * Each tab needs a listener set through setTabListener before it is clicked, since setTab
     * calls its callback directly.
     */
    public static abstract class Tab{
        View mTabView = null;
        TabListener mListener;

        public Tab(View v){
            mTabView = v;
        }

        public Tab setTabListener(TabListener listener) {
            mListener = listener;
            return this;
        }

        public TabListener getCallback(){
            return mListener;
        }

        public abstract boolean isEnable();
    }
}
