/*
 * Prepares the upgrade-center list of software and firmware packages and turns it into download
 * records. arrangeBean finds each entry's installed version (from the Android package manager, a
 * DOWNLOAD.ini file or a TPMS helper), then sets the checked, must and type flags.
 * fillUpgradeListDivisionInfo attaches matching division entries, and sortUpgradeList orders the
 * list using the fields arrangeBean set. saveCheckedDownloadList then builds DownloadSoftDto
 * records from checked entries and checked divisions, and deleteNotConfiguredCar removes local
 * vehicles that have no matching type-3 entry. The list methods change the caller's lists in
 * place; the remaining helpers style a two-button top bar, open the PDF viewer, and read or write
 * a commonsoft text file.
 */
package com.renvenix.x431pro.activity.upgrade.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftDto;
import com.renvenix.x431pro.module.upgrade.model.DownloadSoftDto;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.simple.eventbus.EventBus;

/**
 * Holds only the two constructor arguments; every list method works on the list it is given, not
 * on a copy, so callers see the reordering, flagging and removals directly.
 */
public class UpgradeCenterLogic {
    /**
     * Used to read properties, query the package manager, resolve theme resources and start the
     * PDF activity.
     */
    private Context mContext;

    /**
     * Used only by deleteNotConfiguredCar, to list local vehicles and remove their records.
     */
    private CarIconUtils carIconUtils;

    public UpgradeCenterLogic(Context mContext, CarIconUtils carIconUtils) {
        this.mContext = mContext;
        this.carIconUtils = carIconUtils;
    }


