/*
 * Builds PDF diagnostic reports from stored print records. A record is looked up by id through
 * PrintDaoManager, and its PDF path is derived from its serial number, make, repair type, VIN,
 * report type and report time. A file that already exists is opened instead of rebuilt. Otherwise
 * createPdf may first ask the user for a repair stage. Then save parses the record's JSON on an io
 * thread into the mReportInfo field, adds shop, vehicle and time details on the main thread, and
 * hands the result to ReportIntentService. The status and fault-code list fields are refilled by
 * save and addDtcsData, so overlapping save calls on one instance write into the same lists.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulodoBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.PDFReportsUtils;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagReportOrHistoryInfo;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvatro.visual.ZenredorLocalReports;
import com.evnodex.TCPrinter.PrintDaoManager;
import com.evnodex.TCPrinter.model.FaultCodeBean;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.model.PrinterBean;
import com.evnodex.utils.JsonUtils;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.DateUtils;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc :创建PDF
 */

public class PdfSaveUtils {

    /**
     * Report model that each save call replaces. It is built inside the background callable and
     * read later in onNext on the main thread. In the fault-code path it is only reassigned when
     * the parsed list is non-empty; otherwise the callable emits false and onNext never touches
     * it.
     */
    private DiagReportOrHistoryInfo mReportInfo;
    /**
     * 故障码信息
     */
    private ArrayList<BasicFaultCodeBean> faultCodeList = null;
    /**
     * 所有系统状态信息
     */
    private ArrayList<BasicSystemStatusBean> systemStatusList = null;
    /**
     * 有故障的系统状态
     */
    private ArrayList<BasicSystemStatusBean> systemStatusList_err = null;
    /**
     * 正常的系统状态
     */
    private ArrayList<BasicSystemStatusBean> systemStatusList_normal = null;
    /**
     * Converted data streams from every system of a type 2 report, appended system by system. It
     * is reset at the start of each fault-code-path save.
     */
    private ArrayList<BasicDataStreamBean> dataStreamBeenList;

