/*
 * Shows the battery-pack entry-type choices described by an HTML page in the fragment arguments,
 * and reports the user's pick back through the callback. initData joins the bean's HTML fragments,
 * parses them with jsoup, and passes them to process. process walks the children of the first div
 * and makes the quick-charge, OBD, jumper or non-standard-interface section visible according to
 * the digit in each child's onclick attribute, filling in its image and text. A button press then
 * sends a one-string payload built by onGetHtmlInput with tag "82".
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.evtavo.thinkbase.utils.Gloading;

import java.io.File;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BatteryPackEnterTypeFragment extends BaseDiagnoseFragment {
    /**
     * Each one-element array is the payload for one entry type. Its digit matches the onclick
     * digit in process that reveals the section holding that button: quick charge 1, OBD 2, jumper
     * 3, non-standard interface 4.
     */
    private final String[] OBDArray = {"mode2"};
    private final String[] QuickChargeArray = {"mode1"};
    private final String[] JumperArray={"mode3"};
    private final String[] NonStandardInterfaceArray={"mode4"};

    private View mLlOBD;
    private View mLlQuickCharge;
    private Gloading.Holder mHolder;
    private View mLlNonStandardInterface;
    private TextView mTvNonStandardInterfaceDesc;
    private ImageView mIvJumper;
    private TextView mTvJumper;
    private View mLlJumper;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here rather than in onActivityCreated, so every field process touches is
        // already set when initData runs.
        View view = inflater.inflate(R.layout.fragment_battery_pack_detection_enter_type, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView only adjusts the shared title bar. initData does the parsing that decides which
        // sections become visible.
        initView();
        initData();
    }

    private void initViews(View view) {
        mLlOBD = view.findViewById(R.id.ll_obd);
        view.findViewById(R.id.btn_obd_in).setOnClickListener(this);
        mLlQuickCharge = view.findViewById(R.id.ll_quick_charge);
        LinearLayout ll = view.findViewById(R.id.ll);
        // The holder wraps the content layout with the Gloading default loader; nothing else in
        // this class uses it.
        mHolder = Gloading.getDefault().wrap(ll);
        view.findViewById(R.id.btn_quick_charge).setOnClickListener(this);
        mLlNonStandardInterface = view.findViewById(R.id.ll_non_standard_interface);
        mTvNonStandardInterfaceDesc = view.findViewById(R.id.tv_non_standard_interface_desc);
        view.findViewById(R.id.btn_non_standard_interface).setOnClickListener(this);
        mLlJumper = view.findViewById(R.id.ll_jumper);
        mIvJumper = view.findViewById(R.id.iv_jumper);
        mTvJumper = view.findViewById(R.id.tv_jumper_desc);
        // The fragment is the image's first click listener, but process replaces it with a
        // listener that opens the photo viewer once a jumper entry is parsed.
        view.findViewById(R.id.iv_jumper).setOnClickListener(this);
        view.findViewById(R.id.btn_jumper).setOnClickListener(this);
    }

    private void initView() {
        resetBottomRight();
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
    }

    private void initData() {
        // Nothing is made visible here when the arguments, the "data" key or the bean is missing.
        // Whatever visibility the layout gives the sections then stays in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                BasicHTMLDialogBean dialogBean = (BasicHTMLDialogBean) bundle.getSerializable("data");
                if (dialogBean != null) {
                    resetTitleLeftMenu(TextUtils.isEmpty(dialogBean.getStrTitle()) ? "" : dialogBean.getStrTitle());
                    ArrayList<String> wArContext = dialogBean.getArrayListContext();
                    StringBuilder stringBuilder = new StringBuilder();
                    // The context list holds pieces of one HTML document, so they are concatenated
                    // in order before parsing.
                    for (String context:wArContext) {
                        stringBuilder.append(context);
                    }
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        // jsoup takes the second argument as the base URI for resolving relative
                        // links, not as a charset.
                        Document doc = Jsoup.parse(stringBuilder.toString(), "UTF-8");
                        process(doc);
                    }
                }
            }
        }
    }
    private void process(Document doc) {
        Elements divs = doc.body().select("div");
        // Only direct children of the first div in the body are read. Each child describes one
        // entry type.
        Element firstDiv = divs.first();
        Elements divChildren = firstDiv.children();
        for (Element divChild:divChildren) {
                Elements elements = divChild.getElementsByAttribute("onclick");
                // jsoup's Elements.attr returns the attribute of the first element that has it, or
                // an empty string. A child with no onclick therefore matches no branch below.
                String attr = elements.attr("onclick");

                Elements imgs = divChild.select("img");
                String imgSrc = imgs.attr("src");

                Elements ps = divChild.select("p");
            String strDesc = ps.html().replace("<br>", "\n");

            // Only the last path segment, lower-cased, is kept. For example, "img/BMSPIC.PNG"
            // becomes "bmspic.png", which getImg maps to a bundled drawable.
            String[] split = imgSrc.split("/");
            String strImg = split[split.length-1].toLowerCase();
            // The digit tests run in this order and only the first match applies. An onclick value
            // holding both 1 and 3 shows the quick-charge section, not the jumper one.
            if (attr.contains("1")) {
                mLlQuickCharge.setVisibility(View.VISIBLE);
            } else if (attr.contains("2")) {
                mLlOBD.setVisibility(View.VISIBLE);
            } else if (attr.contains("3")) {
                // Unless the name has a bundled drawable, a copy under the external storage IMAGES
                // folder is loaded first. The src URL, with a bundled placeholder, is only a fallback.
                String imgPath = Environment.getExternalStorageDirectory().getPath() + "/IMAGES/" + strImg;
                File file = new File(imgPath);
                int moduleIcon = getImg(strImg);
                if (moduleIcon != -1) {
                    mIvJumper.setImageResource(moduleIcon);
                } else if (file.exists()) {
                    Glide.with(this).load(file.getAbsoluteFile()).into(mIvJumper);
                } else {
                    Glide.with(this).load(imgSrc).placeholder(R.drawable.ic_battery_type_bmspic).into(mIvJumper);
                }
                mLlJumper.setVisibility(View.VISIBLE);
                // The viewer receives the original src string, not the local file or bundled
                // drawable that may be the one shown.
                final ArrayList<String> imgPaths = new ArrayList<>();

                mTvJumper.setText(strDesc);
                imgPaths.add(imgSrc);
                mIvJumper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("currentPosition", 0);
                        intent.putExtra("sPath", imgPaths);
                        intent.putExtra("hideRightMenu", true);
                        startActivity(intent);
                    }
                });
            } else if (attr.contains("4")) {
                mLlNonStandardInterface.setVisibility(View.VISIBLE);
                // Example: "Smartlink C TL-100R<br>" first loses "Smartlink C", then every
                // character other than letters, digits, underscore and hyphen is dropped. That
                // leaves "TL-100R" for getModel.
                String filterSmartlink = strDesc.replace("Smartlink C", "");
                String hexContent = filterSmartlink.replaceAll("[^0-9A-Za-z_\\-]", "");
                String model = getModel(hexContent);
                // The non_standard string resource is used as a format pattern, with the mapped
                // model filled in.
                mTvNonStandardInterfaceDesc.setText(String.format(getString(R.string.non_standard), model));
            }
        }
    }

    /**
     * Returns -1 when the lower-cased file name has no bundled drawable. process then falls back
     * to a local file or the remote src.
     */
    private int getImg(String strImg) {
        int imgRes = -1;
        switch (strImg){
            case "bmspic.png":
                imgRes = R.drawable.ic_battery_type_bmspic;
                break;
            case "connector.png":
                imgRes = R.drawable.ic_battery_type_connector;
                break;
            case "fastcharge.png":
                imgRes = R.drawable.ic_battery_type_fastcharge;
                break;
            case "obd.png":
                imgRes = R.drawable.ic_battery_type_obd;
                break;
        }
        return imgRes;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each entry button sends its mode payload. The jumper image click has no action here
        // because process installs its own listener for it.
        if (view.getId() == R.id.btn_obd_in) {
            onGetHtmlInput(OBDArray);
        } else if (view.getId() == R.id.btn_quick_charge) {
            onGetHtmlInput(QuickChargeArray);
        } else if (view.getId() == R.id.btn_non_standard_interface) {
            onGetHtmlInput(NonStandardInterfaceArray);
        }else if (view.getId() == R.id.btn_jumper){
            onGetHtmlInput(JumperArray);
        }else if (view.getId() == R.id.iv_jumper){
        }
    }

    /**
     * 根据老车型获取新的车型
     * @param olderModel
     * @return
     */
    private String getModel(String olderModel){
        // Codes with no entry, including an empty string, are returned unchanged, so the
        // description shows the raw code.
        switch (olderModel){
            case "TL-100R":
                return "BYD-E5";
            case "TL-101R":
                return "BYD-TANG";
            case "TL-102R":
                return "BYD-HAN";
            case "TL-103B":
                return "BEIQI-EU";
            case "TL-104Y":
                return "WEIMA-EX5/400";
            case "TL-105R":
                return "WLHG-MINI";
            case "TL-106R":
                return "XIAOPENG-P7";
            case "TL-107R":
                return "XIAOPENG-G3";
            case "TL-108Y":
                return "JILI-EV450";
            case "TL-109Y":
                return "NEZHA";
            case "TL-110B":
                return "DFFS-E70";
            case "TL-111B":
                return "BENTIAN";
            case "TL-112B":
                return "DFQC-D60";
            case "TL-113Y":
                return "RONGWEI-EI6";
            case "TL-114Y":
                return "RONGWEI-EI5";
            case "TL-115B":
                return "XIANDAI-YUEDONG";
            case "TL-116B":
                return "BEIQI-EU5/R500";
            case "TL-117B":
                return "BEIQI-EV160";
            case "TL-118Y":
                return "WEIMA-W6";
            case "TL-119Y":
                return "QIRUI-XIAOMAYI";
            case "TL-120Y":
                return "JIANGLING";
            case "TL-121R":
                return "CHANGAN-EV460";
            case "TL-122R":
                return "CHANGAN-BENBEN";
            case "TL-123B":
                return "LIXIANG-ONE";
            default:
                return olderModel;
        }
    }

    /**
     * Builds a length-prefixed list of zero-terminated strings. For {"mode2"}: nDataSize = 5 + 1 +
     * 3 = 9, and the 11-byte array is 00 00 09 01 01 'm' 'o' 'd' 'e' '2' 00. Bytes 1–2 hold
     * nDataSize big-endian, byte 3 is 0x01, and byte 4 is the string count.
     */
    public  void onGetHtmlInput(String[] listRetdata){
        int nLen = listRetdata.length;
        int nDataSize = 0;
        for (String retdata : listRetdata) {
            try {
                // getBytes uses the platform default charset, so the size counted here matches the
                // bytes copied below. A failure still reserves one byte for the terminator.
                nDataSize += retdata.getBytes().length + 1;
            } catch (Exception e) {
                e.printStackTrace();
                nDataSize += 1;
            }
        }
        // The three extra bytes cover the 0x01 marker, the count byte and one length byte. The
        // array adds two more, so it is always nDataSize + 2 bytes long.
        nDataSize += 3;
        byte[] inputBytes = new byte[nDataSize + 2];
        inputBytes[0] = 0x00;
        inputBytes[1] = (byte) ((nDataSize >> 8) & 0xff);
        inputBytes[2] = (byte) ((nDataSize) & 0xff);
        inputBytes[3] = 0x01;
        // Only the low byte of the count is stored, so counts above 255 wrap.
        inputBytes[4] = (byte) (nLen & 0xff);
        int pos = 5;

        for (String retdata : listRetdata) {
            int nStrLen = 0;
            // A null entry is written as a lone terminator, which keeps later strings at the
            // positions sized above.
            if (!(retdata == null)) {
                try {
                    byte[] str = retdata.getBytes();
                    nStrLen = str.length;
                    System.arraycopy(str, 0, inputBytes, pos, nStrLen);
                } catch (Exception e) {
                    e.printStackTrace();
                    nStrLen = 0;
                }
            }
            inputBytes[pos + nStrLen] = 0x00;
            pos += nStrLen + 1;
        }
        getCallBack().SendByteDataFeedbackMessage("82", inputBytes);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The broadcast goes out before the key is passed on, whatever key was pressed.
        mContext.sendBroadcast(new Intent("BMS_TYPE_BACK"));
        return super.onKeyDown(keyCode, event);
    }

}
