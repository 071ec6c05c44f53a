/*
 * Shows the release notes of the latest versions of one software package. onCreate reads the
 * package details from the intent and picks a language ID and a fallback ID from the device
 * locale. It builds the views, shows a loading dialog, then starts one of three queries, chosen by
 * diag_type. Each query runs on a new thread and delivers its result on the main thread. The
 * result dismisses the dialog and goes to initVersionInfo, which fills up to four
 * version/explanation slots. The subscription is kept in disposable so that onDestroy and the home
 * button can cancel it.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.X431PadSoftListResult;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 车系升级 版本介绍
 **/
public class UpgradeInfoActivity extends BaseActivity {
    /**
     * Numeric language ID kept as a string, parsed with Integer.parseInt when the query is built,
     * and derived from the locale in onCreate.
     */
    private String lanId;
    private String softName;
    private String serialNo;
    private String versionNo;
    /**
     * Chooses the query: 1 is the default when the extra is missing, 2 uses the single-language
     * query, and any other value uses the public-software query.
     */
    private int diag_type;
    private String setSoftPackageID;
    private String versionMaxOldNo;
    /**
     * Only the value 1 makes the all_content scroll view visible. The default 0 and every other
     * value hide it.
     */
    private int soft_type;
    private UpgradeAction upgradeAction;
    /**
     * Fallback language ID sent beside lanId. It equals lanId for Chinese locales other than TW,
     * HK and MO, and is the English ID in every other case.
     */
    private String defaultLanId;
    /**
     * Set in onSubscribe of whichever query runs. It stays null until then, which is why onDestroy
     * and rightClick check it for null before disposing.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.home_softupdate_text, 0, R.layout.upgrade_info_activity);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        upgradeAction = new UpgradeAction(this);
        softName = getIntent().getStringExtra("softName");
        setSoftPackageID = getIntent().getStringExtra("setSoftPackageID");
        versionMaxOldNo = getIntent().getStringExtra("versionMaxOldNo");
        serialNo = getIntent().getStringExtra("serialNo");
        versionNo = getIntent().getStringExtra("versionNo");
        diag_type = getIntent().getIntExtra("diag_type", 1);
        soft_type = getIntent().getIntExtra("soft_type", 0);
        // Examples of the choice: zh-TW gives the TW ID with an English fallback. zh-HK or zh-MO
        // gives the HK ID with an English fallback. zh-CN gives the CN ID with itself as fallback.
        // A non-Chinese language such as de looks up the ID for "de" with an English fallback.
        if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
            if (LangManager.getCountry().equalsIgnoreCase("TW")) {
                lanId = LangManager.getLangId(Lang.TW);
                defaultLanId = LangManager.getLangId(Lang.EN);
            } else if (LangManager.getCountry().equalsIgnoreCase("HK")
                    || LangManager.getCountry().equalsIgnoreCase("MO")) {
                lanId = LangManager.getLangId(Lang.HK);
                defaultLanId = LangManager.getLangId(Lang.EN);
            } else {
                lanId = LangManager.getLangId(Lang.CN);
                defaultLanId = lanId;
            }
        } else {
            lanId = LangManager.getLangId(LangManager.getLanguage());
            defaultLanId = LangManager.getLangId(Lang.EN);
        }
        TextView name = (TextView) mContentView.findViewById(R.id.name);
        name.setText(softName);
        TextView tips_title = (TextView) mContentView.findViewById(R.id.tips_title);
        if (GDApplication.is_matco()) {
            name.setTextColor(getResources().getColor(R.color.white));
            tips_title.setTextColor(getResources().getColor(R.color.white));
        }
        TextView version = (TextView) mContentView.findViewById(R.id.version);
        // Inserts versionNo into the current_version format string. A missing extra makes
        // versionNo null, which String.format prints as "null".
        version.setText(String.format(getString(R.string.current_version), versionNo));
        Button introduction = (Button) mContentView.findViewById(R.id.introduction);
        introduction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        ScrollView allContent = (ScrollView) mContentView.findViewById(R.id.all_content);
        // soft_type decides whether the scrolling area with the version slots is shown at all.
        if (soft_type == 1) {
            allContent.setVisibility(View.VISIBLE);
        } else {
            allContent.setVisibility(View.GONE);
        }


        Button cover = (Button) mContentView.findViewById(R.id.cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Applies the same text style to the title, the name and all eight version/content views
        // in advance. Slots filled later by initVersionInfo therefore already have the matching
        // appearance.
        if (GDApplication.isThrottle()) {
            tips_title.setTextAppearance(this, R.style.matco_normal_text_18);
            name.setTextAppearance(this, R.style.matco_normal_text_18);
            TextView version1 = (TextView) mContentView.findViewById(R.id.version1);
            TextView content1 = (TextView) mContentView.findViewById(R.id.content1);
            TextView version2 = (TextView) mContentView.findViewById(R.id.version2);
            TextView content2 = (TextView) mContentView.findViewById(R.id.content2);
            TextView version3 = (TextView) mContentView.findViewById(R.id.version3);
            TextView content3 = (TextView) mContentView.findViewById(R.id.content3);
            TextView version4 = (TextView) mContentView.findViewById(R.id.version4);
            TextView content4 = (TextView) mContentView.findViewById(R.id.content4);

            version1.setTextAppearance(this, R.style.matco_normal_text_18);
            content1.setTextAppearance(this, R.style.matco_normal_text_18);
            version2.setTextAppearance(this, R.style.matco_normal_text_18);
            content2.setTextAppearance(this, R.style.matco_normal_text_18);
            version3.setTextAppearance(this, R.style.matco_normal_text_18);
            content3.setTextAppearance(this, R.style.matco_normal_text_18);
            version4.setTextAppearance(this, R.style.matco_normal_text_18);
            content4.setTextAppearance(this, R.style.matco_normal_text_18);
        }
        setBottomMenuVisibility(false);
        // The dialog is dismissed in onNext, in onError and in each HttpException catch, but not
        // in onComplete. A null result still dismisses it, and the slots are then left as laid
        // out.
        LoadDialogForUpgrade.showWithoutTitle(mContext, mContext.getString(R.string.common_loading_tips));
        // diag_type 1 sends both language IDs together with a set of fixed string arguments.
        if (diag_type == 1) {
            try {

                // subscribeOn moves the request off the UI thread. observeOn returns the callbacks
                // to the main thread, so initVersionInfo can touch the views safely.
                upgradeAction.queryLatesFourVersionsExplainRx(serialNo, setSoftPackageID, Integer.parseInt(lanId),
                        Integer.parseInt(defaultLanId),
                        "android", "v1", "newApk",
                        "newApk", "32")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<X431PadSoftListResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so that a request still in flight can be cancelled when the
                                // screen closes.
                                disposable = d;
                            }

                            @Override
                            public void onNext(X431PadSoftListResult x431PadSoftListResult) {
                                LoadDialogForUpgrade.dismiss(mContext);
                                if (x431PadSoftListResult != null) {
                                    initVersionInfo(x431PadSoftListResult);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadDialogForUpgrade.dismiss(mContext);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } catch (HttpException e) {
                LoadDialogForUpgrade.dismiss(mContext);
                e.printStackTrace();
            }
        } else if (diag_type == 2) {
            try {
                // Same threading and dismiss handling as the diag_type 1 branch; only the request
                // differs.
                upgradeAction.queryLatesFourVnsExplainForUniversalToolRx(serialNo, setSoftPackageID, Integer.parseInt(lanId))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<X431PadSoftListResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(X431PadSoftListResult x431PadSoftListResult) {
                                LoadDialogForUpgrade.dismiss(mContext);
                                if (null != x431PadSoftListResult) {
                                    initVersionInfo(x431PadSoftListResult);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadDialogForUpgrade.dismiss(mContext);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (HttpException e) {
                LoadDialogForUpgrade.dismiss(mContext);
                e.printStackTrace();
            }
        } else {
            try {
                upgradeAction.queryPubSoftLatesFourVnsExplainRx(serialNo, setSoftPackageID, Integer.parseInt(lanId),
                        Integer.parseInt(defaultLanId))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<X431PadSoftListResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(X431PadSoftListResult x431PadSoftListResult) {
                                // Dismissing comes first, so the dialog closes even if filling the
                                // slots fails.
                                LoadDialogForUpgrade.dismiss(mContext);
                                if (x431PadSoftListResult != null) {
                                    initVersionInfo(x431PadSoftListResult);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadDialogForUpgrade.dismiss(mContext);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (HttpException e) {
                LoadDialogForUpgrade.dismiss(mContext);
                e.printStackTrace();
            }
        }
    }

    /**
     * Slot n (1 to 4) shows list item n-1 only when the list has that index and its versionNo is
     * not empty; otherwise both views of the slot are hidden. An empty explanation shows the
     * cloud_no_plate_number_tip string instead. When is_matco() is true, slots 2 to 4 are always
     * hidden. Example: with a two-item list whose second explanation is empty, slot 1 shows its
     * version and text, slot 2 shows its version with the placeholder, and slots 3 and 4 are gone.
     */
    private void initVersionInfo(X431PadSoftListResult x431PadSoftListResult) {

        try {
            TextView version1 = (TextView) mContentView.findViewById(R.id.version1);
            TextView content1 = (TextView) mContentView.findViewById(R.id.content1);
            TextView version2 = (TextView) mContentView.findViewById(R.id.version2);
            TextView content2 = (TextView) mContentView.findViewById(R.id.content2);
            TextView version3 = (TextView) mContentView.findViewById(R.id.version3);
            TextView content3 = (TextView) mContentView.findViewById(R.id.content3);
            TextView version4 = (TextView) mContentView.findViewById(R.id.version4);
            TextView content4 = (TextView) mContentView.findViewById(R.id.content4);
            // The size check guards get(0) against an empty list, so a result with no versions
            // hides slot 1 instead of failing.
            if (x431PadSoftListResult.getX431PadSoftList().size() > 0
                    && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(0).getVersionNo())) {
                version1.setVisibility(View.VISIBLE);
                version1.setText(x431PadSoftListResult.getX431PadSoftList().get(0).getVersionNo());
                content1.setVisibility(View.VISIBLE);
                if (x431PadSoftListResult.getX431PadSoftList().size() > 0
                        && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(0).getSoftExplain())) {
                    content1.setText(x431PadSoftListResult.getX431PadSoftList().get(0).getSoftExplain());
                } else {
                    content1.setText(getString(R.string.cloud_no_plate_number_tip));
                }
            } else {
                version1.setVisibility(View.GONE);
                content1.setVisibility(View.GONE);
            }
            // The is_matco() check comes first, so when it is true no list access is made for this
            // slot.
            if (!GDApplication.is_matco() && x431PadSoftListResult.getX431PadSoftList().size() > 1
                    && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(1).getVersionNo())) {
                version2.setVisibility(View.VISIBLE);
                version2.setText(x431PadSoftListResult.getX431PadSoftList().get(1).getVersionNo());
                content2.setVisibility(View.VISIBLE);
                if (x431PadSoftListResult.getX431PadSoftList().size() > 1
                        && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(1).getSoftExplain())) {
                    content2.setText(x431PadSoftListResult.getX431PadSoftList().get(1).getSoftExplain());
                } else {
                    content2.setText(getString(R.string.cloud_no_plate_number_tip));
                }
            } else {
                version2.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
            }
            if (!GDApplication.is_matco() && x431PadSoftListResult.getX431PadSoftList().size() > 2
                    && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(2).getVersionNo())) {
                version3.setVisibility(View.VISIBLE);
                version3.setText(x431PadSoftListResult.getX431PadSoftList().get(2).getVersionNo());
                content3.setVisibility(View.VISIBLE);
                if (x431PadSoftListResult.getX431PadSoftList().size() > 2
                        && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(2).getSoftExplain())) {
                    content3.setText(x431PadSoftListResult.getX431PadSoftList().get(2).getSoftExplain());
                } else {
                    content3.setText(getString(R.string.cloud_no_plate_number_tip));
                }
            } else {
                version3.setVisibility(View.GONE);
                content3.setVisibility(View.GONE);
            }
            if (!GDApplication.is_matco() && x431PadSoftListResult.getX431PadSoftList().size() > 3
                    && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(3).getVersionNo())) {
                version4.setVisibility(View.VISIBLE);
                version4.setText(x431PadSoftListResult.getX431PadSoftList().get(3).getVersionNo());
                content4.setVisibility(View.VISIBLE);
                if (x431PadSoftListResult.getX431PadSoftList().size() > 3
                        && !StringUtils.isEmpty(x431PadSoftListResult.getX431PadSoftList().get(3).getSoftExplain())) {
                    content4.setText(x431PadSoftListResult.getX431PadSoftList().get(3).getSoftExplain());
                } else {
                    content4.setText(getString(R.string.cloud_no_plate_number_tip));
                }
            } else {
                version4.setVisibility(View.GONE);
                content4.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume. onPause calls showSession again only when Tools.isMM3 is true.
        disableSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Tools.isMM3(mContext)) {
            showSession();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late response from reaching onNext and touching views of a
        // destroyed activity.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void rightClick(int btnId, View v) {
        super.rightClick(btnId, v);
        // Button 0 is the single right menu entry set in onCreate, the home drawable.
        switch (btnId) {
            case 0:
                // Cancels a pending query before leaving, so its callbacks cannot run after
                // finish.
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // Stores refresh_upgrade as false, finishes this screen, then fires event 39314.
                // Listeners of that event code receive it only after finish has been requested.
                PreferencesManager.getInstance(mContext).put("refresh_upgrade", false);
                UpgradeInfoActivity.this.finish();
                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39314);
                break;
            default:
                break;
        }
    }
}
