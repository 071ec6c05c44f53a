/*
 * Hosts the remote-diagnosis contact fragment under a title bar that carries a search icon.
 * initView obtains the Common service through Component injection, adds the fragment to
 * fl_im_container and wires the icon to a search dialog whose confirmed keyword is handed to the
 * fragment. initData then passes the injected Common to the fragment, so it relies on initView
 * having already run.
 */
package com.evnodex.module.diagnose.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.im.IMPresenter;
import com.renvenix.x431pro.utils.CommonUtils;
import com.evnodex.module.diagnose.fragment.RemoteDiagnoseContactFragment;
import com.evnodex.widget.CommonSearchDialog;
import com.evtavo.thinkbase.base.TitleBarView;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.Component;

public class ConversationListActivity extends BaseMvvmActivity {
    private TitleBarView.ViewAction mLeftAction;
    private static final String SEARCH_DIALOG = "search_dialog";
    private static final String TAG = ConversationListActivity.class.getSimpleName();
    private RemoteDiagnoseContactFragment mEaseRemoteDiagnoseContactFragment;
    private IMPresenter mImPresenter;
    /**
     * Package-private so that ConversationListActivity_inject can assign it from ServiceManager.
     */
    Common mCommon;

    @Override
    public void initView() {
        mImPresenter = new IMPresenter(null, this);
        // Must run before initData, which passes mCommon on to the fragment.
        Component.inject(this);
        CommonUtils.setTranslucentStatus(this);
        initImConversationFragment();
        View searchView = View.inflate(this, R.layout.ll_search, null);
        mLeftAction = mToolbar.new ViewAction(searchView);
        (searchView.findViewById(R.id.iv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog comes from CommonSearchDialog.getInstance, and its confirm listener
                // is set again on every tap of the icon.
                CommonSearchDialog searchDialog = CommonSearchDialog.getInstance();
                searchDialog.show(getSupportFragmentManager(), SEARCH_DIALOG);
                searchDialog.setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = searchDialog.getSearchEditText().getText().toString();
                        // An empty keyword leaves the dialog open; otherwise the keyboard is
                        // hidden, the fragment filters by the keyword and the dialog closes.
                        if (!TextUtils.isEmpty(keyword)) {
                            KeyboardUtils.hideSoftInput(ConversationListActivity.this);
                            mEaseRemoteDiagnoseContactFragment.showSelectResult(keyword);
                            searchDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void initImConversationFragment() {
        mEaseRemoteDiagnoseContactFragment = new RemoteDiagnoseContactFragment();
        // The fragment field is assigned before the transaction, so initData and the search
        // handler can use it even before the commit has been executed.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_im_container, mEaseRemoteDiagnoseContactFragment).commit();
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void initData() {
        mEaseRemoteDiagnoseContactFragment.setCommonService(mCommon);
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_conversation_list, 0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
