/*
 * Shows a PDF with MuPDF and adds page arrows, an optional search box in the title bar, first-run
 * guide overlays and print, share and QR actions in a bottom menu. onCreateView reads its options
 * from getBundle() or the fragment arguments, opens a MuPDFCore and wires it to a MuPDFReaderView,
 * a MuPDFPageAdapter and a SearchTask. Search hits go through the static SearchTaskResult holder,
 * which clearSearchResult and onDestroy reset. Printing goes through request(20013) and is handled
 * by doInBackground, onSuccess and onFailure. For a report whose PDF Subject equals
 * ReportShowFragment.ARABIC, the text is first re-laid out into a temporary right-to-left PDF.
 * onDestroy releases bitmaps, the core, the search task, the callback and the receiver.
 */
package com.renvenix.x431pro.activity.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdflib.MuPDFCore;
import com.artifex.mupdflib.MuPDFPageAdapter;
import com.artifex.mupdflib.MuPDFReaderView;
import com.artifex.mupdflib.MuPDFView;
import com.artifex.mupdflib.ReaderView;
import com.artifex.mupdflib.SearchTask;
import com.artifex.mupdflib.SearchTaskResult;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.NetPOSPrinterUtil;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.skinlib.AndroidSkin;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.share.QRCodeShareUtils;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.logic.RightBottomClickInterface;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.report.action.ShareReportAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.print.PrintDataUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.PrinterFailrueDialog;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Implements MuPDFCore.Callback so that changePage is called, OnClickListener for the arrows, the
 * search button and the guide overlays, and OnKeyDownListenter so that the host activity passes
 * key events here once it is registered in onActivityCreated.
 */
public class PdfSearchFragment extends BaseFragment implements MuPDFCore.Callback, OnClickListener, OnKeyDownListenter {
    /**
     * Taken from the "file_path" key, possibly replaced by a skin asset path, and URI-decoded only
     * when opened. The raw value is what print, share and the temporary-file name use.
     */
    private String mFilePath;
    /**
     * Null when opening throws or the document has zero pages, and nulled again in onDestroy. The
     * view, search and resize code checks it before use.
     */
    private MuPDFCore core;
    private TextView page_current, page_count;
    private MuPDFReaderView mDocView;
    private SearchTask mSearchTask;
    private Handler mUIHandler;
    private EditText editText;// search input
    private String search_text;// search content
    /**
     * current_page is 1-based and kept in step with the reader view by onMoveToChild. all_page
     * stays 0 when no core opened. search compares the two to detect the last page.
     */
    private int current_page, all_page;
    private MuPDFPageAdapter muPDFPageAdapter;
    private ImageView move_left, move_right;
    private Context mContext;
    private IFragmentCallback mCallback;
    private LinearLayout bottom_layout;
    private LinearLayout pdf_container;
    private RelativeLayout imageButton;
    /**
     * When true the search view goes into the title bar. When false, print and share icons go
     * there instead, if a file path exists.
     */
    private boolean isShowSearch;
    private boolean isShowBtn;
    private String title;
    /**
     * Supplied only through getBundle(). When empty, the QR share button is disabled. It is also
     * forwarded to ShareActivity and used by the QR share case.
     */
    private String remoteReportURL;
    private RelativeLayout guide_1, guide_2;
    private final static String TAG = "PdfFragment";
    /**
     * Adds a left padding to the content view, applied in onCreateView and again in
     * onConfigurationChanged.
     */
    private boolean isNeedLeftPadding;
    private boolean isOnlineHelp;
    /**
     * Message code that mUIHandler handles by settling the reader view.
     */
    private static final int UPDATE_RENDER = 40994;
    /**
     * Preference key. Once it is true, the guide overlays are no longer shown.
     */
    private static final String GUIDE_PDF = "guide_info_pdf";

