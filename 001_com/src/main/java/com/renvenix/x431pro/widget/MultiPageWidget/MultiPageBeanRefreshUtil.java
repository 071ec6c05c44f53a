/*
 * Builds or updates the Android view for one multi-page diagnostic component and stores it in the
 * component's compView field. refresh switches on the component's type code and for each type
 * inflates a layout, or reuses the view already in compView. It then copies the bean's content and
 * attribute bits into that view and attaches listeners that write user input back into the same
 * bean. One shared instance holds the context, the inflater, an optional focus listener for hex
 * and VIN inputs, and the object exposed to web page scripts. Both of these must be set before
 * refresh runs to take effect. Web components that name a remote file go through loadUrl, which
 * fetches the address on a worker thread and reports progress back to a per-view Handler by
 * message code.
 */
package com.renvenix.x431pro.widget.MultiPageWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.MultiPageExpandableListAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ScaleListViewAdapter;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.diagnose.action.DiagnoseAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.MultiTreesUtil;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.CircleProgressBar;
import com.renvenix.x431pro.widget.ProcessNodeView;
import com.renvenix.x431pro.widget.SimpleDropdownEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Refresh view
 */
public class MultiPageBeanRefreshUtil {

    /**
     * Single shared instance handed out by getInstance; it is public, so other code can also read
     * or replace it directly.
     */
    public static MultiPageBeanRefreshUtil instance;
    /**
     * Applied only to hex and VIN input fields, and only when their view is first inflated, so it
     * must be set before the first refresh of such a component.
     */
    private View.OnFocusChangeListener editFocusChangeListener;
    /**
     * Replaced by getInstance whenever a different context is passed. It is used for inflating,
     * for resources, and in loadUrl, which casts it to DiagnoseActivity.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Object registered as the JavaScript interface of every web component refreshed after it is
     * set; null until setJavescriptHandleObject is called.
     */
    private Object javescriptHandleObject;

