/*
 * Shows email templates in four tabs, one EmailTemplateFragment per template type 0 to 3, and
 * opens the editor to add a template of the type currently shown. The titles and fragments lists
 * are filled in parallel by index and TemplatePager reads both, so they must be built before the
 * adapter is attached. The optional "type" extra picks the starting tab.
 */
package com.evtavo.template;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityEmailTemplateBinding;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;

import java.util.ArrayList;
import java.util.List;

public class EmailTemplateActivity extends BaseMvvmActivity {

    private List<String> titles;
    private List<Fragment> fragments;

    private ActivityEmailTemplateBinding templateBinding;


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_email_template, 0, null);
    }

    @Override
    public void initViewObservable() {
        // initView reaches the pager and tab layout through this cast binding, so it has to be set
        // first.
        templateBinding = (ActivityEmailTemplateBinding) mBinding;
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.email_template);
    }

    @Override
    public void initView() {
        super.initView();
        initTitles();
        initFragments();
        templateBinding.viewPager.setAdapter(new TemplatePager(getSupportFragmentManager()));
        templateBinding.tabLayout.setupWithViewPager(templateBinding.viewPager);
        // A missing extra falls back to the first tab; the value is a tab index, which is also the
        // type the fragment at that position was built with.
        final int type = getIntent().getIntExtra("type", 0);
        templateBinding.viewPager.setCurrentItem(type);
        // The add action passes only the current tab index as the type and no id, so the editor
        // opens in add mode for that type.
        mToolbar.addRightAction(mToolbar.new TextAction(R.string.add, view -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("type", templateBinding.viewPager.getCurrentItem());
            final Intent intent = new Intent(getContext(), EmailTemplateEditActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }));
    }


    /**
     * Order must match initFragments: title i labels the fragment built with type i.
     */
    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.email_template_report));
        titles.add(getString(R.string.email_template_picture));
        titles.add(getString(R.string.email_template_video));
        titles.add(getString(R.string.email_template_attachment));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(EmailTemplateFragment.newInstance(0));
        fragments.add(EmailTemplateFragment.newInstance(1));
        fragments.add(EmailTemplateFragment.newInstance(2));
        fragments.add(EmailTemplateFragment.newInstance(3));
    }

    /**
     * Serves pages and titles from the activity's lists, so the page count is the size of the
     * fragments list, four here.
     */
    class TemplatePager extends FragmentPagerAdapter {
        public TemplatePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
