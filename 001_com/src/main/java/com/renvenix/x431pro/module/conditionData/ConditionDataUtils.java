/*
 * Serves condition-keyed save and query requests from the diagnose side, answering with byte
 * frames of feedback type "82". A save builds a record from the current car info and the request,
 * copies a referenced file into the package's condition folder when the data type marks a file,
 * uploads it, then stores it locally and replies 1; bad input replies 0. A query tries local
 * records by default conditions, then an online search by online conditions, and only with neither
 * list an unconditioned local then online search. getConditionKeys and getDataInfo run DAO queries
 * in the background, handing their arguments to doInBackground through fields.
 */
package com.renvenix.x431pro.module.conditionData;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSaveAndQueryWithConditionBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.utils.conversion.LanChaset;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ConditionDataUtils extends BasePresenter {

    private final int SAVE_TYPE = 1;
    private final int SEARCH_TYPE = 2;

    /**
     * Arguments of the latest getConditionKeys or getDataInfo call; doInBackground reads them from
     * these fields, so they must be set before request is issued.
     */
    private ArrayList<ConditionDataBean> conditionDataBeanList;
    private IFragmentCallback iFragmentCallback;
    private String mPackageID;
    private int functionType;
    private int conditon_index;
    private IGetDataInfoCallBack iGetDataInfoCallBack;
    private ConditionDataOnlinePresenter conditionDataOnlinePresenter;
    private String input_key;

    /**
     * Record being built by the current save; each dealNoUILogic call replaces it.
     */
    private ConditionDataInfo conditionDataInfo;
    /**
     * Request ids that doInBackground, onSuccess and onFailure switch on to tell the two
     * background DAO queries apart.
     */
    private final int REQ_CONDITION_KEY = 6545;
    private final int REQ_LOCAL_DATA_INFO = 6546;

    /**
     * The fragment callback must be non-null, since every reply frame is sent through it; the
     * online presenter is built on the same context.
     */
    public ConditionDataUtils(Context context, IFragmentCallback iFragmentCallback) {
        super(context);
        mContext = context;
        this.iFragmentCallback = iFragmentCallback;
        conditionDataOnlinePresenter = new ConditionDataOnlinePresenter(mContext);
    }


    /**
     * Handles one request with no UI: subType 1 saves, any other subType queries. The car info and
     * package id come from the current diagnose session and key both the local database and the
     * online service.
     */
    public void dealNoUILogic(final BasicSaveAndQueryWithConditionBean conditionBean) {
        int type = conditionBean.getSubType();
        DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
        final String packageID = diagCarInfo.getPackageId();
        // The upload callback keeps its own reference to the record built here, so a later call
        // that replaces this field does not change the record that callback stores.
        conditionDataInfo = new ConditionDataInfo();
        if (isSaveType(type)) {
            int dataType = conditionBean.getDataType();
            String dataInfo = conditionBean.getDataInfo();
            if (dataInfo == null) {
                //报文数据错误
                feedBackCmd(0);
                NLog.e("condlog","诊断给的数据异常（数据存储类型 无数据），做返回处理!");
                return;
            }
            conditionDataInfo.setPackage_id(packageID);
            conditionDataInfo.setVin(diagCarInfo.getVin());
            conditionDataInfo.setBrand(diagCarInfo.getCar_series());
            conditionDataInfo.setModel(diagCarInfo.getModel());
            conditionDataInfo.setYear(diagCarInfo.getYear());
            conditionDataInfo.setData_type(dataType + "");
            // Creation time is in whole seconds since the epoch, kept as text; it is also appended
            // to copied file names below.
            conditionDataInfo.setCreate_time((System.currentTimeMillis() / 1000) + "");
            conditionDataInfo.setFunction_type(conditionBean.getFunctionType() + "");
            // Data type 2 means data info is a path to a file on disk; that file is copied and
            // only its new name is stored, while other types store the text itself.
            if (isCmdFile(dataType)) {
                // The target folder is made on demand, including any missing parents.
                File dir = new File(ConditionDataDao.getConditionFilePath(packageID,true));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Without a '.' after the last '/', the name is kept whole with no extension.
                // Example: "/x/log.txt" at time 1700000000 is stored as "log_1700000000.txt".
                int slashIndex = dataInfo.lastIndexOf("/");
                int dotIndex = dataInfo.lastIndexOf(".");
                if (dotIndex <= slashIndex) {
                    dotIndex = dataInfo.length();
                }
                // lastStr is the extension including its dot, or empty when there is none;
                // fileName is the part between the last slash and that dot.
                String lastStr = dataInfo.substring(dotIndex);
                String fileName = dataInfo.substring(slashIndex + 1, dotIndex);
                fileName += "_" + conditionDataInfo.getCreate_time();
                conditionDataInfo.setData_info(fileName + lastStr);
                NLog.i("condlog","无界面 文件保存的路径是:" + conditionDataInfo.getDataInfoFilePath(true));
                // A failed copy is answered with result 0 and nothing is saved.
                if (copyFile(dataInfo, conditionDataInfo.getDataInfoFilePath(true))) {
                    NLog.i("condlog","文件拷贝成功~");
                } else {
                    NLog.e("condlog","文件拷贝失败~");
                    feedBackCmd(0);
                    return;
                }
            } else {
                conditionDataInfo.setData_info(dataInfo);
            }
            // Only conditions with a non-empty default are stored, each under its sn; an empty or
            // missing list answers 0 and nothing is uploaded or stored.
            ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> arrCondition = conditionBean.getArrCondition();
            if (arrCondition != null && arrCondition.size() > 0) {
                BasicSaveAndQueryWithConditionBean.BasicConditionBean conditionBean1;
                for (int i = 0; i < arrCondition.size(); i++) {
                    conditionBean1 = arrCondition.get(i);
                    if (!TextUtils.isEmpty(conditionBean1.getStrDefault())) {
                        conditionDataInfo.setConditionInfo(conditionBean1.getSn(), conditionBean1.getStrDefault());
                    }
                }

                final ConditionDataInfo saveDataInfo = conditionDataInfo;
                // Local storage waits for the upload result: whether or not the upload succeeded,
                // the record is inserted with that outcome as its upload flag, and only then is
                // the request answered 1.
                conditionDataOnlinePresenter.uploadConditionData(saveDataInfo
                        , new ConditionDataOnlinePresenter.IUploadCallBack() {
                    @Override
                    public void onUploadResult(boolean isUpload) {
                        saveDataInfo.setUpload(isUpload);
                        //存储本地数据库
                        ConditionDataDao dao = ConditionDataDao.getInstance(mContext);
                        dao.insertConditionData(saveDataInfo);
                        //返回结果
                        feedBackCmd(1);
                    }
                });

            } else {
                //报文数据错误
                NLog.e("condlog","诊断给的数据异常（无条件列表），做返回处理!");
                feedBackCmd(0);
            }
        } else {
            //条件查询方式
            ArrayList<ConditionDataBean> conditionList = getConditionList(conditionBean.getArrCondition());
            // hasListData stays true while no local hit has been sent; localSearch stays true only
            // if neither the default nor the online conditions list has entries, which selects the
            // unconditioned search below.
            boolean hasListData = true;
            boolean localSearch = true;
            ArrayList<ConditionDataInfo> dataInfoList = null;
            // The online searches ask for page 1 with up to 10 records and use only the first.
            int searchPage = 1;
            int searchPageSize = 10;
            // Defaults given: query local records matching them; the first hit is answered and
            // ends the search.
            if (conditionList.size() > 0) {
                dataInfoList = ConditionDataDao.getInstance(mContext).
                        getDataInfoByPackageID(packageID, conditionBean.getFunctionType(), conditionList);
                NLog.i("condlog","查询结果:" + dataInfoList.size());
                if (dataInfoList.size() > 0) {
                    ConditionDataInfo conditionDataInfo1 = dataInfoList.get(0);
                    String searchItem = "";
                    // For a file record the reply is its full local path; otherwise it is the
                    // stored text itself.
                    if (conditionDataInfo1.isCmdFile()) {
                        searchItem = conditionDataInfo1.getDataInfoFilePath(true);
                    } else {
                        searchItem = conditionDataInfo1.getData_info();
                    }
                    feedBackSearchItem(searchItem);
                    hasListData = false;
                }
                // A non-empty defaults list rules out the unconditioned search even when it found
                // nothing.
                localSearch = false;
            }
            // No local hit yet: fall back to the online conditions.
            if (hasListData) {
                conditionList = getConditionList(conditionBean.getArrOnlineCondition());
                if (conditionList.size() > 0) {
                    localSearch = false;
                    NLog.e("condlog","诊断给的无默认条件查询不到对应的值,开启网络查询");
                    //带条件请求数据
                    conditionDataOnlinePresenter.getOnlineConditionData(packageID, conditionBean.getFunctionType()
                            , searchPage, searchPageSize, conditionList
                            , new ConditionDataOnlinePresenter.ISearchCallBack() {
                                @Override
                                public void onSearchResult(ConditionDataResponse conditionDataResponse) {
                                    if (conditionDataResponse == null || conditionDataResponse.getData() == null || conditionDataResponse.getData().size() <= 0) {
                                        //未找到
                                        feedBackNoSearch();
                                    } else {
                                        //取出第一个
                                        ConditionDataInfo dataInfo = conditionDataResponse.getData().get(0);
                                        // A file hit with a download URL is fetched first and
                                        // answered with the downloaded path, or with an empty
                                        // frame if the download returns no path; a hit without a
                                        // URL is answered with its data info as is.
                                        if (dataInfo.isCmdFile() && !TextUtils.isEmpty(dataInfo.getDown_load_url())) {
                                            conditionDataOnlinePresenter.downloadFile(dataInfo.getDown_load_url()
                                                    , dataInfo.getData_info()
                                                    , new ConditionDataOnlinePresenter.IDownLoadCallBack() {
                                                        @Override
                                                        public void onDownLoadResult(String filePathName) {
                                                            if (!TextUtils.isEmpty(filePathName)) {
                                                                //下载成功
                                                                feedBackSearchItem(filePathName);
                                                            } else {
                                                                //下载失败
                                                                feedBackNoSearch();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            feedBackSearchItem(conditionDataResponse.getData().get(0).getData_info());
                                        }
                                    }
                                }
                            });
                } else if (!localSearch) {
                    feedBackNoSearch();
                }
            }
            // Neither list had entries: query local records with the empty online list, then
            // search online with it if nothing is found.
            if (localSearch) {
                dataInfoList = ConditionDataDao.getInstance(mContext).
                        getDataInfoByPackageID(packageID, conditionBean.getFunctionType(), conditionList);
                NLog.i("condlog","无条件查询 查询结果:" + dataInfoList.size());
                if (dataInfoList.size() > 0) {
                    ConditionDataInfo conditionDataInfo1 = dataInfoList.get(0);
                    String searchItem = "";
                    if (conditionDataInfo1.isCmdFile()) {
                        searchItem = conditionDataInfo1.getDataInfoFilePath(true);
                    } else {
                        searchItem = conditionDataInfo1.getData_info();
                    }
                    feedBackSearchItem(searchItem);
                } else {
                    //本地查询不到,开启网络查询
                    conditionDataOnlinePresenter.getOnlineConditionData(packageID, conditionBean.getFunctionType()
                            , searchPage, searchPageSize, conditionList
                            , new ConditionDataOnlinePresenter.ISearchCallBack() {
                                @Override
                                public void onSearchResult(ConditionDataResponse conditionDataResponse) {
                                    if (conditionDataResponse == null || conditionDataResponse.getData() == null || conditionDataResponse.getData().size() <= 0) {
                                        //未找到
                                        feedBackNoSearch();
                                    } else {
                                        //取出第一个
                                        ConditionDataInfo dataInfo = conditionDataResponse.getData().get(0);
                                        // Same handling of an online hit as in the
                                        // online-conditions search above.
                                        if (dataInfo.isCmdFile() && !TextUtils.isEmpty(dataInfo.getDown_load_url())) {
                                            //如果命中文件 下载
                                            conditionDataOnlinePresenter.downloadFile(dataInfo.getDown_load_url()
                                                    , dataInfo.getData_info()
                                                    , new ConditionDataOnlinePresenter.IDownLoadCallBack() {
                                                        @Override
                                                        public void onDownLoadResult(String filePathName) {
                                                            if (!TextUtils.isEmpty(filePathName)) {
                                                                //下载成功
                                                                feedBackSearchItem(filePathName);
                                                            } else {
                                                                //下载失败
                                                                feedBackNoSearch();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            feedBackSearchItem(conditionDataResponse.getData().get(0).getData_info());
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Turns request conditions into id/value beans, skipping any with an empty default; a null or
     * empty input yields an empty list, never null. Example: sn 3 with default "A" and sn 4 with
     * default "" give one bean, id 3 and value "A".
     */
    private ArrayList<ConditionDataBean> getConditionList(ArrayList<BasicSaveAndQueryWithConditionBean.BasicConditionBean> listDatas) {
        ArrayList<ConditionDataBean> list = new ArrayList<ConditionDataBean>();
        if (listDatas == null || listDatas.size() <= 0) {
            return list;
        }
        for (int i = 0; i < listDatas.size(); i++) {
            BasicSaveAndQueryWithConditionBean.BasicConditionBean basicConditionBean = listDatas.get(i);
            if (!TextUtils.isEmpty(basicConditionBean.getStrDefault())) {
                ConditionDataBean conditionDataBean = new ConditionDataBean();
                conditionDataBean.setId(basicConditionBean.getSn());
                conditionDataBean.setValue(basicConditionBean.getStrDefault());
                list.add(conditionDataBean);
            }
        }
        return list;
    }

    /**
     * Data type 2 marks file data; every other value is inline data.
     */
    public boolean isCmdFile(int dataType) {
        if (dataType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Only subType 1 is a save; everything else is handled as a query.
     */
    public boolean isSaveType(int type) {
        if (type == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Result 1 reports a completed save, 0 a rejected one.
     */
    public void feedBackCmd(int result) {
        // 反馈帧: 0x00 0x00, 类型 0x01, 结果
        byte[] data = new byte[]{0x00, 0x00, 0x01, (byte) result};
        iFragmentCallback.SendByteDataFeedbackMessage("82", data);
    }

    /**
     * Encodes the reply in the current system charset and frames it: byte 0 is 0, bytes 1-2 hold
     * len big-endian, byte 3 is type 1, then come the message and a 0 terminator. len counts
     * message, type byte and terminator, and the frame is len + 3 bytes. Example: a message
     * encoding to 3 bytes gives len 5 and an 8-byte frame 00 00 05 01 m m m 00.
     */
    public void feedBackSearchItem(String searchItem) {
        String charset = LanChaset.getCurrSysChaset();
        byte[] data_message = new byte[]{};

        // If the charset is not supported, the message stays empty and the frame is just 00 00 02
        // 01 00.
        try {
            data_message = searchItem.getBytes(charset);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NLog.i("condlog","******反馈给诊断的数据MESSAGE**********:" + searchItem);
        int len = data_message.length + 1 + 1;
        int dataLen = len + 3;
        byte[] data = new byte[dataLen];
        data[0] = (byte) 0x00;
        data[1] = (byte) ((len >> 8) & 0xFF);
        data[2] = (byte) (len & 0xFF);
        data[3] = (byte) 0x01;
        System.arraycopy(data_message, 0, data, 4, data_message.length);
        data[data_message.length + 4] = (byte) 0x00;
        NLog.i("condlog","******反馈给诊断的数据**********:"
                + ByteHexHelper.bytesToHexString(data) + " len:" + dataLen);
        iFragmentCallback.SendByteDataFeedbackMessage("82", data);
    }

    /**
     * Not-found reply: a fixed five-byte frame sent on the same feedback type as results.
     */
    public void feedBackNoSearch(){
        NLog.i("condlog","******反馈给诊断的数据MESSAGE 为空**********");
        byte[] data = new byte[]{0x00, 0x00, 0x01, 0x00, 0x00};
        NLog.i("condlog","******反馈给诊断的数据**********:"
                + ByteHexHelper.bytesToHexString(data) + " len:5");
        iFragmentCallback.SendByteDataFeedbackMessage("82", data);
    }

    /**
     * Returns false without copying when the source file is missing; otherwise returns the result
     * of FileUtils.copyFile.
     */
    public boolean copyFile(String oldPath, String newPath) {
        NLog.i("condlog","copyFile old:" + oldPath + " newPath:" + newPath);
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (oldFile.exists()) {
            return FileUtils.copyFile(oldFile, newFile);
        } else {
            NLog.e("condlog","诊断软件文件不存在 oldPath:" + oldPath);
        }
        return false;
    }

    /**
     * Runs the DAO lookup by package, function type, conditon_index and input_key as background
     * request REQ_CONDITION_KEY; the result reaches the given callback through onSuccess.
     */
    public void getConditionKeys(String packageID, int functionType, int conditon_index
            , String input_key, IGetDataInfoCallBack iGetDataInfoCallBack) {
        mPackageID = packageID;
        this.functionType = functionType;
        this.conditon_index = conditon_index;
        this.input_key = input_key;
        this.iGetDataInfoCallBack = iGetDataInfoCallBack;
        request(REQ_CONDITION_KEY, false);
    }

    /**
     * Same cycle for a lookup by a list of condition beans, using request REQ_LOCAL_DATA_INFO.
     */
    public void getDataInfo(String packageID, int functionType, ArrayList<ConditionDataBean> conditionDataBeanList, IGetDataInfoCallBack iGetDataInfoCallBack) {
        mPackageID = packageID;
        this.functionType = functionType;
        this.conditionDataBeanList = conditionDataBeanList;
        this.iGetDataInfoCallBack = iGetDataInfoCallBack;
        request(REQ_LOCAL_DATA_INFO, false);
    }

    /**
     * Runs the DAO query chosen by the request id, using the fields set by the caller; an unknown
     * id returns true.
     */
    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_CONDITION_KEY: {
                ConditionDataDao dao = ConditionDataDao.getInstance(mContext);
                return dao.getDataInfoByPackageID(mPackageID, functionType
                        , conditon_index, input_key);
            }
            case REQ_LOCAL_DATA_INFO: {
                ConditionDataDao dao = ConditionDataDao.getInstance(mContext);
                return dao.getDataInfoByPackageID(mPackageID, functionType, conditionDataBeanList);
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Both queries pass their DAO result straight to the stored callback; nothing happens if none
     * is set.
     */
    @Override
    public void onSuccess(int requestId, Object result) {
        switch (requestId) {
            case REQ_CONDITION_KEY:
            case REQ_LOCAL_DATA_INFO: {
                if (iGetDataInfoCallBack != null) {
                    iGetDataInfoCallBack.onResult(result);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * The loading dialog is dismissed first; the failure message then goes to the same onResult as
     * a success, so callers must tell results from errors by the object they receive.
     */
    @Override
    public void onFailure(int requestId, int errorCode, Object msg) {
        LoadDialog.dismiss(mContext);
        switch (requestId) {
            case REQ_CONDITION_KEY:
            case REQ_LOCAL_DATA_INFO: {
                if (iGetDataInfoCallBack != null) {
                    iGetDataInfoCallBack.onResult(msg);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Single result hook for both background queries, carrying either the DAO result or a failure
     * message.
     */
    public interface IGetDataInfoCallBack {
        void onResult(Object object);
    }
}
