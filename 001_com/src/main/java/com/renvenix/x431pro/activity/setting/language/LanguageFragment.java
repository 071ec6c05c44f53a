/*
 * Lists every language from LangManager, highlights the one matching the system locale and
 * switches the device language when a row is tapped. initView builds the list and then
 * initLanguage picks the starting row. Taps go through changeLang to changeLangInit, which
 * broadcasts the new locale and updates the selected index shared with the adapter. In guide mode
 * the switch happens at once and the listener is told; otherwise the user confirms in a dialog and
 * the process is killed after the broadcast.
 */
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
import com.evtavo.thinkbase.widget.LoadDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageFragment extends BaseFragment {

    private LanguageAdapter mLanguageAdapter;
    /**
     * Holds the applied row so that changeLang can ignore a tap on it; -1 until initLanguage sets
     * it.
     */
    private int mCurrSelectedPosition = -1;//当前选择了的位置
    private RecyclerView mRv;
    /**
     * Row positions index into this list, so it must stay in the same order as the display names
     * given to the adapter.
     */
    private List<LanguageInfo> mAllLangList;
    /**
     * True when opened from the setup guide; such a switch skips the confirm dialog, and onResume
     * skips its menu and padding changes.
     */
    private boolean mIsGuideToSet;
    private LinearLayoutManager mLayoutManager;
    private onChangeLanguageListener mListener;

    public interface onChangeLanguageListener {
        void onChanged();
    }

    public static LanguageFragment newInstance(final Bundle arg) {
        LanguageFragment languageFragment = new LanguageFragment();
        languageFragment.setArguments(arg);
        return languageFragment;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_language, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside guide mode, marks item 21 in MutiItemController and, when
        // GDApplication.isThrottle and isPadX are both false, adds 10 dp side padding to the
        // content view.
        if (!mIsGuideToSet) {
            MutiItemController.getInstance().selectItem(21);

            if (mContentView != null && !GDApplication.isThrottle()) {
                if (!GDApplication.isPadX()) {
                    final int margin = (int) CommonUtils.dpToPixel(10, mContext);
                    mContentView.setPadding(margin, 0, margin, 0);
                }
            }
        }
    }

    private void initView() {

        // Needs arguments set, as newInstance does; a missing "AppGuide" key reads as false.
        mIsGuideToSet = getArguments().getBoolean("AppGuide");
        mRv = mContentView.findViewById(R.id.rv_language);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mLayoutManager = manager;
        mRv.setLayoutManager(manager);
        mAllLangList = LangManager.getAllLangList();
        // Names are copied in list order, so adapter position n shows mAllLangList.get(n).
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
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewLayoutPosition();
                // The first row gets a 10 dp gap on every side and later rows get no top gap, so
                // neighbouring rows are one offset apart rather than two; a position of -1 leaves
                // outRect untouched.
                if (position > -1) {
                    if (position == 0) {
                        outRect.set(offset, offset, offset, offset);
                    } else {
                        outRect.set(offset, 0, offset, offset);
                    }
                }
            }
        });
        mLanguageAdapter.setOnItemClickListener((adapter, view, position) -> {
            changeLang(position);
        });

        initLanguage();
    }

    private void initLanguage() {
        //获取系统语言
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Falls back to the first language's id when nothing matches; when several entries start
        // with the locale's language code, the last one in the list wins, e.g. with locale
        // language "en" and two entries that match it, the later entry is picked.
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
    }

    private void changeLang(final int position) {
        if (mCurrSelectedPosition == position) {
            return;
        }
        if (mIsGuideToSet) {
            changeLangInit(position);
            return;
        }
        // Needs confirmation: on yes the home screen is brought up first, then after 300 ms the
        // locale broadcast is sent and the app's own process is killed.
        SelectMessageDialog dialog = new SelectMessageDialog() {
            @Override
            public void yesOnClickListener() {
                //切换系统语言之前，暂退到桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                LanguageFragment.this.startActivity(intent);
                //切换系统语言
                CommonUtils.delay(() -> {
                    changeLangInit(position);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }, 300);
            }

            @Override
            public void noOnClickListener() {
            }
        };
        dialog.showDialog(mContext, R.string.dialog_wait_title, R.string.tip_lang_set, true);
    }

    /**
     * 滚动到指定行,确保指定行可见
     */
    private void scrollToPosition(LinearLayoutManager manager, int targetPosition) {
        // Scrolls only when the target is outside the visible range: with rows 0-7 visible, target
        // 3 stays put while target 10 scrolls, and a target equal to the first visible row also
        // scrolls. Before layout both finders return -1, so any non-negative target scrolls.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (targetPosition <= firstItem) {
            mRv.scrollToPosition(targetPosition);
        } else if (targetPosition > lastItem) {
            mRv.scrollToPosition(targetPosition);
        }
    }

    private void initVoice() {
        Message message = Message.obtain(null, 2);
        Locale locale = LangManager.getCustLanguage(mContext);
        Bundle bundle = new Bundle();
        bundle.putSerializable("locale", locale);
        message.setData(bundle);
        VoiceManager.getInstance(mContext).sendServerMessage(message);
    }


    private void changeLangInit(int position) {
        if (mCurrSelectedPosition == position) {
            return;
        }
        // The broadcast goes first, then the stored index and the highlight are updated; the
        // listener runs 100 ms later through CommonUtils.delay.
        setLanguage(mAllLangList.get(position).getLanguage());
        mCurrSelectedPosition = position;
        mLanguageAdapter.setSelectedId(position);
        if (mListener != null) {
            CommonUtils.delay(() -> {
                mListener.onChanged();
            }, 100);
        }
    }

    private void setLanguage(String local) {
        Intent intent = new Intent();
        // Explicit action aimed only at the com.android.settings package, carrying the language
        // string as the "locale" extra.
        intent.setAction("com.tyd.set_locale");
        intent.setPackage("com.android.settings");
        intent.putExtra("locale", local);
        // Sent from the fragment's context when LoginTools.isLogin reports a login, otherwise from
        // the Application context.
        if (LoginTools.isLogin(mContext)) {
            mContext.sendBroadcast(intent);
        } else {
            mContext.getApplication().sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any LoadDialog still showing when the view goes away.
        LoadDialog.dismissDiaglog();
    }

    public void setOnChangeLanguageListener(onChangeLanguageListener listener) {
        mListener = listener;
    }
}