    /**
     * Registered only in launcher builds. When the system-dialog close reason is "homekey" and a
     * search with a progress dialog exists, it stops the search and cancels that dialog, so no
     * search keeps running behind the home screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey") && mSearchTask != null && mSearchTask.getProgressDialog() != null) {
                        mSearchTask.stop();
                        mSearchTask.cancelProgressDialog();
                    }
                }
            }
        }
    };


    /**
     * Created in onCreateView on the UI thread. onResume posts UPDATE_RENDER with a 500 ms delay,
     * so postSettle runs after the view has been laid out again.
     */
    private void initUIHandler() {
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_RENDER:
                        if (mDocView != null) {
                            mDocView.postSettle();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        // Set before anything else because receiver registration, openFile and the view setup
        // below all use mContext.
        mContext = getActivity();
        if (GDApplication.isIs_launcher_project()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.registerReceiver(receiver, filter);
        }
        // Hooks up the pointer scroll callbacks that pointerScrollDownFragment and
        // pointerScrollUpFragment turn into page moves.
        initPointerScrollEvent();
        initUIHandler();
        setBGNoTransparent(true);
        View view = inflater.inflate(R.layout.layout_main, viewgroup, false);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        page_current = (TextView) view.findViewById(R.id.page_current);
        page_count = (TextView) view.findViewById(R.id.page_count);
        move_left = (ImageView) view.findViewById(R.id.move_left);
        move_left.setOnClickListener(this);
        move_right = (ImageView) view.findViewById(R.id.move_right);
        move_right.setOnClickListener(this);
        // getBundle() takes priority over getArguments(). Only the bundle path reads
        // remoteReportURL and needLeftPadding, and only that path can offer the QR share button.
        if (this.getBundle() != null) {
            mFilePath = this.getBundle().getString("file_path");
            remoteReportURL = this.getBundle().getString("remoteReportURL");
            isShowSearch = this.getBundle().getBoolean("isShowSearch", false);
            isShowBtn = this.getBundle().getBoolean("isShowBtn", false);
            isNeedLeftPadding = this.getBundle().getBoolean("needLeftPadding", false);
            title = this.bundle.getString("title", "");
            isOnlineHelp = this.getBundle().getBoolean("isOnlineHelp", false);
            if (!StringUtils.isEmpty(title))
                setTitle(title);

            if (null != mContentView && isNeedLeftPadding) {
                int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
                mContentView.setPadding(padding, 0, 0, 0);
            }
            if (!isShowBtn) {
                bottom_layout.setVisibility(View.GONE);
            } else {
                bottom_layout.setVisibility(View.VISIBLE);
                // A RED device gets only Share, at menu index 0. rightBottomClickInterface adds 1
                // to the index so that it still reaches the share case.
                if (Tools.isRED(mContext)) {
                    resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface, R.string.btn_share);
                } else {
                    resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface, R.string.btn_print, R.string.btn_share,
                            R.string.report_qr_code_share);
                    // The QR button is hidden when the device does not support QR sharing. On
                    // MaxLite the Share label is changed to the email-share text.
                    if (!Tools.supportSharedByQRCode(mContext)) {
                        resetBottomRightVisibilityByText(bottom_layout, mContext.getString(R.string.report_qr_code_share), false);
                    }
                    if (GDApplication.isMaxLite()) {
                        resetBottomRightViewTextByStrId(bottom_layout, getString(R.string.btn_share), getString(R.string.button_share_by_email));
                    }
                }
            }
            // With no remote URL, the QR button stays visible but disabled.
            if (com.renvenix.golo3.tools.StringUtils.isEmpty(remoteReportURL)) {
                resetBottomRightEnableByText(mContext, bottom_layout, mContext.getResources().getString(R.string.report_qr_code_share), false);
            }
        } else {
            if (this.getArguments() != null) {
                mFilePath = this.getArguments().getString("file_path");
                isShowSearch = this.getArguments().getBoolean("isShowSearch", false);
                isShowBtn = this.getArguments().getBoolean("isShowBtn", false);
                title = this.getArguments().getString("title", "");
                isOnlineHelp = this.getArguments().getBoolean("isOnlineHelp", false);
                if (!StringUtils.isEmpty(title))
                    setTitle(title);

                if (!isShowBtn) {
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                    if (Tools.isRED(mContext)) {
                        resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface, R.string.btn_share);
                    } else {
                        resetBottomRightMenuByFragment(bottom_layout, rightBottomClickInterface, R.string.btn_print, R.string.btn_share);
                    }
                }
            }
        }

        // In remote sessions the Print button is hidden whichever menu set was built.
        if (MainActivity.isRemoteFlag() || MainActivity.isWebRemoteFlag()) {
            resetBottomRightVisibilityByText(bottom_layout, getString(R.string.btn_print), false);
        }

        // When a skin is applied and it has an asset for this path, the asset path replaces
        // mFilePath. A null lookup keeps the original path.
        if (mFilePath != null && AndroidSkin.getInstance().isSkinApply()) {
            String fullPath = AndroidSkin.getInstance().getAssertFilePath(mFilePath);
            if (fullPath != null) {
                mFilePath = fullPath;
            }
        }
        // Uri.decode turns percent escapes back into characters before the path reaches MuPDF, for
        // example "%20" becomes a space. openFile returns null if construction throws.
        core = openFile(Uri.decode(mFilePath));

        // If the native library failed to load, the view returns without a reader view, search
        // task or title-bar search. Later code guards on mDocView being null.
        if (MuPDFCore.is_load_so_fail()) {
            Toast.makeText(GDApplication.getContext(), R.string.can_not_load_so, Toast.LENGTH_LONG).show();
            return view;
        }
        pdf_container = (LinearLayout) view.findViewById(R.id.pdf_container);
        // An empty document is destroyed and dropped, so it is treated the same as a file that
        // failed to open.
        if (core != null && core.countPages() == 0) {
            core.onDestroy();
            core = null;
        }
        // The toast only informs the user. Setup continues, and the reader is skipped below when
        // core is null.
        if (core == null || core.countPages() == 0 || core.countPages() == -1) {
            Toast.makeText(getActivity(), R.string.cannot_open_document, Toast.LENGTH_SHORT).show();
        }
        if (core != null) {
            all_page = core.countPages();
        }
        // The right arrow is shown for any page count other than one. onMoveToChild then sets both
        // arrows for the actual position.
        if (all_page != 1) {
            move_right.setVisibility(View.VISIBLE);
        }
        if (core != null) {
            mDocView = new MuPDFReaderView(getActivity(), this) {
                @Override
                protected void onMoveToChild(int i) {
                    if (core == null) {
                        return;
                    }
                    page_current.setText((i + 1) + "/");
                    current_page = i + 1;
                    if (current_page == all_page) {
                        if (all_page == 1) {
                            move_right.setVisibility(View.GONE);
                            move_left.setVisibility(View.GONE);
                        } else {
                            move_right.setVisibility(View.GONE);
                            move_left.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (current_page == 1) {
                            move_left.setVisibility(View.GONE);
                            move_right.setVisibility(View.VISIBLE);
                        } else {
                            move_right.setVisibility(View.VISIBLE);
                            move_left.setVisibility(View.VISIBLE);
                        }
                    }
                    super.onMoveToChild(i);
                }
            };
            // The fragment is passed as the MuPDFCore.Callback, which is how changePage gets
            // called.
            muPDFPageAdapter = new MuPDFPageAdapter(mContext, core, mDocView, this);
            mDocView.setAdapter(muPDFPageAdapter);
            pdf_container.addView(mDocView);
            // Sets the page label and current_page once from the initial displayed index, since
            // onMoveToChild fires only on later moves.
            page_current.setText((mDocView.getDisplayedViewIndex() + 1) + "/");
            page_count.setText(String.valueOf(core.countPages()));
            current_page = mDocView.getDisplayedViewIndex() + 1;
            all_page = core.countPages();
        }
        // Created even when core and mDocView are null. A found hit is stored in the shared
        // holder, then the view jumps to the hit's page and re-sets up its children so the
        // highlights redraw. The isAdded check drops results that arrive after the fragment has
        // left its activity.
        mSearchTask = new SearchTask(mContext, core, mDocView) {
            @Override
            protected void onTextFound(SearchTaskResult result) {
                SearchTaskResult.set(result);
                if (null != mDocView && isAdded()) {
                    mDocView.setDisplayedViewIndex(result.pageNumber);
                    mDocView.resetupChildren();
                }
            }
        };
        // Inflated without a parent because it is handed to the title bar rather than to this
        // layout.
        RelativeLayout searchView = (RelativeLayout) inflater.inflate(R.layout.search_view, null);
        if (isShowSearch) {
            setTopRightMenuVisibility(true);
            resetTitleRightMenu(searchView);
        } else {
            // Without search, print and share icons appear in the title bar when there is a file.
            // Their clicks go to rightTitleClickInterface, and the share path reaches
            // topRightShare.
            if (!TextUtils.isEmpty(mFilePath)) {
                resetTitleRightMenu(R.drawable.select_right_top_btn_print, R.drawable.select_right_top_btn_share);
                ((BaseActivity) getActivity()).setRightTitleClickInterface(rightTitleClickInterface);
            } else {
                setTopRightMenuVisibility(false);
            }
        }
        // Looked up even when the search view is not shown, so editText is set whenever this point
        // is reached.
        editText = (EditText) searchView.findViewById(R.id.edit_search);
        if (GDApplication.isMaxLite()) {
            editText.setMaxWidth(100);
        }
        editText.setVisibility(View.VISIBLE);
        // Emptying the box removes any highlighted hits through clearSearchResult.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (com.renvenix.golo3.tools.StringUtils.isEmpty(s.toString())) {
                    clearSearchResult();
                }
            }
        });
        // Makes the field focusable and requests focus when needed, then asks for the soft
        // keyboard.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.hasFocus()) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        imageButton = (RelativeLayout) searchView.findViewById(R.id.edit_search_btn);
        imageButton.setOnClickListener(this);

        // The overlays are shown only until the GUIDE_PDF flag is stored, and never for a remote
        // car user. guide_1 is shown first, and its click reveals guide_2.
        if (!PreferencesManager.getInstance(mContext).get(GUIDE_PDF, false)) {
            if (!isRemoteCarUserFlag()) {
                guide_1 = (RelativeLayout) view.findViewById(R.id.guide_1);
                guide_1.setVisibility(View.VISIBLE);
                guide_1.setOnClickListener(this);
                guide_2 = (RelativeLayout) view.findViewById(R.id.guide_2);
                guide_2.setOnClickListener(this);
            }
        }
        return view;
    }

    /*printing actions*/
    @Override
    public void onPrintClick() {
        // Sends the current file straight to PrintUtil, separately from the bottom-menu print
        // path.
        super.onPrintClick();
        PrintUtil.printPdf(getContext(), mFilePath);
    }

    /**
     * mCallback is set only when the activity implements IFragmentCallback. Otherwise it stays
     * null, and every use checks for that.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof IFragmentCallback) {
                mCallback = (IFragmentCallback) activity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment with the activity as the key-down listener. onDestroy clears the
        // registration.
        if (mCallback != null) {
            mCallback.setOnAcitivityCallback(this);
        }
    }

    /**
     * Replaces the shared search result with an empty one on the displayed page, with no
     * rectangles, and redisplays that same page so existing highlights disappear without moving
     * the view.
     */
    public void clearSearchResult() {
        if (null != mDocView && isAdded()) {
            SearchTaskResult result = new SearchTaskResult("", mDocView.getDisplayedViewIndex(), new RectF[0],
                    new RectF[0]);
            SearchTaskResult.set(result);
            mDocView.setDisplayedViewIndex(result.pageNumber);
            mDocView.resetupChildren();
        }
    }

    /**
     * searchPage is the page of the last hit, or -1 when there is none. A new search text
     * (isSearch true) forces -1. On the last page the direction passed on becomes 0, for example
     * current_page 5 of all_page 5. Otherwise the caller's direction is kept. The displayed page
     * and searchPage go to SearchTask.go.
     */
    public void search(int direction, String searchText, boolean isSearch) {
        // +1 = down, -1 = up; a changed search text restarts the search
        if (mDocView == null) {
            return;
        }
        int displayPage = mDocView.getDisplayedViewIndex();
        SearchTaskResult r = SearchTaskResult.get();
        int searchPage = r != null ? r.pageNumber : -1;
        int direction_new;
        if (isSearch) {
            searchPage = -1;
        }
        if (current_page == all_page) {
            direction_new = 0;
        } else {
            direction_new = direction;
        }
        mSearchTask.go(searchText, direction_new, displayPage, searchPage);
    }

    /**
     * Opens from bytes instead of a path. Like openFile it also writes the core field and returns
     * null on any exception.
     */
    private MuPDFCore openBuffer(byte[] buffer) {
        System.out.println("Trying to open byte buffer");
        try {
            core = new MuPDFCore(mContext, buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return core;
    }

    /**
     * Writes the core field as a side effect. On an exception it returns null, and onCreateView
     * stores that null into core.
     */
    private MuPDFCore openFile(String path) {
        try {
            core = new MuPDFCore(mContext, path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return core;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty text shows a toast. The first search records the text and searches forward.
        // Repeating the same text continues from the last hit (isSearch false). Different text is
        // recorded and restarts the search (isSearch true).
        if (id == R.id.edit_search_btn) {
            if (!com.renvenix.golo3.tools.StringUtils.isEmpty(editText.getText().toString())) {
                if (search_text == null) {
                    search_text = editText.getText().toString();
                    search(1, editText.getText().toString(), false);
                } else {
                    if (search_text.equals(editText.getText().toString())) {
                        search(1, editText.getText().toString(), false);
                    } else {
                        search_text = editText.getText().toString();
                        search(1, editText.getText().toString(), true);
                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.please_input_key, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.move_left) {
            // isFastClick(700) drops taps that come too soon after the previous one.
            // moveToPrevious is told whether the screen is in landscape.
            if (mDocView != null && !Tools.isFastClick(700)) {
                Configuration configuration = mContext.getResources().getConfiguration();
                mDocView.moveToPrevious(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.move_right) {
            if (mDocView != null && !Tools.isFastClick(700)) {
                mDocView.moveToNext();
            }
        } else if (id == R.id.guide_1) {
            guide_1.setVisibility(View.GONE);
            guide_2.setVisibility(View.VISIBLE);
        } else if (id == R.id.guide_2) {
            guide_1.setVisibility(View.GONE);
            guide_2.setVisibility(View.GONE);
            PreferencesManager.getInstance(mContext).put(GUIDE_PDF, true);
        }

    }

    @Override
    public void onDestroy() {
        // For online help, a feedback message is sent through the callback before teardown.
        if (mCallback != null && isOnlineHelp) {
            mCallback.SendFeedbackMessage("74", "00", 3);
        }
        // Resets the static holder to page -1 with no rectangles, so stale highlights are not
        // carried over to the next viewer.
        SearchTaskResult.set(new SearchTaskResult("", -1, new RectF[0], new RectF[0]));
        // Child views release their bitmaps, then the core is destroyed and nulled, then the
        // adapter's bitmaps are released and any running search is stopped.
        if (mDocView != null) {
            mDocView.applyToChildren(new ReaderView.ViewMapper() {
                @Override
                public void applyToView(View view) {
                    ((MuPDFView) view).releaseBitmaps();
                }
            });
        }
        if (core != null) {
            core.onDestroy();
            core = null;
        }
        if (muPDFPageAdapter != null) {
            muPDFPageAdapter.releaseBitmaps();
        }
        if (mSearchTask != null) {
            mSearchTask.stop();
        }
        if (mCallback != null) {
            mCallback.setOnAcitivityCallback(null);
            mCallback = null;
        }
        // The receiver was registered only in launcher builds, so unregistering can throw, and the
        // catch absorbs that. Nulling it makes a later call skip this step.
        try {
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, which calls showSession only on MM3 devices. On throttle builds the
        // top-left menu is also hidden.
        disableSession();
        if (GDApplication.isThrottle()) {
            setTopLeftMenuVisibility(false);
        }
        mUIHandler.sendEmptyMessageDelayed(UPDATE_RENDER, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        /** reset the debugging session on MM3 **/
        if (Tools.isMM3(mContext)) {
            showSession();
        }
    }

    @Override
    public void topRightShare() {
        super.topRightShare();

        Intent item = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("FilePath", mFilePath);
        bundle.putString("remoteReportURL", remoteReportURL);
        if (getBundle() != null) {
            bundle.putLong("reportId", getBundle().getLong("reportId", -1L));
        }
        item.putExtras(bundle);
        item.setClass(getActivity(), ShareActivity.class);
        getActivity().startActivity(item);

    }

    @Override
    public void changePage() {
        if (getActivity() != null && getActivity() instanceof PdfSearchActivity) {
            ((PdfSearchActivity) getActivity()).setLoaded(true);
        }
    }

    @Override
    public Object doInBackground(int actionId) throws HttpException {
        String reportTitle = "";
        if (actionId == 20013) {
            int printReport = 0;
            PdfReader reader1 = null;
            // The Subject entry of the PDF info dictionary picks the path. If it is missing or
            // reading fails, reportTitle stays "" and the file is printed as is.
            try {
                reader1 = new PdfReader(mFilePath);
                Map<String, String> infoDictionary = reader1.getInfo();
                if (infoDictionary.containsKey("Subject")) {
                    reportTitle = infoDictionary.get("Subject");
                }
                reader1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (reportTitle.equalsIgnoreCase(ReportShowFragment.ARABIC)) {
                // Replace the .pdf suffix in the report path
                tempReportPath = mFilePath.replace(".pdf", "tmp.pdf");
                String content = PrintDataUtils.readPDF(mContext, mFilePath);
                BaseFont cn = null;
                String fontFile = mContext.getResources().getString(R.raw.cour);
                try {
                    cn = BaseFont.createFont(fontFile, BaseFont.IDENTITY_H, false);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If createFont threw, cn is still null when the font is built.
                Font font1 = new Font(cn, 10, Font.NORMAL);
                font1.setColor(Color.BLACK);
                // A4 page with 50-point margins on all sides. The extracted text goes into one
                // full-width table cell set to right-to-left run direction.
                Rectangle layout = new Rectangle(PageSize.A4);
                // Create document objects
                Document document = new Document(layout, 50, 50, 50, 50);
                try {
                    PdfWriter.getInstance(document, new FileOutputStream(tempReportPath));
                    // open document for PDF document
                    document.open();

                    PdfPTable table = new PdfPTable(1);
                    table.setWidthPercentage(100);
                    Paragraph paragraph = new Paragraph(content, font1);
                    PdfPCell cell = new PdfPCell(paragraph);
                    cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    table.addCell(cell);

                    // Add the table to the document
                    document.add(table);

                } catch (DocumentException de) {
                    System.err.println(de.getMessage());
                } catch (IOException ie) {
                    System.err.println(ie.getMessage());
                }

                /*close document*/
                document.close();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The system printer goes through PrintUtil. Any other printer goes through
                // PrintDataUtils, whose integer result is returned.
                if (PrintUtil.defaultPrinterIsSystem(mContext)) {
                    PrintUtil.printPdf(mContext, tempReportPath);
                } else {
                    printReport = PrintDataUtils.printPDF(mContext, tempReportPath);
                }
            } else {
                if (PrintUtil.defaultPrinterIsSystem(mContext)) {
                    PrintUtil.printPdf(mContext, mFilePath);
                } else {
                    printReport = PrintDataUtils.printPDF(mContext, mFilePath);
                }
            }
            FileUtils.deleteFile(tempReportPath);
            return printReport;
        } else {
            return super.doInBackground(actionId);
        }

    }

    @Override
    public void onSuccess(int actionId, Object result) {
        if (!isAdded()) {
            return;
        }
        if (actionId == 20013) {
            if (PrintUtil.defaultPrinterIsSystem(mContext)) {
                return;
            }
            setBottomRightCheckByText(bottom_layout, getString(R.string.btn_print), false);
            LoadDialog.dismiss(mContext);
            // The returned status is shown through resultToast. Status 0x0fff also opens the
            // printer failure dialog when IS_SHOW_PRINTER_SET is on, and otherwise asks the user
            // to connect a printer.
            NetPOSPrinterUtil.resultToast(getActivity(), (Integer) result);
            if ((Integer) result == 0x0fff) {
                if (PreferencesManager.getInstance(mContext).get(Constants.IS_SHOW_PRINTER_SET, false)) {
                    PrinterFailrueDialog dialog = new PrinterFailrueDialog(mContext);
                    dialog.show();
                } else {
                    NToast.longToast(mContext, R.string.print_connect_printer);
                }
            }

        } else {
            super.onSuccess(actionId, result);
        }
    }

    @Override
    public void onFailure(int actionId, int errCode, Object msg) {
        if (actionId == 20013) {
            setBottomRightCheckByText(bottom_layout, getString(R.string.btn_print), false);
            LoadDialog.dismiss(mContext);
            NToast.shortToast(getActivity(), R.string.print_error_fail);
        } else {
            super.onFailure(actionId, errCode, msg);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mContentView && isNeedLeftPadding) {
            int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            mContentView.setPadding(padding, 0, 0, 0);
        }
        if (!com.renvenix.golo3.tools.StringUtils.isEmpty(title))
            setTitle(title);

        if (core == null || mDocView == null || muPDFPageAdapter == null) {
            return;
        }
        int[] WH = WindowUtils.getDisplayScreenWidthAndHeight((Activity) mContext);
        int screen_width = WH[0];
        // The usable height excludes the title bar and, when it is visible, the bottom menu.
        int notHeight = bottom_layout.getVisibility() == View.VISIBLE ? bottom_layout.getHeight() : 0;
        int screen_height = WindowUtils.getDisplayWidthAndHeight((Activity) mContext)[1] - getTitleBarHeight()
                - notHeight;
        // The page is fitted by the smaller of the width and height ratios. For example, 1200×800
        // usable against a 600×800 page gives factors 2 and 1, so 1 is used and the view is
        // 600×800. In landscape the start scale is then 1200 / 600 = 2 to fill the width. In
        // portrait it is 1.
        float factor1 = screen_width / core.getPageWidthByStart();
        float factor2 = screen_height / core.getPageHeightByStart();
        float factor = Math.min(factor1, factor2);
        float width = core.getPageWidthByStart()
                * factor;
        float height = core.getPageHeightByStart()
                * factor;
        mDocView.setWidth((int) width);
        mDocView.setHeight((int) height);
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDocView.setScaleByStart(1);
            muPDFPageAdapter.notifyDataSetChanged();
        } else {
            mDocView.setScaleByStart(screen_width / width);
            muPDFPageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRemoteCarUserFlag() && mCallback != null) {
                mCallback.exitDiagnoseRunning(0);
                return true;
            }

            if (getFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if ((keyCode == KeyEvent.KEYCODE_DEL) && TextUtils.isEmpty(editText.getText().toString())) {
                            return true;
                        }
                    }
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void pointerScrollDownFragment() {
        super.pointerScrollDownFragment();
        if (mDocView != null && !Tools.isFastClick(700)) {
            mDocView.moveToNext();
        }
    }

    @Override
    public void pointerScrollUpFragment() {
        super.pointerScrollUpFragment();
        if (mDocView != null && !Tools.isFastClick(700)) {
            Configuration configuration = mContext.getResources().getConfiguration();
            mDocView.moveToPrevious(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Index 0 is Print, 1 is Share and 2 is QR. On RED devices the only button, Share, arrives as
     * 0 and is shifted to 1.
     */
    private RightBottomClickInterface rightBottomClickInterface = new RightBottomClickInterface() {

        @Override
        public void rightBottomClick(int index, View view) {
            if (Tools.isRED(mContext)) {
                index += 1;
            }
            switch (index) {
                case 0: // Print
                    // The load dialog is shown only for non-system printers. onSuccess and
                    // onFailure for 20013 dismiss it.
                    if (!PrintUtil.defaultPrinterIsSystem(mContext)) {
                        LoadDialog.show(mContext, R.string.printing_progress);
                    }
                    request(20013);
                    break;

                case 1: // share
                    // MaxLite shares by email through ShareReportAction. It needs a network and a
                    // Matco registration, and it returns without opening ShareActivity.
                    if (GDApplication.isMaxLite()) {
                        if (!CommonUtils.isNetworkConnected(mContext)) {
                            NToast.longToast(getActivity(), R.string.network);
                            return;
                        }
                        if (!MatcoUtils.isMatcoRegister(mContext)) {
                            return;
                        }
                        final String serialNo = Tools.getCurrentSerialNum(mContext);
                        LoadDialog.show(mContext);

                        new ShareReportAction(mContext).shareReportByEmail(serialNo, mFilePath, new PresenterCallback() {
                            @Override
                            public void onSuccess(Bundle data) {
                                // Upload callbacks may arrive after the fragment has gone, so they
                                // return early when it is no longer added.
                                if (!isAdded()) {
                                    return;
                                }
                                LoadDialog.dismiss(mContext);
                                NToast.shortToast(mContext, R.string.tbox_upload_success);
                            }

                            @Override
                            public void onFailure(int status) {
                                if (!isAdded()) {
                                    return;
                                }
                                LoadDialog.dismiss(mContext);
                                NToast.shortToast(mContext, R.string.tbox_upload_fail);
                            }
                        });
                        return;
                    }
                    // The standard share path sends the path and remote URL to ShareActivity,
                    // without the reportId that topRightShare adds.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", mFilePath);
                    bundle.putString("remoteReportURL", remoteReportURL);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), ShareActivity.class);
                    getActivity().startActivity(intent);
                    break;

                case 2:
                    // Shares the remote report URL as a QR code. The button is disabled when that
                    // URL is empty.
                    QRCodeShareUtils.getInstance().share(remoteReportURL, getActivity());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onPrintStateListenter() {
    }


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Set only by the Arabic print path. It starts empty and is passed to deleteFile after every
     * print.
     */
    private String tempReportPath = "";

}