    /**
     * Builds an inflater from the same context, so the two always match; getInstance keeps them
     * paired when the context changes.
     */
    public MultiPageBeanRefreshUtil(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the shared instance, creating it on the first call. A later call with another
     * context rebinds the existing instance instead of creating a new one, so fields set through
     * the setters survive the switch.
     */
    public static MultiPageBeanRefreshUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MultiPageBeanRefreshUtil(context);
        } else if (instance.mContext != context) {
            // Both context and inflater are swapped together; a stale inflater would inflate views
            // against the previous context.
            instance.mContext = context;
            instance.inflater = LayoutInflater.from(context);
        }
        return instance;
    }

    /**
     * Returns the view for one component, stored as basicPageCompBean.compView so later calls can
     * reuse it. subCompIndex and pageAllComp are only read for node components (type 1), and
     * pageWidth and pageHeight size the round progress bar, node rows and list adapters. Types
     * without a case return compView unchanged, which may be null.
     */
    public View refresh(final BasicPageCompBean basicPageCompBean, int pageWidth, int pageHeight
            , ArrayList<Integer> subCompIndex, HashMap<Integer, BasicPageCompBean> pageAllComp) {
        // Each case first reuses compView when it is already set, except node containers and
        // trees, which are rebuilt on each call.
        switch (basicPageCompBean.getCompType()) {
            case 12:// 进度条
                // The masked attribute bits are shifted right by five and compared with one; any
                // other result selects the straight bar, otherwise the round one.
                if (1 != (BasicPageCompBean.STDD_COMPCOMB_VER & basicPageCompBean
                        .getCompAttributes()) >> 5) {//直线型
                    // The layout is inflated only once; later refreshes only update progress and
                    // text on the existing view.
                    if (basicPageCompBean.compView == null) {
                        basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_progressbar_line, null);
                    }
                    ProgressBar bar = (ProgressBar) basicPageCompBean.compView.findViewById(R.id.progressbar);
                    bar.setProgress(basicPageCompBean.getValueProgressBar());
                    TextView content = (TextView) basicPageCompBean.compView.findViewById(R.id.content);
                    setContentAndAttr(mContext, content, basicPageCompBean.getContent(), basicPageCompBean.getTextAttributes());
                } else {//圆型
                    if (basicPageCompBean.compView == null) {
                        basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_progressbar_round, null);
                    }
                    TextView contentView = (TextView) basicPageCompBean.compView.findViewById(R.id.content);
                    setContentAndAttr(mContext, contentView, basicPageCompBean.getContent(), basicPageCompBean.getTextAttributes());
                    CircleProgressBar bar = (CircleProgressBar) basicPageCompBean.compView.findViewById(R.id.round_progress);
                    TextView textView = (TextView) basicPageCompBean.compView.findViewById(R.id.content);
                    // Measures the text at the page width so the ring can take the height left
                    // over after the label.
                    int textHight = Tools.getTextViewHeight(textView, basicPageCompBean.getContent(), pageWidth);
                    int width = 0;
                    // The ring side is the smaller of the page width and the height left after the
                    // text and a 10 dp gap. Example: width 300, height 400, text 40 and a 10 dp
                    // gap of 20 px leave 340, so 300 is used, giving radius 100 and stroke 50.
                    if (pageWidth < (pageHeight - textHight - (int) Tools.convertDpToPixel(10.0F, mContext))) {
                        width = pageWidth;
                    } else {
                        width = pageHeight - textHight - (int) Tools.convertDpToPixel(10.0F, mContext);
                    }
                    // Outer radius is a third and stroke a sixth of the chosen side, so the ring
                    // plus its stroke stays within that side.
                    int radius = width / 3;// 外半径
                    int lineWidth = width / 6;// 线宽度
                    bar.setRadiusAndStroke(radius, lineWidth);
                    bar.setProgress(basicPageCompBean.getValueProgressBar());
                }
                break;
            // A node component lays its child nodes out as a process chain; the vertical flag
            // picks a vertical stack of full-width rows, otherwise a horizontal row of full-height
            // columns.
            case 1:// 节点组件
                LinearLayout.LayoutParams lp;
                int compAttr;
                BasicPageCompBean tempBean;
                if (1 == ((BasicPageCompBean.STDD_COMPCOMB_VER & basicPageCompBean.getCompAttributes()) >> 5)) {//row
                    // A fresh container is created on every refresh, so the child nodes are always
                    // added to an empty layout and never duplicated.
                    basicPageCompBean.compView = new LinearLayout(mContext);
                    ((LinearLayout) basicPageCompBean.compView).setOrientation(LinearLayout.VERTICAL);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {//column
                    basicPageCompBean.compView = new LinearLayout(mContext);
                    ((LinearLayout) basicPageCompBean.compView).setOrientation(LinearLayout.HORIZONTAL);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.FILL_PARENT);
                }
                // Weight 1 shares the free space evenly among all child nodes added with these
                // params.
                lp.weight = 1;
                // 处理子组件.
                ArrayList<Integer> indexNode = new ArrayList<>();
                // Only sub-components that exist in pageAllComp and are themselves node type are
                // kept, in subCompIndex order; missing indexes and other types are skipped.
                for (int i = 0; i < subCompIndex.size(); i++) {
                    tempBean = pageAllComp.get(subCompIndex.get(i));
                    if (tempBean != null) {
                        if (tempBean.getCompType() == 1) {
                            indexNode.add(subCompIndex.get(i));
                        }
                    }
                }
                for (int i = 0; i < indexNode.size(); i++) {
                    tempBean = pageAllComp.get(indexNode.get(i));
                    int linkHoriz;
                    int linkLineType;
                    int linkColor;
                    int linkDirection;
                    RelativeLayout rlayout;
                    // The first node gets the STRONGER link style, the last WEAKER and any in
                    // between NONE. With a single node the first branch wins, so it gets STRONGER.
                    if (i == 0) {//第一个
                        linkLineType = ProcessNodeView.STRONGER;
                    } else if (i == indexNode.size() - 1) {//最后一个
                        linkLineType = ProcessNodeView.WEAKER;
                    } else {
                        linkLineType = ProcessNodeView.NONE;
                    }
                    compAttr = tempBean.getCompAttributes();
                    // The disabled bit is tested first, so a node with both bits set draws green
                    // with size 8. Only an enabled node draws size 16, and a node with neither bit
                    // draws grey with size 8.
                    if (1 == ((compAttr & BasicPageCompBean.STDD_COMPATTR_DISABL) >> 1)) {//不可用
                        linkColor = mContext.getResources().getColor(R.color.multipage_green);
                        linkHoriz = 8;
                    } else if (1 == ((compAttr & BasicPageCompBean.STDD_COMPATTR_ENABLE))) {//可用
                        linkHoriz = 16;
                        linkColor = mContext.getResources().getColor(R.color.multipage_green);
                    } else {//节点前面
                        linkHoriz = 8;
                        linkColor = mContext.getResources().getColor(R.color.multipage_grey);
                    }
                    // Each child's own vertical bit picks its link direction and layout. It also
                    // sets the width or height on the params object that is passed to every
                    // addView in this loop.
                    if (1 == ((compAttr & BasicPageCompBean.STDD_COMPCOMB_VER) >> 5)) {//垂直
                        linkDirection = ProcessNodeView.VERTICAL;
                        rlayout = (RelativeLayout) inflater.inflate(R.layout.layout_multipage_proc_node_horizontal, null);
                        lp.width = pageWidth;
                    } else {//水平
                        linkDirection = ProcessNodeView.HORIZONTAL;
                        rlayout = (RelativeLayout) inflater.inflate(R.layout.layout_multipage_proc_node_vertical, null);
                        lp.height = pageHeight;
                    }
                    ProcessNodeView nodeView = (ProcessNodeView) rlayout.findViewById(R.id.node);
                    nodeView.setParams(linkLineType, linkHoriz, linkColor, linkDirection);
                    TextView contentView = (TextView) rlayout.findViewById(R.id.content);
                    setContentAndAttr(mContext, contentView, tempBean.getContent(), tempBean.getTextAttributes());
                    ((LinearLayout) basicPageCompBean.compView).addView(rlayout, lp);
                }
                break;
            case 2:// 静态文本
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_static, null);
                }
                TextView content = (TextView) basicPageCompBean.compView.findViewById(R.id.content);
                setContentAndAttr(mContext, content, basicPageCompBean.getContent(), basicPageCompBean.getTextAttributes());
                break;
            // Button component: its press state is kept in the bean's click status rather than
            // fired as an event.
            case 3:// 按钮
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_btn, null);
                }
                Button btn = (Button) basicPageCompBean.compView.findViewById(R.id.content);
                btn.setBackgroundDrawable(Tools.initBottomButtonBgSelector(mContext));
                TextView btnContent = (TextView) basicPageCompBean.compView.findViewById(R.id.content);
                setContentAndAttr(mContext, btnContent, basicPageCompBean.getContent(), basicPageCompBean.getTextAttributes());
                // The listener is set again on every refresh, replacing the previous one on the
                // same button.
                btn.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
                            // Status 1 on press; it stays 1 after release unless the push-style
                            // bit below is set, so without that bit the button latches.
                            basicPageCompBean.setBtnClickStatus(1);
                        } else if (MotionEvent.ACTION_UP == event.getAction()) {// 抬起
                            int buttStyleAttr;
                            // The masked attribute shifted right by three equal to one marks a
                            // button that springs back to status 0 when the finger lifts.
                            buttStyleAttr = (basicPageCompBean.getCompAttributes() & BasicPageCompBean.STDD_COMPBUTT_PUSH) >> 3;
                            if (buttStyleAttr == 1) {//弹起按钮（抬起后恢复未按下状态）
                                basicPageCompBean.setBtnClickStatus(0);
                            }
                        }
                        // Returning false lets the button's normal press and click handling still
                        // run.
                        return false;
                    }
                });
                break;
            // Input field: the title, text, input type and listeners are set only when the view is
            // first inflated, so later refreshes keep whatever the user has typed.
            case 4:// 输入框
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_input, null);
                    TextView title = (TextView) basicPageCompBean.compView.findViewById(R.id.title);
                    title.setText(basicPageCompBean.getTitle());
                    EditText editInput = (EditText) basicPageCompBean.compView.findViewById(R.id.content);
                    setContentAndAttr(mContext, editInput, basicPageCompBean.getContent(),
                            basicPageCompBean.getTextAttributes());
                    // The key-attribute code is kept as the view tag, so the shared focus listener
                    // can tell which kind of field lost or gained focus.
                    editInput.setTag(basicPageCompBean.getKeyAttributes());
                    // Decimal fields get the numeric keyboard; hex and VIN fields keep the
                    // layout's input type and rely on the focus listener instead.
                    if (basicPageCompBean.getKeyAttributes() == BasicPageCompBean.STDD_COMPKEY_DEC) {// 十进制
                        editInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (basicPageCompBean.getKeyAttributes() == BasicPageCompBean.STDD_COMPKEY_HEX
                            || basicPageCompBean.getKeyAttributes() == BasicPageCompBean.STDD_COMPKEY_VIN) {// 十六进制 or VIN码
                        editInput.setTag(basicPageCompBean.getKeyAttributes());
                        editInput.setOnFocusChangeListener(editFocusChangeListener);
                    }
                    // Every edit is copied back into the bean's content, which is where the typed
                    // value is read from.
                    editInput.addTextChangedListener(new MyTextWatcher(basicPageCompBean));
                }
                break;
            // Combo box: a free-text field with a drop-down of the bean's fixed choices.
            case 5:// 组合框
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_comb, null);
                }
                TextView combTitle = (TextView) basicPageCompBean.compView.findViewById(R.id.title);
                combTitle.setText(basicPageCompBean.getTitle());
                setContentAndAttr(mContext, (TextView) (basicPageCompBean.compView
                                .findViewById(R.id.content)), basicPageCompBean.getContent(),
                        basicPageCompBean.getTextAttributes());
                SimpleDropdownEditText editText = (SimpleDropdownEditText) basicPageCompBean.compView
                        .findViewById(R.id.content);
                // The choice list is handed to the field again on each refresh, so changes to
                // getArrCombInput appear after the next refresh.
                ArrayList<String> items = basicPageCompBean.getArrCombInput();
                editText.setList(items);
                // Picking or typing a value writes it into the bean's content through the watcher.
                editText.addTextChangedListener(new MyTextWatcher(basicPageCompBean));
                break;
            // Slider: the bean holds an integer value between min and max, the seek bar shows it
            // as 0 to 100 percent, and the label shows value divided by the times factor.
            case 6:// 滑动条
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_slip, null);
                }
                final TextView curValue = (TextView) basicPageCompBean.compView
                        .findViewById(R.id.title);
                final SeekBar seekBar = (SeekBar) basicPageCompBean.compView
                        .findViewById(R.id.seek_bar);
                ImageView decrease = (ImageView) basicPageCompBean.compView
                        .findViewById(R.id.del);
                decrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: min 0, max 200, step 10 and value 50 give 40; progress becomes
                        // 40 * 100 / 200 = 20 and, with times 10, the label reads 4.0.
                        int value = basicPageCompBean.getSliderValue()
                                - basicPageCompBean.getSliderStep();// 当前数值 = 数值-步幅
                        if (value < basicPageCompBean.getSliderMin()) {// 当前数值 < 最小值
                            value = basicPageCompBean.getSliderMin();
                        }
                        basicPageCompBean.setSliderValue(value);
                        // When max equals min the percentage would divide by zero, so the seek bar
                        // is left untouched and only the value and label change.
                        if ((basicPageCompBean.getSliderMax() - basicPageCompBean.getSliderMin()) != 0) {
                            seekBar.setProgress((basicPageCompBean
                                    .getSliderValue()- basicPageCompBean
                                    .getSliderMin()) * 100
                                    / (basicPageCompBean.getSliderMax() - basicPageCompBean
                                    .getSliderMin()));
                        }
                        curValue.setText("" + (double) value / basicPageCompBean.getSliderTimes());// 小数点
                    }
                });
                ImageView inc = (ImageView) basicPageCompBean.compView
                        .findViewById(R.id.add);
                inc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the minus button: the step is added and the result is capped at
                        // the maximum.
                        int value = basicPageCompBean.getSliderValue()
                                + basicPageCompBean.getSliderStep();// 当前数值 = 数值+步幅
                        if (value > basicPageCompBean.getSliderMax()) {// 当前数值 > 最大值
                            value = basicPageCompBean.getSliderMax();
                        }
                        basicPageCompBean.setSliderValue(value);
                        if ((basicPageCompBean.getSliderMax() - basicPageCompBean.getSliderMin()) != 0) {
                            seekBar.setProgress((basicPageCompBean
                                    .getSliderValue()- basicPageCompBean
                                    .getSliderMin()) * 100
                                    / (basicPageCompBean.getSliderMax() - basicPageCompBean
                                    .getSliderMin()));
                        }
                        curValue.setText("" + (double) value / basicPageCompBean.getSliderTimes());// 小数点
                    }
                });
                // Sets the seek bar from the stored value on each refresh; a zero-width range
                // shows 0.
                if ((basicPageCompBean.getSliderMax() - basicPageCompBean.getSliderMin()) != 0) {
                    seekBar.setProgress((basicPageCompBean
                            .getSliderValue()- basicPageCompBean
                            .getSliderMin()) * 100
                            / (basicPageCompBean.getSliderMax() - basicPageCompBean
                            .getSliderMin()));
                } else {
                    seekBar.setProgress(0);
                }
                // Integer value over the times factor as a double, for example 125 over 100 shows
                // 1.25.
                curValue.setText(""
                        + (double) basicPageCompBean.getSliderValue() / basicPageCompBean.getSliderTimes());
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekbar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekbar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekbar, int progress,
                                                  boolean fromUser) {
                        // Maps percent back to a value with integer division. Example: min 0, max
                        // 200 and progress 20 give 0 + 200 * 20 / 100 = 40.
                        int value = basicPageCompBean.getSliderMin()
                                + (basicPageCompBean.getSliderMax() - basicPageCompBean
                                .getSliderMin()) * progress / 100;
                        basicPageCompBean.setSliderValue(value);
                        curValue.setText(""
                                + (double) value / basicPageCompBean.getSliderTimes());// 小数点
                    }
                });
                break;
            // List component: the adapter reads its rows straight from the bean.
            case 7:// 列表
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_list, null);
                }
                {
                    ListView listView = (ListView) basicPageCompBean.compView.findViewById(R.id.list);
                    // The adapter and listeners are attached once; later refreshes only ask the
                    // existing adapter to redraw from the bean.
                    if (listView.getAdapter() == null) {
                        final ScaleListViewAdapter adapter = new ScaleListViewAdapter(mContext, pageWidth, basicPageCompBean);
                        listView.setAdapter(adapter);
                        // Stops the parent from intercepting the touch, so the list can scroll
                        // inside a scrolling page; returning false keeps the list's own handling.
                        listView.setOnTouchListener((v, event) -> {
                            listView.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        });
                        // A tap marks that row as selected in the adapter and redraws so the
                        // highlight appears.
                        listView.setOnItemClickListener((parent, view, position, id) -> {
                            adapter.setCurrentSelectedItem(position);
                            adapter.notifyDataSetChanged();
                        });
                    } else {
                        ((ScaleListViewAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                }
                break;
            // Check box: its ticked state is mirrored in the bean through isCombChecked and
            // setCombChecked.
            case 8:// 复选框
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_checkbox, null);
                }
                TextView checkTitle = (TextView) basicPageCompBean.compView.findViewById(R.id.title);
                setContentAndAttr(mContext, checkTitle, basicPageCompBean.getTitle(), basicPageCompBean.getTextAttributes());
                CheckBox checkBox = (CheckBox) basicPageCompBean.compView.findViewById(R.id.checkbox);
                // The listener is attached before any setChecked call, so the initial tick below
                // is also written into the bean.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        basicPageCompBean.setCombChecked(isChecked);
                    }
                });
                // After the first refresh the bean's own checked state is restored into the view.
                // On the first refresh the selected attribute bit, shifted right by six, decides
                // the default tick and the init flag is set.
                if (basicPageCompBean.getIfCombCheckInit()) {
                    checkBox.setChecked(basicPageCompBean.isCombChecked());
                } else {
                    basicPageCompBean.setIfCombCheckInit(true);
                    if (1 == (basicPageCompBean.getCompAttributes() & BasicPageCompBean.STDD_COMPCHK_SEL) >> 6) {//initially ticked
                        checkBox.setChecked(true);
                    }
                }
                break;
            case 9:// 图片显示框
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_pic, null);
                }
                // Content is treated as a file path. decodeFile returns null when the file cannot
                // be decoded, and a null bitmap leaves the image view empty.
                Bitmap bitmap = BitmapFactory.decodeFile(basicPageCompBean.getContent());
                ImageView pic = (ImageView) basicPageCompBean.compView.findViewById(R.id.content);
                pic.setImageBitmap(bitmap);
                break;
            // Web container: the content is either a key for a remote file, a local file path, or
            // HTML text, chosen by text-attribute bits.
            case 10: {// 后台网页显示容器
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_html, null);
                }
                final WebView webView = (WebView) basicPageCompBean.compView.findViewById(R.id.webview);
                final TextView loadingView = (TextView) basicPageCompBean.compView.findViewById(R.id.loading_html);
                // These settings are reapplied on each refresh to the same WebView.
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    webView.getSettings().setAllowFileAccessFromFileURLs(false);
                }
                // File URLs remain loadable, which the file branch and the saved HTML file below
                // depend on.
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setJavaScriptEnabled(true);
                // Exposes the object set through setJavescriptHandleObject to page scripts; it
                // must be set before this refresh to be seen.
                webView.addJavascriptInterface(this.javescriptHandleObject, "Yuanzheng");
                webView.clearFormData();
                // The bold bit is reused here to turn on pinch zoom while hiding the on-screen
                // zoom buttons.
                if (1 == (basicPageCompBean.getTextAttributes() & BasicPageCompBean.STDD_COMPFONT_BOLD)) {
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(false);
                }
                // Either the underline or the italic bit marks content that names a remote file;
                // its address is fetched by loadUrl.
                if ((1 == ((basicPageCompBean.getTextAttributes() & BasicPageCompBean.STDD_COMPFONT_UNDL) >> 1))
                        || (1 == ((basicPageCompBean.getTextAttributes() & BasicPageCompBean.STDD_COMPFONT_ITAL) >> 2))) {// content
                    // Created on the thread that calls refresh, so messages posted from loadUrl's
                    // worker thread are handled there. Code 0 loads the URL in obj, 1 shows the
                    // loading text, 2 shows the page and 3 shows a tappable failure text.
                    final Handler handler = new Handler() {
                        public void handleMessage(Message message) {
                            switch (message.what) {
                                case 0:
                                    webView.loadUrl((String) message.obj);
                                    break;
                                case 1:
                                    webView.setVisibility(View.GONE);
                                    loadingView.setText(R.string.common_loading_tips);
                                    loadingView.setVisibility(View.VISIBLE);
                                    loadingView.setClickable(false);
                                    break;
                                case 2:
                                    webView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    loadingView.setClickable(false);
                                    break;
                                case 3:
                                    webView.setVisibility(View.GONE);
                                    if (!CommonUtils.isNetworkConnected(mContext)) {
                                        loadingView.setText(R.string.common_network_unavailable);
                                    } else {
                                        loadingView.setText(R.string.web_fail);
                                    }
                                    loadingView.setVisibility(View.VISIBLE);
                                    loadingView.setClickable(true);
                                    break;
                            }

                        }
                    };
                    // A tap retries only while the text is one of the two failure messages, never
                    // while the loading text is shown.
                    loadingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loadingView.getText().equals(mContext.getResources().getString(R.string.web_fail))
                                    || loadingView.getText().equals(mContext.getResources()
                                    .getString(R.string.common_network_unavailable))) {
                                loadUrl(handler, basicPageCompBean);
                            }
                        }
                    });

                    // Page events drive the same handler codes, so the loading and failure views
                    // follow the WebView's real state.
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            handler.obtainMessage(1).sendToTarget();
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            handler.obtainMessage(2).sendToTarget();
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            // Every error path, including SSL errors, posts code 3, which hides
                            // the page and offers a retry.
                            handler.obtainMessage(3).sendToTarget();
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                            super.onReceivedSslError(view, sslErrorHandler, error);
                            handler.obtainMessage(3).sendToTarget();
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            handler.obtainMessage(3).sendToTarget();
                        }
                    });

                    // Starts the first fetch; further attempts come only from taps on the failure
                    // text.
                    loadUrl(handler, basicPageCompBean);
                } else {
                    // The HTML-file bit, shifted right by seven, means content is a local path
                    // loaded through a file URL.
                    if (1 == ((basicPageCompBean.getTextAttributes() & BasicPageCompBean.STDD_COMPHTML_FILE) >> 7)) {//file
                        webView.loadUrl("file://" + basicPageCompBean.getContent());
                    } else {//文本
                        // A UTF-8 meta head is prefixed so non-ASCII text in the body renders
                        // correctly.
                        String head = "<head><meta charset=\"utf-8\"></head>";
                        String body = basicPageCompBean.getContent();
                        String htmlText = head + body;
                        // The file name is a timestamp down to the millisecond, so each refresh
                        // writes a new file under the package's multi folder.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                                .format(new Date(System.currentTimeMillis()));
                        String fileName = timeStamp + ".html";
                        String path = PathUtils.getPath(PathUtils.getPackagePath(), "multi");
                        path = path + fileName;
                        // Loading from a saved file lets the page resolve relative file
                        // references.
                        if (FileUtils.saveFile(htmlText, path)) {
                            webView.loadUrl("file://" + path);
                        } else {
                            // When the file cannot be written, the same HTML is loaded straight
                            // from the string with no base URL.
                            webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
                        }
                    }
                }
                break;
            }
            // Tree container: the bean's parent-to-children map drives the tree, with key 0 as the
            // root.
            case 11://树型图形化显示容器
                // The tree container is only built once its root node has data
                if (basicPageCompBean.getMapFather2Child().size() > 0
                        && basicPageCompBean.getMapFather2Child().containsKey(0)) {
                    // A new tree helper and view are built on each refresh with data; without a
                    // root, compView keeps its previous value, which may be null.
                    MultiTreesUtil multiTreesUtil = new MultiTreesUtil();
                    multiTreesUtil.init(mContext, basicPageCompBean);
                    multiTreesUtil.refresh();
                    basicPageCompBean.compView = multiTreesUtil.getView();
                }
                break;
            case 13:// 检测计划组件
                // Without a test plan nothing is built and the current compView, possibly null, is
                // returned.
                if (basicPageCompBean.getTestPlanBean() == null) {
                    return basicPageCompBean.compView;
                }
                if (basicPageCompBean.compView == null) {
                    basicPageCompBean.compView = inflater.inflate(R.layout.layout_multipage_cplan, null);
                }
                // A new adapter is built on each refresh from the current test plan, so plan
                // changes show up here.
                final MultiPageExpandableListAdapter listAdapter = new MultiPageExpandableListAdapter(mContext,
                        pageWidth, basicPageCompBean.getTestPlanBean());
                ExpandableListView listView = (ExpandableListView) basicPageCompBean.compView.findViewById(R.id.list);
                final ListView optionList = (ListView) basicPageCompBean.compView.findViewById(R.id.option_list);
                // A single column at 100 percent, shared by the option lists built below.
                final ArrayList<Integer> scales = new ArrayList<>();
                scales.add(100);
                // The inflated layout's root is itself the drawer, with the option list as its
                // right-hand panel.
                final DrawerLayout drawerLayout = (DrawerLayout) basicPageCompBean.compView;
                drawerLayout.setScrimColor(0x33000000);//阴影
                listView.setAdapter(listAdapter);
                // Lets the plan list scroll inside a scrolling parent by keeping the parent from
                // taking the touch.
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        listView.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                // Plan group positions are offset by one because group 0 is the "all" entry, so
                // group n maps to plan item n - 1.
                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        if (groupPosition == 0) {//”全部“
                            // Returning false lets the "all" group expand and collapse normally
                            // without opening the drawer.
                            return false;
                        }
                        basicPageCompBean.getTestPlanBean().setCurrentTestPlanSelectItem(groupPosition - 1);
                        drawerLayout.openDrawer(Gravity.RIGHT);
                        // One single-column row is built per button of the chosen plan item,
                        // holding only that button's title.
                        int itemCount = basicPageCompBean.getTestPlanBean().getArrItemBtn().get(groupPosition - 1).size();
                        ArrayList<ArrayList<String>> newButtons = new ArrayList<>();
                        for (int i = 0; i < itemCount; i++) {
                            String title = basicPageCompBean.getTestPlanBean().getArrItemBtn().get(groupPosition - 1).get(i).getTitle();
                            ArrayList<String> newButton = new ArrayList<>();
                            newButton.add(title);
                            newButtons.add(newButton);
                        }
                        listAdapter.setSelectedItem(groupPosition);
                        listAdapter.notifyDataSetChanged();

                        // The option list is 200 dp wide and gets a fresh adapter for each group
                        // click.
                        final ScaleListViewAdapter adapter = new ScaleListViewAdapter(mContext,
                                (int) Tools.convertDpToPixel(200, mContext), 1, scales);
                        optionList.setAdapter(adapter);
                        adapter.setData(newButtons);
                        adapter.notifyDataSetChanged();
                        // Returning true consumes the click, so the group does not also expand.
                        return true;
                    }
                });
                // Picking an option closes the drawer and hands the chosen button's command back
                // through the bean.
                optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        // The command string is parsed as an integer; a non-numeric command makes
                        // Integer.valueOf throw NumberFormatException.
                        int actionSN = Integer.valueOf(basicPageCompBean.getTestPlanBean().getArrItemBtn().
                                get(basicPageCompBean.getTestPlanBean().getCurrentTestPlanSelectItem()).get(position).getCommand());
                        basicPageCompBean.setTestPlanRetDiagBtnSN(actionSN);
                    }
                });
                optionList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        optionList.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                break;
        }
        // Returns whatever compView now holds, so callers and later refreshes share the same view.
        return basicPageCompBean.compView;
    }


    /**
     * Sets the text and applies the text attribute flags (bold, underline, italic, alignment, colour).
     */
    public static void setContentAndAttr(Context context, TextView textView,
                                         String content, int contentAttr) {
        // Flags only add styling and nothing is reset when a flag is clear, so a reused view keeps
        // styles from earlier calls.
        textView.setText(content);

        // Bold is compared without a shift, unlike the flags below, which are each shifted down to
        // a single bit before comparison.
        if (1 == (BasicPageCompBean.STDD_COMPFONT_BOLD & contentAttr)) {// 加粗
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        if (1 == ((BasicPageCompBean.STDD_COMPFONT_UNDL & contentAttr) >> 1)) {// 下划线
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        if (1 == ((BasicPageCompBean.STDD_COMPFONT_ITAL & contentAttr) >> 2)) {// 斜体
            // Italic is applied after bold with a fresh typeface, so when both flags are set the
            // text ends up italic.
            textView.setTypeface(null, android.graphics.Typeface.ITALIC);
        }

        if (1 == ((BasicPageCompBean.STDD_COMPFONT_CENT & contentAttr) >> 3)) {// 居中
            textView.setGravity(android.view.Gravity.CENTER);
        }

        // Left alignment is checked after centring, so it wins when both bits are set.
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_LEFT & contentAttr) >> 4)) {// 左对齐
            textView.setGravity(android.view.Gravity.LEFT
                    | android.view.Gravity.CENTER_VERTICAL);
        }

        if (1 == ((BasicPageCompBean.STDD_COMPFONT_RED & contentAttr) >> 5)) {// 红色字体
            textView.setTextColor(context.getResources().getColor(R.color.multipage_module_color_red));
        }

        // Blue is applied after red, so blue wins when both bits are set.
        if (1 == ((BasicPageCompBean.STDD_COMPFONT_BLUE & contentAttr) >> 6)) {// 蓝色字体
            textView.setTextColor(Color.BLUE);
        }
    }

    /**
     * Read only when an input field is first inflated; fields created earlier keep the listener
     * they were given then.
     */
    public void setEditFocusChangeListener(
            View.OnFocusChangeListener editFocusChangeListener) {
        this.editFocusChangeListener = editFocusChangeListener;
    }

    /**
     * Copies the final text of a field into the bean's content after each edit; the before and
     * on-change callbacks do nothing.
     */
    class MyTextWatcher implements TextWatcher {
        private BasicPageCompBean compBean;

        public MyTextWatcher(BasicPageCompBean compBean) {
            this.compBean = compBean;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole text replaces the content, so the bean always holds exactly what the field
            // shows.
            compBean.setContent(s.toString());
        }
    }

    /**
     * Returns whatever was last set, or null if the setter was never called.
     */
    public Object getJavescriptHandleObject() {
        return javescriptHandleObject;
    }

    /**
     * Takes effect for web components on their next refresh, when it is registered with their
     * WebView.
     */
    public void setJavescriptHandleObject(Object javescriptHandleObject) {
        this.javescriptHandleObject = javescriptHandleObject;
    }

    /**
     * Resolves the component's content to a file address and posts code 0 with that address, or
     * code 3 on any failure.
     */
    private void loadUrl(final Handler handler, final BasicPageCompBean basicPageCompBean) {
        // Requires a login state of "1" plus one of the two device or registration checks;
        // otherwise the login path below is taken.
        if (PreferencesManager.getInstance(mContext).get("login_state").equalsIgnoreCase("1")
                && (MatcoUtils.isMatcoRegister(mContext) || !Tools.isMM3(mContext))) {
            // Without a connection the failure text is shown at once and no thread is started.
            if (CommonTools.isNetConnected(mContext)) {
                // The address is asked off the main thread; the handler shows the answer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DiagnoseAction action = new DiagnoseAction(mContext);
                        try {
                            String fileUrl = action.getGuardFileUrl(basicPageCompBean.getContent());
                            Message msg = new Message();
                            // A null address from getGuardFileUrl counts as a failure, code 3;
                            // otherwise code 0 carries the address in obj.
                            msg.what = fileUrl == null ? 3 : 0;
                            msg.obj = fileUrl;
                            handler.sendMessage(msg);
                        } catch (HttpException e) {
                            e.printStackTrace();
                            handler.obtainMessage(3).sendToTarget();
                        }
                    }
                }).start();
            } else {
                handler.obtainMessage(3).sendToTarget();
            }
        } else {
            ((DiagnoseActivity) mContext).reqLoginDialogInDiagnosing(mContext,
                    new DiagnoseActivity.AfterDiagLoginCallback() {
                        // For the login path mContext must be a DiagnoseActivity. After a
                        // successful login the same fetch runs, without a network check first.
                        @Override
                        public void diagLoginSuccess(Object mUserInfo) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DiagnoseAction action = new DiagnoseAction(mContext);
                                    try {
                                        String fileUrl = action.getGuardFileUrl(basicPageCompBean.getContent());
                                        Message msg = new Message();
                                        msg.what = fileUrl == null ? 3 : 0;
                                        msg.obj = fileUrl;
                                        handler.sendMessage(msg);
                                    } catch (HttpException e) {
                                        e.printStackTrace();
                                        handler.obtainMessage(3).sendToTarget();
                                    }
                                }
                            }).start();
                        }

                        // A failed or cancelled login shows the failure text, which stays tappable
                        // for another attempt.
                        @Override
                        public void diagLoginFailure(Object value) {
                            handler.obtainMessage(3).sendToTarget();
                        }
                    });
        }

    }

}
