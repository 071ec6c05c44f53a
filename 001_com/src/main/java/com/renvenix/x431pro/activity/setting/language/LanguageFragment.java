package com.renvenix.x431pro.activity.setting.language;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.framework.utils.lang.LanguageInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.TTSPlayer.face.VoiceManager;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.widget.LoadDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageFragment extends BaseFragment {

    private LanguageAdapter mLanguageAdapter;
    private int mCurrSelectedPosition = -1;//当前选择了的位置
    private RecyclerView mRv;
    private List<LanguageInfo> mAllLangList;
    private boolean mIsGuideToSet;
    private LinearLayoutManager mLayoutManager;
    private onChangeLanguageListener mListener;

    public interface onChangeLanguageListener {
        void onChanged();
    }

    public static LanguageFragment newInstance(final Bundle arg) {
        AppMethodBeat.i(73957);
        LanguageFragment languageFragment = new LanguageFragment();
        languageFragment.setArguments(arg);
        AppMethodBeat.o(73957);
        return languageFragment;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(73958);
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        AppMethodBeat.o(73958);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(73959);
        super.onActivityCreated(savedInstanceState);
        initView();
        AppMethodBeat.o(73959);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(73960);
        super.onResume();
        if (!mIsGuideToSet) {
            MutiItemController.getInstance().selectItem(21);

            if (mContentView != null && !GDApplication.isThrottle()) {
                if (!GDApplication.isPadX()) {
                    final int margin = (int) CommonUtils.dpToPixel(10, mContext);
                    mContentView.setPadding(margin, 0, margin, 0);
                }
            }
        }
        AppMethodBeat.o(73960);
    }

    private void initView() {
        AppMethodBeat.i(73961);

        mIsGuideToSet = getArguments().getBoolean("AppGuide");
        mRv = mContentView.findViewById(R.id.rv_language);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mLayoutManager = manager;
        mRv.setLayoutManager(manager);
        mAllLangList = LangManager.getAllLangList();
        List<String> stringList = new ArrayList<>();
        for (final LanguageInfo info : mAllLangList) {
            stringList.add(info.getDisplayName());
        }
        mLanguageAdapter = new LanguageAdapter(stringList);
        mRv.setAdapter(mLanguageAdapter);
        final int offset = (int) CommonUtils.dpToPixel(10, mContext);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(73954);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewLayoutPosition();
                if (position > -1) {
                    if (position == 0) {
                        outRect.set(offset, offset, offset, offset);
                    } else {
                        outRect.set(offset, 0, offset, offset);
                    }
                }
                AppMethodBeat.o(73954);
            }
        });
        mLanguageAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppMethodBeat.i(73970);
            changeLang(position);
            AppMethodBeat.o(73970);
        });

        initLanguage();
        AppMethodBeat.o(73961);
    }

    private void initLanguage() {
        AppMethodBeat.i(73962);
        //获取系统语言
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        int selectId = mAllLangList.get(0).getId();
        for (LanguageInfo info : mAllLangList) {
            if (info.getLanguage().startsWith(locale.getLanguage())) {
                selectId = info.getId();
            }
        }

        //初始化选定语言
        mCurrSelectedPosition = selectId;
        mLanguageAdapter.setSelectedId(selectId);
        scrollToPosition(mLayoutManager, selectId);
        AppMethodBeat.o(73962);
    }

    private void changeLang(final int position) {
        AppMethodBeat.i(73963);
        if (mCurrSelectedPosition == position) {
            AppMethodBeat.o(73963);
            return;
        }
        if (mIsGuideToSet) {
            changeLangInit(position);
            AppMethodBeat.o(73963);
            return;
        }
        SelectMessageDialog dialog = new SelectMessageDialog() {
            @Override
            public void yesOnClickListener() {
                AppMethodBeat.i(73955);
                //切换系统语言之前，暂退到桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                LanguageFragment.this.startActivity(intent);
                //切换系统语言
                CommonUtils.delay(() -> {
                    AppMethodBeat.i(73956);
                    changeLangInit(position);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    AppMethodBeat.o(73956);
                }, 300);
                AppMethodBeat.o(73955);
            }

            @Override
            public void noOnClickListener() {
            }
        };
        dialog.showDialog(mContext, R.string.dialog_wait_title, R.string.tip_lang_set, true);
        AppMethodBeat.o(73963);
    }

    /**
     * 滚动到指定行,确保指定行可见
     */
    private void scrollToPosition(LinearLayoutManager manager, int targetPosition) {
        AppMethodBeat.i(73964);
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (targetPosition <= firstItem) {
            mRv.scrollToPosition(targetPosition);
        } else if (targetPosition > lastItem) {
            mRv.scrollToPosition(targetPosition);
        }
        AppMethodBeat.o(73964);
    }

    private void initVoice() {
        AppMethodBeat.i(73965);
        Message message = Message.obtain(null, 2);
        Locale locale = LangManager.getCustLanguage(mContext);
        Bundle bundle = new Bundle();
        bundle.putSerializable("locale", locale);
        message.setData(bundle);
        VoiceManager.getInstance(mContext).sendServerMessage(message);
        AppMethodBeat.o(73965);
    }


    private void changeLangInit(int position) {
        AppMethodBeat.i(73966);
        if (mCurrSelectedPosition == position) {
            AppMethodBeat.o(73966);
            return;
        }
        setLanguage(mAllLangList.get(position).getLanguage());
        mCurrSelectedPosition = position;
        mLanguageAdapter.setSelectedId(position);
        if (mListener != null) {
            CommonUtils.delay(() -> {
                AppMethodBeat.i(73969);
                mListener.onChanged();
                AppMethodBeat.o(73969);
            }, 100);
        }
        AppMethodBeat.o(73966);
    }

    private void setLanguage(String local) {
        AppMethodBeat.i(73967);
        Intent intent = new Intent();
        intent.setAction("com.tyd.set_locale");
        intent.setPackage("com.android.settings");
        intent.putExtra("locale", local);
        if (LoginTools.isLogin(mContext)) {
            mContext.sendBroadcast(intent);
        } else {
            mContext.getApplication().sendBroadcast(intent);
        }
        AppMethodBeat.o(73967);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(73968);
        super.onDestroyView();
        LoadDialog.dismissDiaglog();
        AppMethodBeat.o(73968);
    }

    public void setOnChangeLanguageListener(onChangeLanguageListener listener) {
        mListener = listener;
    }
}