    /**
     * The enable_AutoSearch property decides what happens to the AUTOSEARCH entry. "true" (any
     * case) marks the first match as must. Any other non-empty value, such as "yes", parses as
     * false and removes every match. A missing or empty property leaves the list untouched.
     */
    public void mergerVehicle(List<X431PadDtoSoft> mList) {
        if (mList == null) {
            return;
        }
        String enableAutoSearchString = CommonUtils.getProperty(mContext, "enable_AutoSearch");
        if (!TextUtils.isEmpty(enableAutoSearchString)) {
            boolean availabel = Boolean.parseBoolean(enableAutoSearchString);
            if (availabel) {
                for (int i = 0; i < mList.size(); i++) {
                    X431PadDtoSoft soft = mList.get(i);
                    if (soft == null)
                        continue;
                    // Each non-null entry needs a non-null package ID here; the match ignores
                    // case.
                    if (soft.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                        soft.setMust(true);
                        // Only the first matching entry is flagged; later matches keep whatever
                        // must flag they had.
                        break;
                    }
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    X431PadDtoSoft soft = mList.get(i);
                    if (soft == null)
                        continue;
                    if (soft.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                        mList.remove(i);
                        // Stepping i back makes the loop re-check the element that shifted into
                        // slot i. For example, with AUTOSEARCH at indexes 3 and 4, both are
                        // removed instead of the second being skipped.
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Picks the version source from the ID, and returns null for a null ID. The first test is
     * case-sensitive, so an ID containing "DOWNLOAD" reads the firmware ini. An ID like
     * "tpmsDownloadBin" fails that test but matches the upper-cased TPMS test. Every other ID is
     * treated as an installed app's package name.
     */
    public String getPublicSoftVersion(String softId, String sn) {
        if (softId == null) {
            return null;
        }
        String version = null;
        if (softId.contains("DOWNLOAD")) {
            //固件
            version = getFirmwareVersion(sn);
        } else if (softId.toUpperCase().contains("TPMSDOWNLOADBIN")) {
            //独立TPMS学习固件
            version = DiagnoseWaitDialog.getCompositeTPMSFirmwareVersion(GDApplication.getContext(), sn);
        } else {
            version = getAPPVersion(softId);
        }
        return version;
    }

    /**
     * Looks up the installed package and adds a 'V' prefix when versionName does not already start
     * with V or v. For example, "2.1.0" becomes "V2.1.0" and "v2.1" is unchanged. Returns null
     * when no package with that name is installed.
     */
    public String getAPPVersion(final String softId) {
        PackageInfo packageInfo;
        try {
            packageInfo = mContext.getPackageManager()
                    .getPackageInfo(softId, 0);
            StringBuffer oldVersionBuf = new StringBuffer(packageInfo.versionName);
            if ((oldVersionBuf.charAt(0) != 'V') && (oldVersionBuf.charAt(0) != 'v')) {
                oldVersionBuf.insert(0, 'V');
            }
            String str = oldVersionBuf.toString();
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getFirmwareVersion(String sn) {
        // The ini path is the vehicles zip folder for this serial number plus a fixed relative
        // path to DOWNLOAD.ini.
        String filePath = PathUtils.getVehiclesZipPath(mContext, sn)
                + "Diagnostic/Configure/Download/DOWNLOAD.ini";
        String str = getFirmwareVersionByPath(filePath);
        return str;
    }

    /**
     * Loads the file as Java Properties and reads its "Version" key, adding a 'V' prefix like
     * getAPPVersion does. Returns null when the path is not a regular file, cannot be opened or
     * loaded, or has no Version key. Each return after the stream is opened closes it first.
     */
    private String getFirmwareVersionByPath(String path) {
        File iniFile = new File(path);
        if (!iniFile.isFile()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(iniFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Properties firmwareProperty = new Properties();
        try {
            firmwareProperty.load(inputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // Key lookup is case-sensitive, so a line written as "version=..." is not found and yields
        // null.
        Object versionValue = firmwareProperty.get("Version");
        if (versionValue == null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        StringBuffer firmwareBuf = new StringBuffer(versionValue.toString());
        // The length check handles a line "Version=" with an empty value: an empty string is
        // returned as is, not "V".
        if (firmwareBuf.length() > 0 && (firmwareBuf.charAt(0) != 'V')
                && (firmwareBuf.charAt(0) != 'v')) {
            firmwareBuf.insert(0, 'V');
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String str = firmwareBuf.toString();
        return str;
    }

    /**
     * Sorts in several passes while holding the list's own monitor. Collections.sort is stable, so
     * each later pass keeps the earlier order among elements it treats as equal; the last pass
     * that applies has the highest priority. All passes except the ADAS1 one read the type,
     * maxOldVersion, must and checked values that arrangeBean sets.
     */
    public void sortUpgradeList(List<X431PadDtoSoft> mList) {
        if (mList == null) {
            return;
        }
        synchronized (mList) {
            Collator localCollator;
            // The Chinese collator is used when the app language is zh and the English one
            // otherwise, so names follow locale rules rather than raw character codes.
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                localCollator = Collator.getInstance(Locale.CHINESE);
            } else {
                localCollator = Collator.getInstance(Locale.ENGLISH);
            }
            List<String> countryList = new ArrayList<String>();

            for (X431PadDtoSoft soft : mList) {
                countryList.add(soft.getSoftName());
            }
            Collections.sort(countryList, localCollator);

            // Rearranges mList in place to follow the collated name order. Each sorted name is
            // matched to the first element at or after index i whose name equals it, and that
            // element is swapped to index i.
            for (int i = 0; i < countryList.size(); i++) {
                // Worked example with duplicate names [B, A1, A2], sorted [A, A, B]. At i=0 the
                // scan finds A1 at index 1 and swaps it, giving [A1, B, A2]. At i=1 the scan
                // starts at 1, so A1 is not matched again; it finds A2 at index 2, giving [A1, A2,
                // B].
                for (int j = i; j < mList.size(); j++) {
                    if (countryList.get(i).equals(mList.get(j).getSoftName())) {
                        if (i != j) {
                            Collections.swap(mList, i, j);
                        }
                        break;
                    }
                }
            }
            // Second pass: type 2 entries go before all others, then type 1 before the rest.
            // Within a type, entries with a non-empty maxOldVersion (an installed version was
            // found) go before those without; ties keep the name order.
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    X431PadDtoSoft s1 = (X431PadDtoSoft) o1;
                    X431PadDtoSoft s2 = (X431PadDtoSoft) o2;

                    if (2 == s1.getType() && 2 != s2.getType()) {
                        return -1;
                    } else if (2 != s1.getType() && 2 == s2.getType()) {
                        return 1;
                    }
                    if (1 == s1.getType() && 1 != s2.getType()) {
                        return -1;
                    } else if (1 != s1.getType() && 1 == s2.getType()) {
                        return 1;
                    }

                    if (TextUtils.isEmpty(s1.getMaxOldVersion()) && !TextUtils.isEmpty(s2.getMaxOldVersion())) {
                        return 1;
                    } else if (!TextUtils.isEmpty(s1.getMaxOldVersion()) && TextUtils.isEmpty(s2.getMaxOldVersion())) {
                        return -1;
                    }
                    return 0;
                }
            });
            // Third pass: must entries move ahead of non-must ones, keeping the type and name
            // grouping within each half.
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    X431PadDtoSoft s1 = (X431PadDtoSoft) o1;
                    X431PadDtoSoft s2 = (X431PadDtoSoft) o2;
                    if (s1.isMust() && !s2.isMust()) {
                        return -1;
                    } else if (!s1.isMust() && s2.isMust()) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Fourth pass: checked entries move ahead of unchecked ones; the must-first order from
            // the previous pass survives inside each group.
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    X431PadDtoSoft s1 = (X431PadDtoSoft) o1;
                    X431PadDtoSoft s2 = (X431PadDtoSoft) o2;
                    if (s1.isChecked() && !s2.isChecked()) {
                        return -1;
                    } else if (!s1.isChecked() && s2.isChecked()) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Fifth pass: only compares pairs where both entries are unchecked, putting non-must
            // before must; any pair with a checked entry compares equal.
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    X431PadDtoSoft s1 = (X431PadDtoSoft) o1;
                    X431PadDtoSoft s2 = (X431PadDtoSoft) o2;
                    if (!s1.isChecked() && !s2.isChecked()) {
                        if (s1.isMust() && !s2.isMust()) {
                            return 1;
                        } else if (!s1.isMust() && s2.isMust()) {
                            return -1;
                        }
                        return 0;
                    }
                    return 0;
                }
            });
            // On ADAS1 builds a final pass orders by the natural order of getIsBuy's value.
            // Because it runs last, it overrides the earlier grouping, which survives only among
            // entries with equal isBuy values.
            if (GDApplication.isADAS1()) {
                Collections.sort(mList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        X431PadDtoSoft s1 = (X431PadDtoSoft) o1;
                        X431PadDtoSoft s2 = (X431PadDtoSoft) o2;
                        if (s1 != null && s2 != null) {
                            int i = s1.getIsBuy().compareTo(s2.getIsBuy());
                            return i;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        }
    }

    /**
     * For each non-null entry, stores the installed version as maxOldVersion. It then sets checked
     * when StringUtils.compareVersion(versionNo, installed) returns true, and must otherwise. It
     * never clears a flag, so an entry checked by the version test can still become must through
     * the type rules below. Firmware-like IDs become type 2 and everything else type 1.
     */
    public void arrangeBean(List<X431PadDtoSoft> mList, String sn) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                X431PadDtoSoft soft = mList.get(i);
                if (soft == null)
                    continue;
                String maxOldVersionString = getPublicSoftVersion(soft.getSoftPackageID(), sn);
                soft.setMaxOldVersion(maxOldVersionString);

                if (StringUtils.compareVersion(soft.getVersionNo(), maxOldVersionString)) {
                    soft.setChecked(true);
                } else {
                    soft.setMust(true);
                }

                // Type 2 marks firmware, which sortUpgradeList places first; firmware is always
                // must regardless of the version comparison.
                if (soft.getSoftPackageID().contains("DOWNLOAD")) {
                    soft.setMust(true);
                    soft.setType(2);
                } else if (soft.getSoftPackageID().startsWith("DOWNLOAD")
                        || soft.getSoftPackageID().contains("firmware")
                        || soft.getSoftPackageID().contains("Firmware")
                        || soft.getSoftPackageID().toUpperCase().contains("TPMSDOWNLOADBIN")) {
                    soft.setMust(true);
                    soft.setType(2);
                } else {
                    soft.setType(1);//软件
                    // These four business-manager IDs are matched ignoring case and are forced to
                    // must like firmware.
                    if (soft.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_PADII") || soft.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3")
                            || soft.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3S") || soft.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro")
                    ) {
                        soft.setMust(true);
                    }
                }
            }
        }
    }

    /**
     * Page 0 versus any other page decides which of the two buttons shows the pressed background
     * and white text. In throttle mode, page 0 highlights pervious_sessions; otherwise page 0
     * highlights new_session. The unpressed button gets the theme text colour in throttle mode and
     * black otherwise.
     */
    public void clickMatcoTopView(int page, LinearLayout matco_top_view) {
        TextView new_session = matco_top_view.findViewById(R.id.new_session);
        TextView pervious_sessions = matco_top_view.findViewById(R.id.pervious_sessions);
        if (GDApplication.isThrottle()) {
            if (page == 0) {
                new_session.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left));
                new_session.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));
                pervious_sessions.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed));
                pervious_sessions.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                new_session.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed));
                new_session.setTextColor(mContext.getResources().getColor(R.color.white));
                pervious_sessions.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right));
                pervious_sessions.setTextColor(Tools.getThemeColorRes(mContext, R.attr.setting_normal_text_color));
            }
        } else {
            if (page == 0) {
                new_session.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left_pressed));
                new_session.setTextColor(mContext.getResources().getColor(R.color.white));
                pervious_sessions.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right));
                pervious_sessions.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                new_session.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_left));
                new_session.setTextColor(mContext.getResources().getColor(R.color.black));
                pervious_sessions.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.diag_module_top_button_right_pressed));
                pervious_sessions.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Opens PdfSearchActivity with the file path and doc type as extras, and isShowBtn set to
     * false.
     */
    public void showDocActivity(int docType, String filePath) {
        Intent intent = new Intent(mContext, PdfSearchActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("file_path", filePath);
        intent.putExtra("docType", docType);
        intent.putExtra("isShowBtn", false);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Keeps the first entry for each package ID and removes the later ones in place, comparing IDs
     * case-sensitively. j runs downward so a removal only shifts indexes already visited. Example:
     * [A, B, A, A] loses index 3 and then index 2, leaving [A, B]. The same list object is
     * returned.
     */
    public List<X431PadDtoSoft> removeDuplicate(List<X431PadDtoSoft> beList) {
        for (int i = 0; i < beList.size() - 1; i++) {
            for (int j = beList.size() - 1; j > i; j--) {
                if (beList.get(j).getSoftPackageID().equals(beList.get(i).getSoftPackageID())) {
                    beList.remove(j);
                }
            }
        }
        return beList;
    }

    /**
     * @param mList : 升级列表
     * @return : 升级中心下载列表.
     */
    public List<DownloadSoftDto> saveCheckedDownloadList(List<X431PadDtoSoft> mList) {
        // removeDuplicate changes mList itself, so the caller's upgrade list also loses its
        // duplicates.
        List<X431PadDtoSoft> removeRepeats = removeDuplicate(mList);
        List<DownloadSoftDto> downloadList = new ArrayList<DownloadSoftDto>();
        if (removeRepeats != null && removeRepeats.size() > 0) {
            for (X431PadDtoSoft soft : removeRepeats) {
                // An entry in state 4, or one that is not checked, produces no main record, but
                // its divisions are still examined below.
                if (4 != soft.getState() && soft.isChecked()) {
                    DownloadSoftDto downloadSoftDto = new DownloadSoftDto();
                    downloadSoftDto.setSoftShowName(soft.getSoftName());
                    downloadSoftDto.setVersionNo(soft.getVersionNo());
                    downloadSoftDto.setFileName(soft.getFileName());
                    downloadSoftDto.setProgress(soft.getProgress());
                    downloadSoftDto.setState(soft.getState());
                    downloadSoftDto.setType(soft.getType());
                    // Type 6 entries take the incremental detail ID as their download ID; all
                    // others use versionDetailId, which is also copied separately into
                    // versionDetailId.
                    if (soft.getType() == 6) {
                        downloadSoftDto.setDownloadId(soft.getIncreVerisonDetailId());
                    } else {
                        downloadSoftDto.setDownloadId(soft.getVersionDetailId());
                    }
                    downloadSoftDto.setDownloadUrl(soft.getUrl());
                    downloadSoftDto.setFileSize(soft.getFileSize());
                    downloadSoftDto.setLanId(soft.getLanId());
                    downloadSoftDto.setSoftPackageId(soft.getSoftPackageID());
                    downloadSoftDto.setFreeUseEndTime(soft.getFreeUseEndTime());
                    downloadSoftDto.setSoftId(soft.getSoftId());
                    downloadSoftDto.setVersionDetailId(soft.getVersionDetailId());
                    downloadSoftDto.setOrderSn(soft.getOrderSn());
                    downloadSoftDto.setIsFee(soft.getIsFee());
                    downloadSoftDto.setMaxOldVersion(soft.getMaxOldVersion());
                    downloadList.add(downloadSoftDto);
                }

                // Divisions are added regardless of whether the parent entry itself was added.
                if (soft.isHaveDivisions()) {
                    List<DivisionSoftDto> divisionList = soft.getCarDivisionSoftDtoList();
                    for (DivisionSoftDto divisionSoftDto : divisionList) {
                        // Same filter as the parent: state 4 or unchecked divisions are skipped.
                        if (4 == divisionSoftDto.getState().intValue() || !divisionSoftDto.isChecked()) {
                            continue;
                        }
                        DownloadSoftDto divisionDto = new DownloadSoftDto();
                        divisionDto.setSoftShowName(divisionSoftDto.getSpfNameDesc());
                        // The division's vNum gets a "V" prefix, so a vNum of 1.02 becomes
                        // "V1.02", matching the parent's version format.
                        divisionDto.setVersionNo("V" + divisionSoftDto.getvNum());
                        divisionDto.setFileName(divisionSoftDto.getFileName());
                        divisionDto.setProgress(divisionSoftDto.getProgress());
                        divisionDto.setState(divisionSoftDto.getState());
                        divisionDto.setType(divisionSoftDto.getType());
                        divisionDto.setDownloadId(divisionSoftDto.getSpfId());
                        divisionDto.setDownloadUrl(divisionSoftDto.getUrl());
                        divisionDto.setFileSize(divisionSoftDto.getFileSize());
                        if (soft.getSoftPackageID().toUpperCase().contains("RESET")) {
                            //重置功能呢的语言ID，使用主软件的文件.
                            divisionDto.setLanId(soft.getLanId());
                        } else {
                            // All other division records carry an empty language ID.
                            divisionDto.setLanId("");
                        }
                        // The division's sub-package key becomes the record's package ID, and the
                        // division's parent package ID becomes basicSoftPackageId. softId,
                        // versionDetailId and orderSn come from the parent entry.
                        divisionDto.setSoftPackageId(divisionSoftDto.getSoftSubPackKey());
                        divisionDto.setBasicSoftPackageId(divisionSoftDto.getSoftPackageId());
                        divisionDto.setSoftId(soft.getSoftId());
                        divisionDto.setVersionDetailId(soft.getVersionDetailId());
                        divisionDto.setOrderSn(soft.getOrderSn());
                        downloadList.add(divisionDto);
                    }
                }

            }
        }
        return downloadList;
    }

    /**
     * Applies the upgrade list's must, checked and unchecked-must passes to divisions in the same
     * order, relying on stable sorting in the same way. It sorts in place and returns the same
     * list; a null list is returned as null.
     */
    public List<DivisionSoftDto> sortDivisionList(List<DivisionSoftDto> divisionList) {
        if (divisionList == null) {
            return divisionList;
        }

        synchronized (divisionList) {
            Collections.sort(divisionList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    DivisionSoftDto s1 = (DivisionSoftDto) o1;
                    DivisionSoftDto s2 = (DivisionSoftDto) o2;

                    if (s1.isMust() && !s2.isMust()) {
                        return -1;
                    } else if (!s1.isMust() && s2.isMust()) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Checked divisions go first; the must-first order survives within each group.
            Collections.sort(divisionList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    DivisionSoftDto s1 = (DivisionSoftDto) o1;
                    DivisionSoftDto s2 = (DivisionSoftDto) o2;
                    if (s1.isChecked() && !s2.isChecked()) {
                        return -1;
                    } else if (!s1.isChecked() && s2.isChecked()) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Among unchecked divisions only, non-must ones are placed before must ones.
            Collections.sort(divisionList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    DivisionSoftDto s1 = (DivisionSoftDto) o1;
                    DivisionSoftDto s2 = (DivisionSoftDto) o2;
                    if (!s1.isChecked() && !s2.isChecked()) {
                        if (s1.isMust() && !s2.isMust()) {
                            return 1;
                        } else if (!s1.isMust() && s2.isMust()) {
                            return -1;
                        }
                        return 0;
                    }
                    return 0;
                }
            });
        }
        return divisionList;
    }

    /**
     * 填充升级列表的详细信息.
     */
    public void fillUpgradeListDivisionInfo(List<X431PadDtoSoft> upgradeList, List<DivisionSoftDto> divisionSoftDtoList) {

        NLog.d("yhx", "fillUpgradeListDivisionInfo enter.");
        // Returns early if either list is null or empty, leaving every entry's division fields
        // unchanged.
        if (upgradeList == null
                || upgradeList.isEmpty()
                || divisionSoftDtoList == null
                || divisionSoftDtoList.isEmpty())
        {
            return;
        }
        // Each entry collects every division whose package ID matches its own, ignoring case. A
        // division matching several entries, such as IDs differing only in case, is added to each
        // of their lists.
        for (X431PadDtoSoft soft : upgradeList) {
            List<DivisionSoftDto> subList = new ArrayList<>();
            for (DivisionSoftDto divisionDto : divisionSoftDtoList) {
                if (soft.getSoftPackageID().equalsIgnoreCase(divisionDto.getSoftPackageId())) {
                    // The RESETOIL test is exact-case, and it writes the parent's language ID into
                    // the shared division object itself.
                    if ("RESETOIL".equals(soft.getSoftPackageID())) {
                        divisionDto.setLanId(soft.getLanId());
                    }
                    subList.add(divisionDto);
                }
            }
            // Entries with no matching division keep their previous haveDivisions flag and list;
            // they are not reset to false.
            if (!subList.isEmpty()) {
                soft.setHaveDivisions(true);
                sortDivisionList(subList);
                soft.setCarDivisionSoftDtoList(subList);
            }
        }
    }

    /**
     * @Title: getCommonSoftList
     * @Description:读取commonsoft内容
     */
    public String getCommonSoftList(String packagePath) {
        // The file location is the launch path, PACKAGE_PATH, a slash and packagePath; the text is
        // read through MatcoUtils.getFileText with the "commonsoft" name.
        String fileName = PathUtils.getLaunchPath() + PathUtils.PACKAGE_PATH + "/" + packagePath;
        String mCommonSoftList = MatcoUtils.getFileText(fileName, "commonsoft");
        return mCommonSoftList;
    }

    /**
     * 保存公共软件列表
     *
     * @Title: saveCommonSoftList
     */
    public void saveCommonSoftList(String str, String packagePath) {
        String filePath = PathUtils.getLaunchPath() + PathUtils.PACKAGE_PATH + "/" + packagePath;
        // getBytes uses the platform default charset, which is UTF-8 on Android; a null str throws
        // before anything is written.
        MatcoUtils.whiteFileText(str.getBytes(), filePath, "commonsoft");
    }

    /**
     * For each local vehicle returned by getAllCarList, checks for a type-3 entry with the same
     * package ID. If there is none, it removes the vehicle's child records, deletes its folder and
     * removes its own record. With a null or empty mList, no vehicle counts as configured, so
     * every listed vehicle is removed.
     */
    public void deleteNotConfiguredCar(String sn, List<X431PadDtoSoft> mList) {
        boolean deletedFlag = false;
        List<CarIcon> allCarList = carIconUtils.getAllCarList(sn, true, false, true, false);
        for (CarIcon carIcon : allCarList) {
            //本地车型在升级中心没有，此车型被删除
            if (!isCarConfigured(mList, carIcon.getSoftPackageId())) {
                //删除配置文件夹中的车型文件夹
                List<String> vh_paths = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
                // Each child path returned by Tools.getAllChildVehicles is passed to removeTheCar
                // before the parent folder is deleted.
                if (!vh_paths.isEmpty()) {
                    for (String path : vh_paths) {
                        carIconUtils.removeTheCar(carIcon.getSerialNo(), path);
                    }
                }
                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                //删除数据库中的车型信息
                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                deletedFlag = true;
            }
        }
        if (deletedFlag) {
            // Posts a single event_refresh_car event carrying true, however many vehicles were
            // removed.
            EventBus.getDefault().post(true, "event_refresh_car");
        }
    }

    /**
     * 本地车型是否在升级中心列表中已配置
     * true 已配置   false 未配置.
     */
    private boolean isCarConfigured(List<X431PadDtoSoft> mList, String pkgid) {
        // Only type-3 entries count, and the ID comparison is exact and case-sensitive; entries
        // with a null ID are skipped.
        if (mList != null && mList.size() > 0) {
            for (X431PadDtoSoft soft : mList) {
                if (soft.getType() == 3) {
                    if (soft.getSoftPackageID() != null
                            && soft.getSoftPackageID().equals(pkgid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断软件包Bms_Byd,CATL,HD_benz
     */
    public boolean isBMSSoftPackage(String softpackageid) {
        // Exact, case-sensitive match against the three listed IDs; a null argument throws.
        boolean b = softpackageid.equals("BMS_BYD") || softpackageid.equals("BMS_CATL") || softpackageid.equals("BMS_HD_BENZ");
        return b;
    }


}