    /**
     * Returns a path only when the record exists and its PDF is already on disk, otherwise null.
     * The report type falls back to 1 when there is no record or its type is empty; a non-numeric
     * type makes Integer.valueOf throw. With a null record, getPdfPath still builds the fallback
     * path, but the null check below returns null anyway.
     */
    public static String getPath(long id) {
        PrinterBean mPrinterBean = PrintDaoManager.getInstance().queryByID(id);
        String path = getPdfPath(mPrinterBean, mPrinterBean == null || StringUtils.isEmpty(mPrinterBean.getReportType())?1:Integer.valueOf(mPrinterBean.getReportType()));
        if(mPrinterBean!=null&& new File(path).exists()) {
            return path;
        }
        return null;
    }
    /**
     * Returns the PDF path and starts generation when needed. An existing file is opened through
     * the router and returned at once. If free storage reported by FileUtils is under 50, it
     * returns an empty string so the caller can tell nothing was started. A null record returns
     * the fallback path and generates nothing. Generation is asynchronous, and may wait on a
     * dialog, so the returned path may not exist yet when this method returns.
     */
    public String createPdf(Activity activity, long id) {
        PrinterBean mPrinterBean = PrintDaoManager.getInstance().queryByID(id);
        ShopInfoBean mShopInfoBean = PrintDaoManager.getInstance().queryShopInfoByUserId();
        int reportType = 1;
        if (mPrinterBean != null && !StringUtils.isEmpty(mPrinterBean.getReportType())) {
            reportType = Integer.valueOf(mPrinterBean.getReportType());
        }
        String mReportPath = getPdfPath(mPrinterBean, reportType);
        if (mPrinterBean != null) {
            File file = new File(mReportPath);
            if (file.exists()) {
                Router.withApi(DiagnoseRouter.class).toPdfReport(mReportPath, null, 3,false, id);
                return mReportPath;
            }
            if (FileUtils.getAvailableSDCardSize() < 50) {
                NToast.longToast(activity, activity.getResources().getString(R.string.txt_less_storage_space));
                return "";
            }
            // Report types "7" and "11" skip the repair-stage question and are always labelled
            // with the diagnostic string.
            if ("7".equals(mPrinterBean.getReportType()) || "11".equals(mPrinterBean.getReportType())) {
                save(activity, mShopInfoBean, reportType, mPrinterBean, mReportPath, activity.getResources().getString(R.string.diagnostic));
            } else {
                // The dialog appears only when the record has no stored repair type and its type
                // is not "15". Each of the three buttons calls save with a different label.
                // Nothing is saved until a button is pressed, and createPdf has already returned
                // by then.
                if (TextUtils.isEmpty(mPrinterBean.getRepairType()) && !"15".equals(mPrinterBean.getReportType())) {
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setMessage(R.string.please_choose);
                    // reportType is reassigned above, so the anonymous listeners need this
                    // effectively final copy to capture it.
                    final int finalMReportType = reportType;
                    dialog.setAlphaOnClickListener(activity.getResources().getString(R.string.pre_repair), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save(activity, mShopInfoBean, finalMReportType, mPrinterBean, mReportPath, activity.getResources().getString(R.string.pre_repair));
                        }
                    });
                    dialog.setBetaOnClickListener(activity.getResources().getString(R.string.post_repair), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save(activity, mShopInfoBean, finalMReportType, mPrinterBean, mReportPath, activity.getResources().getString(R.string.post_repair));
                        }
                    });
                    dialog.setGammaOnClickListener(activity.getResources().getString(R.string.diagnostic), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save(activity, mShopInfoBean, finalMReportType, mPrinterBean, mReportPath, activity.getResources().getString(R.string.diagnostic));
                        }
                    });
                    dialog.show();
                } else {
                    // A stored repair type is passed straight through as the stage label, so no
                    // dialog is needed.
                    save(activity, mShopInfoBean, reportType, mPrinterBean, mReportPath, mPrinterBean.getRepairType());
                }
            }
        }
        return mReportPath;
    }

    /**
     * Runs in two stages. The callable on an io thread builds mReportInfo and emits true, or false
     * when the fault-code JSON holds no entries. The observer on the main thread then fills in
     * shared details and starts ReportIntentService. Any exception thrown in the callable, such as
     * a JSON parse failure, reaches onError, which closes the loading dialog and shows a toast.
     */
    public void save(final Activity activity, ShopInfoBean mShopInfoBean, final int finalMReportType, final PrinterBean mPrinterBean, final String mReportPath, String repairType) {
        Observable.fromCallable(() -> {
            // Types 7 and 11 read the JSON as one ADASResultInfo and keep the original type number
            // on the report.
            if (finalMReportType == 7 || finalMReportType == 11) {
                ADASResultInfo objResultInfo = JsonUtils.parseJsonToBean(mPrinterBean.getJson(), ADASResultInfo.class);
                mReportInfo = new DiagReportOrHistoryInfo();
                mReportInfo.setType(finalMReportType);
                mReportInfo.setPdfFileName(mReportPath);
                mReportInfo.setAdasResultInfo(objResultInfo);
                mReportInfo.setTitle(activity.getResources().getString(R.string.thinkfile_adas_report));
                // Missing relation data becomes an empty list, so the report never holds null
                // here.
                if (!TextUtils.isEmpty(mPrinterBean.getRelationData())) {
                    List<PrinterBean> relationData = JsonUtils.parseJsonToList(mPrinterBean.getRelationData(), new TypeToken<List<PrinterBean>>() {
                    }.getType());
                    mReportInfo.setRelationData(relationData);
                } else {
                    mReportInfo.setRelationData(new ArrayList<>());
                }

            } else if(finalMReportType == 18){
                // Type 18 reads the JSON as a list of MulodoBean and stores type 13 on the report.
                // This branch sets no repair-stage label.
                List<MulodoBean> list = JsonUtils.parseJsonToList(mPrinterBean.getJson(), new TypeToken<List<MulodoBean>>() {}.getType());
                mReportInfo= new DiagReportOrHistoryInfo();
                mReportInfo.setType(13);
                mReportInfo.setPdfFileName(mReportPath);
                mReportInfo.setTitle(activity.getResources().getString(R.string.odo_check_report));
                mReportInfo.setMulodoBeans(list);
            }else {
                List<FaultCodeBean> fcBeans = JsonUtils.parseJsonToList(mPrinterBean.getJson(), new TypeToken<List<FaultCodeBean>>() {
                }.getType());

                // A null or empty parse result makes the callable emit false, and onNext then
                // shows the no-diagnosis-info toast.
                if (fcBeans != null && fcBeans.size() > 0) {
                    mReportInfo = new DiagReportOrHistoryInfo();
                    mReportInfo.setStrRepairType(repairType);
                    // Fresh lists for each save keep systems from an earlier save out of this
                    // report.
                    systemStatusList = new ArrayList<>();
                    systemStatusList_err = new ArrayList<>();
                    systemStatusList_normal = new ArrayList<>();
                    dataStreamBeenList = new ArrayList<>();

                    // Each system entry becomes one BasicSystemStatusBean. setType runs on every
                    // pass and is then overwritten by cases 0, 1, 3, 9 and 10. Case 2 and the
                    // default case keep the original number.
                    for (FaultCodeBean fHisBean : fcBeans) {
                        List<FaultCodeBean.DtcsBean> dtcsBeanList = fHisBean.getDtcs();
                        //添加故障码
                        BasicSystemStatusBean basicSystemStatusBean = new BasicSystemStatusBean();
                        basicSystemStatusBean.setSystemName(fHisBean.getSystem());
                        basicSystemStatusBean.setSystemID(fHisBean.getSystem_uid());
                        basicSystemStatusBean.setAdasSys(fHisBean.isAdasSys());

                        // 报告类型，1：故障码  2：数据流
                        mReportInfo.setType(finalMReportType);
                        // The label lets case 2 leave the switch early for a system without data
                        // streams while still reaching the common properties below.
                        if2:
                        switch (finalMReportType) {
                            // Type mapping in this switch: 0, 3 and 9 are stored as type 1 with
                            // the full-report title, and 1 is stored as type 0 with the fault-code
                            // title. For example, a record of type 1 produces a report of type 0.
                            case 0:
                                // 故障码添加
                                mReportInfo.setTitle(activity.getResources().getString(R.string.thinkfile_full_report));
                                mReportInfo.setType(1);
                                addDtcsData(mReportInfo, dtcsBeanList, basicSystemStatusBean);
                                break;
                            case 3:
                            case 9:
                                mReportInfo.setTitle(activity.getResources().getString(R.string.thinkfile_full_report));
                                mReportInfo.setType(1);
                                addDtcsData(mReportInfo, dtcsBeanList, basicSystemStatusBean);
                                break;
                            case 10:
                                mReportInfo.setTitle(activity.getResources().getString(R.string.thinkfile_full_report));
                                // Same empty-list default as the type 7/11 branch, but the JSON is
                                // parsed with GsonUtils instead of JsonUtils.
                                if (!TextUtils.isEmpty(mPrinterBean.getRelationData())) {
                                    List<PrinterBean> relationData = GsonUtils.fromJson(mPrinterBean.getRelationData(), new TypeToken<List<PrinterBean>>() {
                                    }.getType());
                                    mReportInfo.setRelationData(relationData);
                                } else {
                                    mReportInfo.setRelationData(new ArrayList<>());
                                }
                                mReportInfo.setType(10);
                                addDtcsData(mReportInfo, dtcsBeanList, basicSystemStatusBean);
                                break;
                            case 1:
                                // 故障码添加
                                mReportInfo.setTitle(activity.getResources().getString(R.string.thinkfile_fault_code));
                                mReportInfo.setType(0);
                                addDtcsData(mReportInfo, dtcsBeanList, basicSystemStatusBean);
                                break;
                            case 2:
                                // 数据流
                                mReportInfo.setTitle(activity.getResources().getString(R.string.data_stream_diagnosis_report));
                                List<FaultCodeBean.DatastreamsBean> datastreamsBeans1 = fHisBean.getDatastreams();
                                // A system with no streams adds nothing. If every system lacks
                                // streams, setDataStreamBeenList is never called, but the callable
                                // still returns true.
                                if (datastreamsBeans1 == null || datastreamsBeans1.isEmpty()) {
                                    break if2;
                                }
                                // The data streams of each system are collected and converted on
                                // their own, then appended to the report list.
                                ArrayList<BasicDataStreamBean> sysDataStreams = new ArrayList<>();
                                for (int i = 0; i < datastreamsBeans1.size(); i++) {
                                    FaultCodeBean.DatastreamsBean datastreamsBean = datastreamsBeans1.get(i);
                                    BasicDataStreamBean basicDataStreamBean = new BasicDataStreamBean();
                                    basicDataStreamBean.setId(datastreamsBean.getId());
                                    basicDataStreamBean.setTitle(datastreamsBean.getTitle());
                                    basicDataStreamBean.setTranslation_title(datastreamsBean.getTitle());
                                    basicDataStreamBean.setUnit(datastreamsBean.getUnit());
                                    basicDataStreamBean.setValue(datastreamsBean.getValue());
                                    // Each bean runs its own doConversion first. Then the whole
                                    // system list goes through MeasureConversion using the app's
                                    // measurement setting before being appended.
                                    basicDataStreamBean.doConversion();
                                    sysDataStreams.add(basicDataStreamBean);
                                }
                                //测量单位转换
                                dataStreamBeenList.addAll((ArrayList<BasicDataStreamBean>) MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(activity), sysDataStreams));

                                // The shared accumulated list is passed on every pass, so after
                                // the last system the report holds the streams of all systems.
                                mReportInfo.setDataStreamBeenList(dataStreamBeenList, false);
                                break;

                            // Any other type gets only the full-report title. No fault codes or
                            // streams are added, and this system's status bean is dropped.
                            default:
                                mReportInfo.setTitle(activity.getResources().getString(R.string.thinkfile_full_report));
                                break;
                        }
                        //共通属性
                        mReportInfo.setPdfFileName(mReportPath);
                        mReportInfo.setStrRemoteReportURL(mPrinterBean.getReportUrl());
                    }
                } else {
                    return false;
                }
            }
            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens before the callable runs. It is dismissed here on false
                // and on errors; the success paths in this observer leave it open.
                LoadDialog.show(activity, R.string.save_pdf_report);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Expand3 may carry the shop details as JSON. When it is empty, the
                    // ShopInfoBean from the DAO is used if one exists, and its local URL serves as
                    // both the logo and the selected image.
                    String shopInfo = mPrinterBean.getExpand3();
                    if (TextUtils.isEmpty(shopInfo)) {
                        if (mShopInfoBean != null) {
                            mReportInfo.setStrShopName(mShopInfoBean.getShop_name());
                            mReportInfo.setStrAddr(mShopInfoBean.getAddress());
                            mReportInfo.setStrPhone(mShopInfoBean.getPhone_number());
                            mReportInfo.setReportLogoPath(mShopInfoBean.getLocalurl());
                            mReportInfo.setStrSelectImagePath(mShopInfoBean.getLocalurl());
                        }
                    } else {
                        ShopInfo info=new Gson().fromJson(shopInfo,ShopInfo.class);
                        mReportInfo.setStrShopName(info.getCompany_fullname());
                        mReportInfo.setStrPhone(info.getTelephone());
                        // Both address lines are joined with one space, for example "Main St" and
                        // "Unit 2" become "Main St Unit 2".
                        mReportInfo.setStrAddr(info.getAddressline1()+" "+info.getAddressline2());
                        mReportInfo.setReportLogoPath(info.getPhoto_url());
                        mReportInfo.setStrSelectImagePath(info.getShopPhoto());

                        mReportInfo.setStrEmail(info.getEmail());
                        mReportInfo.setStrTester(info.getTester());
                        mReportInfo.setStrCustomer(info.getCustomer());

                        mReportInfo.setStrCountry(info.getCountry());
                        mReportInfo.setStrCity(info.getCity());
                        mReportInfo.setStrProvince(info.getAddressProvince());
                        mReportInfo.setStrRemark(info.getRemarks());
                        mReportInfo.setStrZipCode(info.getZip_code());
                        mReportInfo.setStrServiceFee(info.getService_fee());
                        mReportInfo.setStrServiceFeeUnit(info.getService_fee_unit());
                        mReportInfo.setOrderNo(info.getRepairOrderNo());
                    }
                    // Empty times become "0" before parsing, so they are formatted from a zero
                    // value instead of failing. Non-digit text would make Long.parseLong throw.
                    long reportTime=Long.parseLong(TextUtils.isEmpty(mPrinterBean.getReportTime())?"0":mPrinterBean.getReportTime());
                    long dataTime=Long.parseLong(TextUtils.isEmpty(mPrinterBean.getDiagnosetime())?"0":mPrinterBean.getDiagnosetime());
                    mReportInfo.setStrTime(DateUtils.getTimeForAmerican( reportTime+""));
                    mReportInfo.setStrDiagStartTime(DateUtils.getTimeForAmerican(dataTime+""));
                    mReportInfo.setStrSerialNo(mPrinterBean.getSn());
                    mReportInfo.setDiagnoseReportPlatenumber(mPrinterBean.getPlate());
                    mReportInfo.setStrcarType(mPrinterBean.getMake());
                    mReportInfo.setStrCarMode(mPrinterBean.getModel());
                    mReportInfo.setStrCarYear(mPrinterBean.getYear());
                    mReportInfo.setDisplacement(mPrinterBean.getDisplacement());
                    mReportInfo.setStrCarVin(mPrinterBean.getVin());
                    mReportInfo.setRepairType(mPrinterBean.getRepairTypeInt());
                    // A bare mileage gets a km suffix. "12000" becomes "12000 km", "500 miles" is
                    // left as is, and an empty value becomes "0 km".
                    String mileage = TextUtils.isEmpty(mPrinterBean.getMileage())?"0 km":mPrinterBean.getMileage();
                    if (!mileage.contains("km") && !mileage.contains("miles")) {
                        mileage = mileage + " km";
                    }
                    mReportInfo.setStrODO(mileage);
                    mReportInfo.setStrSoftVer(mPrinterBean.getVersion());
                    mReportInfo.setPics(mPrinterBean.getPics());
                    // Type 2 reports are first written to a file through PDFReportsUtils, and the
                    // service is then started with only type extras. Every other type puts
                    // mReportInfo itself into the intent extra.
                    if (finalMReportType == 2) {
                        //序列化报告信息到文件
                        PDFReportsUtils.serializeReportInfo(activity, mReportInfo).
                                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                Intent intentService = new Intent(activity,
                                        ReportIntentService.class);
                                intentService.setAction("com.renvenix.report.action_save");
                                // The service reads these extras by key, so a key changed here
                                // alone would change what the service receives.
                                intentService.putExtra("reprot_type", "data_stream");
                                intentService.putExtra("if_has_standard_value", "0");
                                activity.startService(intentService);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If serialization fails, the service is never started. The dialog
                                // is closed and the same create-PDF error toast is shown.
                                e.printStackTrace();
                                LoadDialog.dismiss(activity);
                                NToast.shortToast(activity, activity.getString(R.string.diagnose_report_create_pdf_file_err));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        Intent intentService = new Intent(activity,
                                ReportIntentService.class);
                        intentService.setAction("com.renvenix.report.action_save");
                        intentService.putExtra("fault_code_report_content",
                                mReportInfo);
                        intentService.putExtra("reprot_type", "pdf");
                        activity.startService(intentService);
                    }
                } else {
                    LoadDialog.dismiss(activity);
                    NToast.shortToast(activity, activity.getString(R.string.not_diagnose_info_tips));
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.dismiss(activity);
                NToast.shortToast(activity, activity.getString(R.string.diagnose_report_create_pdf_file_err));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 根据报告信息生成PDF文件的路径
     */
    public static String getPdfPath(PrinterBean printerBean, int reportType) {
        // Separators in the report time are turned into underscores before Long.valueOf, so only a
        // digits-only value parses; any other character makes it throw. The parsed value is
        // formatted year-to-second, and dashes, colons and spaces are stripped to leave a compact
        // digit string for the file name.
        if (printerBean != null) {
            //替换时间
            String timeFormat = com.renvenix.x431pro.utils.date.DateUtils.getDateToString(Long.valueOf(printerBean.getReportTime().replace("/", "_").replace(" ","_").replace(":","_")), DateStyle.YYYY_MM_DD_HH_MM_SS).replace("-", "").replace(":", "").replace(" ", "").trim();
            // The PDF sits in a subfolder keyed by the device serial number inside the images
            // folder. The final path is whatever ZenredorLocalReports.path returns for it.
            String strPath = PathUtils.getPath(PathUtils.getImagesPath(),printerBean.getSn())+createReportFileNameNoSuffix(AppUtils.getApp(), timeFormat, printerBean, reportType)+".pdf";
            return ZenredorLocalReports.path(strPath, printerBean);
        } else {
            // Without a record, the name is just the report type plus a fixed suffix in the images
            // folder. For example, type 1 gives "1_report.pdf".
            String strPath1 = PathUtils.getImagesPath() + reportType + "_report.pdf";
            return ZenredorLocalReports.path(strPath1, printerBean);
        }

    }

    /**
     * Joins make (or the soft package id when make is empty), the repair type when set, the VIN
     * when set, the report type text and the time, using underscores. For example, make "ABC", no
     * repair type and VIN "V1" give "ABC_V1_<type>_<time>". A null record makes the name start
     * with "_". Despite its name, vciSn holds the repair type.
     */
    public static String createReportFileNameNoSuffix(Context context, String reportTime, PrinterBean printerBean, int reportType) {
        StringBuilder builder = new StringBuilder();
        String make ="";
        String vciSn=null;
        if(printerBean!=null) {
            make= TextUtils.isEmpty(printerBean.getMake())?printerBean.getSoftPackageId():printerBean.getMake();
            vciSn=printerBean.getRepairType();
        }
        builder.append(make);
        builder.append("_");
        if(!TextUtils.isEmpty(vciSn)) {
            builder.append(vciSn);
            builder.append("_");
        }
        String vin = printerBean != null ? printerBean.getVin() : null;
        if (!StringUtils.isEmpty(vin)) {
            builder.append(vin);
            builder.append("_");
        }
        builder.append(DiagnoseUtils.formatReportTypeStr(reportType));
        builder.append("_").append(reportTime.replace("-", "").replace(":", "").replace(" ", "").trim());
        // Removes backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and spaces. A make or VIN containing any of these therefore cannot split the name
        // into folders.
        String fileName = builder.toString().replace("\\", "").replace("/", "").replace(":", "").replace("*", "").replace("?", "").
                replace("\"", "").replace("<", "").replace(">", "").replace("|", "").replace(" ", "");
        return fileName;
    }

    /**
     * Lists the absolute paths of the immediate subfolders of the images folder, which is where
     * getPdfPath places its per-serial-number folders. Plain files are skipped and the search does
     * not recurse. listFiles returns null when the path is not a readable directory, and an empty
     * list is returned in that case.
     */
    public static List<String> getPdfVinBean() {
        File file = new File(PathUtils.getImagesPath());
        List<String> listBean = new ArrayList<>();
        File[] files = file.listFiles();
        if (files == null) {
            return listBean;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                listBean.add(files[i].getAbsolutePath());
            }
        }
        return listBean;
    }

    /**
     * Sorts one system into the error or normal list depending on whether it has fault codes. It
     * then republishes every list on the shared report. The fault-code field is only reassigned
     * for systems that have codes, so the report receives the codes of the latest such system, or
     * null if none has had any.
     */
    private void addDtcsData(DiagReportOrHistoryInfo mReportInfo, List<FaultCodeBean.DtcsBean> dtcsBeanList, BasicSystemStatusBean basicSystemStatusBean) {
        if (dtcsBeanList != null && !dtcsBeanList.isEmpty()) {
            faultCodeList = new ArrayList<>();
            //添加故障码列表
            for (int i = 0; i < dtcsBeanList.size(); i++) {
                FaultCodeBean.DtcsBean dtcsBean = dtcsBeanList.get(i);
                BasicFaultCodeBean basicFaultCodeBean = new BasicFaultCodeBean();
                basicFaultCodeBean.setContext(dtcsBean.getFault_description());
                basicFaultCodeBean.setTitle(dtcsBean.getCode());
                basicFaultCodeBean.setSys(dtcsBean.getShowsystem());
                basicFaultCodeBean.setStatus(dtcsBean.getStatus());
                faultCodeList.add(basicFaultCodeBean);
            }
            basicSystemStatusBean.setSystemFaultCodeBean(faultCodeList);
            systemStatusList_err.add(basicSystemStatusBean);
        } else {
            //无故障码
            systemStatusList_normal.add(basicSystemStatusBean);
        }
        // The combined list is rebuilt on every call so that systems with faults always come
        // first. For example, A with codes, B without and C with codes give error [A, C], normal
        // [B] and combined [A, C, B].
        systemStatusList.clear();
        systemStatusList.addAll(systemStatusList_err);
        systemStatusList.addAll(systemStatusList_normal);
        mReportInfo.setFaultCodeBeanList(faultCodeList);
        mReportInfo.setSystemStateBeanList(systemStatusList);
        mReportInfo.setSystemStatusListErr(systemStatusList_err);
        mReportInfo.setSystemStatusListNormal(systemStatusList_normal);
        mReportInfo.setSystemStateBeanList(systemStatusList);
        mReportInfo.setImDataType("133");
        mReportInfo.setRemoteReport(false);
    }
}
