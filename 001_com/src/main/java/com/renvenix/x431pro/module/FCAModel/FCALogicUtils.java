/*
 * Runs a login and certificate-signing exchange for a diagnosis session and reports each outcome
 * back through IFragmentCallback as byte frames tagged "82". Shared preferences hold credentials,
 * the id token, the refresh token, the token's issue time and its lifetime; the constructor loads
 * them, successful logins rewrite them, and initSignErrorResult clears the token data. The region
 * picked in the login dialog chooses the path: region 1 logs in through fcaPresenter and caches
 * tokens, region 2 goes through fcaEuropeLaunchServerUtils or fcaEuropeUtils depending on a flag
 * read at construction, and region 0 reports success with no server call. The later step methods
 * each show a loading dialog, call a server helper, and then send either a length-prefixed data
 * frame or a short status frame. setiFragmentCallback must run before any of these, because the
 * feedback methods use iFragmentCallback without a null check.
 */
package com.renvenix.x431pro.module.FCAModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.remotediag.RemoteCmdUtils;
import com.renvenix.tools.ICommonExCallBack;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.module.FCAModel.wrapper.Frame;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.FCALoginDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FCALogicUtils {
    private FCAPresenter fcaPresenter;
    private Context mContext;
    private FCALoginDialog fcaLoginDialog;
    private String userNameUSA, passwordUSA, sn;
    private String userNameEurope, passwordEurope;
    /**
     * Selected region: 0 by default (isOtherArea), 1 for isAmerica, 2 for isEurope. It is set only
     * from the login dialog, on confirm or skip, is never persisted, and is sent as the last byte
     * of every login result frame.
     */
    private int region = 0;
    private IFragmentCallback iFragmentCallback;
    /**
     * Token lifetime in seconds. It holds -1 until isExpires reads the stored value or
     * loginSuccessResult takes it from a response, and it is what feedBackLoginFCAResult passes to
     * fcaPresenter.setLoginInfo.
     */
    private long nExpiresIn = -1;
    private String idToken;
    private String refreshTokent;
    private MessageDialog mNoticeDialog;
    /**
     * Preference keys. All values are stored as strings, so the timestamp and expiry are written
     * as decimal seconds and read back with Long.valueOf; a non-numeric stored value would throw
     * NumberFormatException there.
     */
    private final String FCA_LOGIN_TIMESTAMP_KEY = "FCA_LOGIN_TIMESTAMP_KEY";
    private final String FCA_LOGIN_EXPIRES_KEY = "FCA_LOGIN_EXPIRES_KEY";
    private final String FCA_LOGIN_USERNAME_USA = "FCA_LOGIN_USERNAME_USA";
    private final String FCA_LOGIN_PASSWORD_USA = "FCA_LOGIN_PASSWORD_USA";
    private final String FCA_LOGIN_IDTOKEN = "FCA_LOGIN_IDTOKEN";
    private final String FCA_LOGIN_REFRESH_TOKEN = "FCA_LOGIN_REFRESH_TOKEN";
    private final String FCA_LOGIN_USERNAME_Europe = "FCA_LOGIN_USERNAME_Europe";
    private final String FCA_LOGIN_PASSWORD_Europe = "FCA_LOGIN_PASSWORD_Europe";
    /**
     * Fallback text. The constructor replaces it with the "fcaEuropMailTo" config value when one
     * exists, and it is formatted into the region-2 login failure message.
     */
    private String fcaEuropMailTo = "FCA";

    private FCAEuropeUtils fcaEuropeUtils;
    /**
     * Read once in the constructor. When true, region-2 login uses fcaEuropeLaunchServerUtils;
     * otherwise it uses fcaEuropeUtils.
     */
    private boolean isEUROPE_Web_MODE;
    /**
     * Created lazily, and only by a region-2 login in web mode. The feedBackWeb* methods call it
     * without a null check, so they depend on such a login having run on this instance first.
     */
    private FCAEuropeLaunchServerUtils fcaEuropeLaunchServerUtils;

    /**
     * Default locale tag. feedBackADCRResult rebuilds it from DiagnoseConstants.LOCAL_LANGUAGE
     * before each certificate request.
     */
    private String cultureInfo = "it-IT";

    private final String REMOTE_LOGIN = "0";
    private final String REMOTE_CLOSE_BOX = "1";
    private final String REMOTE_UNLOCK_FAILED = "-1";

    /**
     * Loads the stored credentials and tokens with "" as the default, so on first use idToken is
     * empty and isNeedLogin returns true. The tool serial is read here for the login dialog and
     * for the text of server error 7.
     */
    public FCALogicUtils(Context context) {
        mContext = context;
        fcaPresenter = new FCAPresenter(context);
        fcaEuropeUtils = new FCAEuropeUtils(context);
        userNameUSA = PreferencesManager.getInstance(mContext).get(FCA_LOGIN_USERNAME_USA, "");
        passwordUSA = PreferencesManager.getInstance(mContext).get(FCA_LOGIN_PASSWORD_USA, "");
        idToken = PreferencesManager.getInstance(mContext).get(FCA_LOGIN_IDTOKEN, "");
        refreshTokent = PreferencesManager.getInstance(mContext).get(FCA_LOGIN_REFRESH_TOKEN, "");
        NLog.i("FCALogicUtils", " FCALogicUtils  userNameUSA: " + userNameUSA);
        userNameEurope = PreferencesManager.getInstance(mContext).get(FCA_LOGIN_USERNAME_Europe, "");
        passwordEurope = PreferencesManager.getInstance(mContext).get(FCA_LOGIN_PASSWORD_Europe, "");
        NLog.i("FCALogicUtils", " FCALogicUtils  userNameEurope: " + userNameEurope);
        isEUROPE_Web_MODE = DiagnoseUtils.getInstance().isSTDKeyOpen(mContext, "FCA_EAWEB");
        sn = fcaPresenter.getToolSerial();
        fcaEuropMailTo = CommonUtils.getConfigeKey(mContext, "fcaEuropMailTo", fcaEuropMailTo);
    }


    public void writeLog(String log) {
        // fcaEuropeUtils is created in the constructor, so it is non-null here, and log lines from
        // every path collect in one place.
        fcaEuropeUtils.writeLog(log);
    }

    /**
     * 日志保存文件
     */
    private void writeLogToFile() {
        // Called from closeDialog to flush the collected log lines to a file at the end of a
        // session.
        if (fcaEuropeUtils != null) {
            fcaEuropeUtils.writeLogToFile();
        }
    }

    public void setiFragmentCallback(IFragmentCallback iFragmentCallback) {
        this.iFragmentCallback = iFragmentCallback;
    }

    /**
     * token 是否过期
     */
    private boolean isExpires() {
        // Both the stored timestamp and now are in seconds. Example: stored 1000, lifetime 3600
        // and now 4600 give a duration of 3600, which is not greater than 3600, so the token is
        // still valid; at 4601 it is expired. Math.abs makes a clock that moved backwards count as
        // elapsed time.
        long now = System.currentTimeMillis() / 1000;
        long timestamp = Long.valueOf(PreferencesManager.getInstance(mContext).get(FCA_LOGIN_TIMESTAMP_KEY, "0"));
        // Also refreshes the nExpiresIn field as a side effect. feedBackLoginFCAResult relies on
        // this, because it calls isExpires before passing nExpiresIn to setLoginInfo. Missing keys
        // default to "0", so a missing lifetime counts as expired as soon as any second has
        // passed.
        nExpiresIn = Long.valueOf(PreferencesManager.getInstance(mContext).get(FCA_LOGIN_EXPIRES_KEY, "0"));
        long duration = Math.abs(now - timestamp);
        NLog.i("FCALogicUtils", "--isExpires -time duration------:" + duration + " nExpiresIn:" + nExpiresIn);
        if (duration > nExpiresIn) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要登录
     */
    private boolean isNeedLogin() {
        // With no cached token nothing can be refreshed, so a full login is required.
        if (TextUtils.isEmpty(idToken)) {
            return true;
        }
        long now = System.currentTimeMillis() / 1000;
        long last = Long.valueOf(PreferencesManager.getInstance(mContext).get(FCA_LOGIN_TIMESTAMP_KEY, "0"));
        long duration = Math.abs(now - last);
        NLog.i("FCALogicUtils", "---isNeedLogin-time duration-----:" + duration + " region:" + region);
        //24h
        if (duration > 86400) {
            return true;
        }
        return false;
    }


    /**
     * fca 反馈登录信息 给诊断
     */
    public void feedBackLoginFCAResult() {
        // region starts at 0 and lives only in this instance, so a fresh instance always shows the
        // dialog. The cached-token branch is reached only after an earlier region-1 login in the
        // same instance, with a token under 24 h old.
        if (isNeedLogin() || isEurope() || isOtherArea()) {
            //需要登录  展示登录弹框
            showLoginDialog();
        } else {
            if (isExpires()) {
                //token过期 刷新token
                LoadDialog.show(mContext);
                // A successful refresh goes through loginSuccessResult, which stamps a new issue
                // time, so the 24 h window restarts. A failed refresh shows the error dialog,
                // whose retry button reopens the login dialog.
                fcaPresenter.FCARefreshTokens(refreshTokent, new FCAPresenter.IFCACallBack() {
                    @Override
                    public void onReuslt(FCADataInfo response) {
                        LoadDialog.dismiss(mContext);
                        loginSuccessResult(response);
                    }

                    @Override
                    public void onFailed(int error_code, String msg) {
                        LoadDialog.dismiss(mContext);
                        loginErrorResult(error_code);
                    }
                });
            } else {
                // Hands the cached token to the presenter so later signing requests can use it,
                // then reports status 1 without any network call.
                fcaPresenter.setLoginInfo(idToken, nExpiresIn, refreshTokent);
                //未过期 返回登录成功 给诊断
                feedBackLoginCmd(1, region);
            }
        }
    }

    public boolean isAmerica() {
        return region == 1;
    }

    public boolean isEurope() {
        return region == 2;
    }

    public boolean isOtherArea() {
        return region == 0;
    }

    /**
     * 显示 登录界面
     */
    private void showLoginDialog() {
        //正在展示登录框
        sendMsgToTech("0");
        fcaLoginDialog = new FCALoginDialog(mContext);
        fcaLoginDialog.setFCARegistrationUrl(fcaPresenter.getFCARegistrationUrl(), fcaPresenter.getFCARegistrationEuropeUrl());
        fcaLoginDialog.setInputMessage(userNameUSA, passwordUSA, sn, userNameEurope, passwordEurope, fcaEuropMailTo);
        // The confirm handler does nothing until the dialog's input check passes. When there is no
        // network it returns early and leaves the dialog open so the user can try again.
        fcaLoginDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fcaLoginDialog.ischeckInputInfoSuccess()) {
                    // region is updated before branching so that every result frame from this
                    // attempt carries the region the user chose.
                    region = fcaLoginDialog.getRegion();
                    if (isAmerica()) {
                        if (!CommonUtils.isNetworkAvailable(mContext)) {
                            return;
                        }
                        userNameUSA = fcaLoginDialog.getAccount();
                        passwordUSA = fcaLoginDialog.getPassword();
                        // Credentials are saved before the request and are kept even if the login
                        // fails, so the dialog is pre-filled on the next attempt.
                        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_USERNAME_USA, userNameUSA);
                        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_PASSWORD_USA, passwordUSA);
                        writeLog("- America FCA login- userNameUSA:" + userNameUSA);
                        //美国地区 FCA登录
                        FCALogin();
                    } else if (isEurope()) {
                        if (!CommonUtils.isNetworkAvailable(mContext)) {
                            return;
                        }
                        userNameEurope = fcaLoginDialog.getAccount();
                        passwordEurope = fcaLoginDialog.getPassword();
                        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_USERNAME_Europe, userNameEurope);
                        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_PASSWORD_Europe, passwordEurope);
                        // Each branch of the async callbacks below dismisses this loading dialog.
                        LoadDialog.show(mContext);
                        if (isEUROPE_Web_MODE) {
                            //欧洲 Web 模式
                            if (fcaEuropeLaunchServerUtils == null) {
                                fcaEuropeLaunchServerUtils = new FCAEuropeLaunchServerUtils(mContext);
                            }

                            // A callback code of 0 means success and sends status 1. Any other
                            // code shows the error dialog with the configured mail address and
                            // sends flag "1" so the remote tip closes.
                            fcaEuropeLaunchServerUtils.loginByLaunch(userNameEurope, passwordEurope, false, new ICommonExCallBack() {
                                @Override
                                public void onResult(int code, Object object) {
                                    if (code == 0) {
                                        feedBackLoginCmd(1, region);
                                    } else {
                                        loginErrorResult(-1, mContext.getString(R.string.fca_login_failed_message_tip, fcaEuropMailTo));
                                        sendMsgToTech("1");
                                    }
                                    LoadDialog.dismiss(mContext);
                                }
                            });
                        } else {
                            // Non-web region-2 path: it reports only a boolean, so the same
                            // failure message is used whatever the cause.
                            fcaEuropeUtils.login(userNameEurope, passwordEurope, new FCAEuropeUtils.IFCAEuropeCallBack() {
                                @Override
                                public void onResult(boolean bResult) {
                                    writeLog("登录结果:" + bResult);
                                    if (bResult) {
                                        feedBackLoginCmd(1, region);
                                    } else {
                                        loginErrorResult(-1, mContext.getString(R.string.fca_login_failed_message_tip, fcaEuropMailTo));
                                        sendMsgToTech("1");
                                    }
                                    LoadDialog.dismiss(mContext);
                                }
                            });
                        }
                    } else {
                        //其他地区 默认登录成功
                        writeLog("--其他地区登录--!");
                        feedBackLoginCmd(1, region);
                        sendMsgToTech("1");
                    }
                    // The dialog is dismissed as soon as the async login has started, before its
                    // result arrives. The callbacks never touch fcaLoginDialog, so clearing it
                    // here is harmless to them.
                    fcaLoginDialog.dismiss();
                    fcaLoginDialog = null;
                }
            }
        });
        // Skip still records the selected region and reports status 3, which keeps it distinct
        // from 1 (logged in) and 2 (gave up after an error).
        fcaLoginDialog.setBetaOnClickListener(R.string.skip, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳过登录
                region = fcaLoginDialog.getRegion();
                fcaLoginDialog.dismiss();
                fcaLoginDialog = null;
                feedBackLoginCmd(3, region);
                sendMsgToTech("1");
            }
        });
        fcaLoginDialog.show();
    }

    /**
     * FCA 登录
     */
    private void FCALogin() {
        // Region-1 credential login. Like the refresh path, success stores tokens via
        // loginSuccessResult and failure maps the server error code into a retry dialog.
        LoadDialog.show(mContext);
        fcaPresenter.FCALogin(userNameUSA, passwordUSA, new FCAPresenter.IFCACallBack() {
            @Override
            public void onReuslt(FCADataInfo response) {
                LoadDialog.dismiss(mContext);
                loginSuccessResult(response);
            }

            @Override
            public void onFailed(int error_code, String msg) {
                LoadDialog.dismiss(mContext);
                loginErrorResult(error_code);
            }
        });
    }

    /**
     * 登录成功 存储token 及反馈给诊断
     *
     * @param fcaDataInfo
     */
    private void loginSuccessResult(FCADataInfo fcaDataInfo) {
        //登录成功
        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_TIMESTAMP_KEY, System.currentTimeMillis() / 1000 + "");
        nExpiresIn = fcaDataInfo.getExpiresIn();
        idToken = fcaDataInfo.getIdToken();
        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_EXPIRES_KEY, nExpiresIn + "");
        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_IDTOKEN, idToken);
        // The refresh token is replaced only when the response carries one, so a refresh response
        // without it keeps the older refresh token usable.
        if (!TextUtils.isEmpty(fcaDataInfo.getRefreshToken())) {
            refreshTokent = fcaDataInfo.getRefreshToken();
            PreferencesManager.getInstance(mContext).put(FCA_LOGIN_REFRESH_TOKEN, refreshTokent);
        }
        feedBackLoginCmd(1, region);
    }

    private void loginErrorResult(int error_code) {
        // Uses the generic login error text for any code that getFCAServerErrorCodeDescription
        // does not map.
        loginErrorResult(error_code, mContext.getString(R.string.login_error_content));
    }

    /**
     * 错误弹框
     *
     * @param error_code
     */
    private void loginErrorResult(int error_code, String defaultText) {
        // Two-button dialog: retry reopens the login dialog, which sends remote flag "0" again;
        // skip reports status 2 for the current region.
        showNoticeDialog(mContext, R.string.dialog_title_default, R.string.down_retry_txt, R.string.skip, getFCAServerErrorCodeDescription(error_code, defaultText)
                , true, new IDialogCallBack() {
                    @Override
                    public void onAlphaClick() {
                        showLoginDialog();
                    }
                    @Override
                    public void onBetaClick() {
                        feedBackLoginCmd(2, region);
                    }
                });

    }

    /**
     * 反馈登录结果命令
     *
     * @param status
     * @param region
     */
    private void feedBackLoginCmd(int status, int region) {
        // Frame {0, 0, 2, status, region}: bytes 1 and 2 are the big-endian length of the payload
        // that follows, which is 2 here. Status values sent are 1 (logged in), 2 (error then skip)
        // and 3 (skipped); both values are cast to a single byte.
        NLog.i("FCALogicUtils", "FCA 给诊断返回登录信息cmd:" + status + " region:" + region);
        iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{0, 0, 2, (byte) status, (byte) region});
    }

    /**
     * 远程协助  反馈登录状态
     */
    public void sendMsgToTech(String flag) {
        // Flags go out only in a remote session: "0" while the login dialog is up, "1" when a step
        // ends, and "-1" from feedBackCmd(2) on failure. remoteCMDFunction interprets the same
        // three values.
        if (DiagnoseUtils.getInstance().isRemoteCarUserFlag()) {
            RemoteCmdUtils.getInstance().sendRemoteMessage("remote_fca_message", flag);
        }
    }

    /**
     * 签名请求  step1
     *
     * @param vin
     * @param ecuPKIUUID
     * @param policyType
     * @param ecuSN
     */
    public void feedBackADinitiateResult(String vin, String ecuPKIUUID, String policyType, String ecuSN) {
        //FCA服务器下载返回的证书数据
        LoadDialog.show(mContext);
        // Step 1. The OEM buffer string from the response is framed by feedBackToDiagnose(String).
        // On failure a single-button notice appears, and confirming it clears the cached token and
        // reports status 2.
        fcaPresenter.FCAADinitiate(vin, ecuPKIUUID, policyType, ecuSN, new FCAPresenter.IFCACallBack() {
            @Override
            public void onReuslt(FCADataInfo response) {
                LoadDialog.dismiss(mContext);
                feedBackToDiagnose(response.getOemBuffer());
            }

            @Override
            public void onFailed(int error_code, String msg) {
                LoadDialog.dismiss(mContext);
                showNoticeDialog(mContext, R.string.fca_remote_tip2, R.string.btn_confirm, R.string.skip, getFCAServerErrorCodeDescription(error_code, mContext.getString(R.string.fca_remote_tip3)), false, new IDialogCallBack() {
                    @Override
                    public void onAlphaClick() {
                        // Clearing the token here forces a full login next time, because the
                        // signing failure may come from a token the server no longer accepts.
                        initSignErrorResult();
                    }

                    @Override
                    public void onBetaClick() {

                    }
                });
            }
        });
    }


    /**
     * 签名结果 step2
     *
     * @param ecuChallenge
     */
    public void feedBackADRequestResult(String ecuChallenge) {
        //FCA服务器下载返回的证书数据  增加弹窗 提示
        LoadDialog.show(mContext);
        // Step 2. It is expected after step 1 has sent its data. The challenge response string is
        // framed and sent, and remote flag "1" ends the technician's waiting state.
        fcaPresenter.FCAADRequest(ecuChallenge, new FCAPresenter.IFCACallBack() {
            @Override
            public void onReuslt(FCADataInfo response) {
                LoadDialog.dismiss(mContext);
                feedBackToDiagnose(response.getSgwChallengeResponse());
                sendMsgToTech("1");
            }

            @Override
            public void onFailed(int error_code, String msg) {
                LoadDialog.dismiss(mContext);
                showNoticeDialog(mContext, R.string.fca_remote_tip2, R.string.btn_confirm, R.string.skip, getFCAServerErrorCodeDescription(error_code, mContext.getString(R.string.fca_remote_tip3)), false, new IDialogCallBack() {
                    @Override
                    public void onAlphaClick() {
                        initSignErrorResult();
                    }

                    @Override
                    public void onBetaClick() {

                    }
                });
            }
        });
    }

    /**
     * 签名失败 清除登录信息
     */
    private void initSignErrorResult() {
        // Expiry "0" and an empty token make isNeedLogin return true on the next
        // feedBackLoginFCAResult. The issue timestamp is left as it was.
        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_EXPIRES_KEY, "0");
        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_IDTOKEN, "");
        PreferencesManager.getInstance(mContext).put(FCA_LOGIN_REFRESH_TOKEN,"");
        idToken = "";
        feedBackCmd(2);
    }

    /**
     * Status frame {0, 0, 1, cmd}: the length is 1, followed by the status byte. cmd 2 means
     * failure and sends remote flag "-1"; other values (0, 1) send "1".
     */
    private void feedBackCmd(int cmd) {
        sendMsgToTech(cmd == 2 ? "-1" : "1");
        iFragmentCallback.SendByteDataFeedbackMessage("82", new byte[]{0, 0, 1, (byte) cmd});
    }

    /**
     * 反馈数据 返回给诊断
     *
     * @param msg
     */
    private void feedBackToDiagnose(String msg) {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android. A null
        // response string throws NullPointerException here.
        feedBackToDiagnose(msg.getBytes());
    }

    /**
     * 签名请求   全部用这个接口
     *
     * @param buff
     */
    private void feedBackToDiagnose(byte[] buff) {
        // Layout: byte 0 is 0, bytes 1-2 are the big-endian count 3 + n, byte 3 is 0x01, bytes 4-5
        // are big-endian n, then the n data bytes. Example: n = 300 gives 306 bytes, with bytes
        // 1-2 = 0x01 0x2F (303) and bytes 4-5 = 0x01 0x2C (300). Only 16 bits of each length are
        // written, so n above 65535 wraps.
        byte[] bFrame1 = new byte[3 + 3 + buff.length];
        bFrame1[0] = (byte) 0;
        bFrame1[1] = (byte) (((3 + buff.length) >> 8) & 0xff);
        bFrame1[2] = (byte) ((3 + buff.length) & 0xff);
        bFrame1[3] = (byte) 0x1;
        bFrame1[4] = (byte) ((buff.length >> 8) & 0xff);
        bFrame1[5] = (byte) ((buff.length) & 0xff);


        System.arraycopy(buff, 0, bFrame1, 6, buff.length);
        writeLog("******反馈给诊断的签名证书数据**********:" + ByteHexHelper.bytesToHexString(bFrame1) + " len:" + bFrame1.length);
        iFragmentCallback.SendByteDataFeedbackMessage("82", bFrame1);
    }

    /**
     * 反馈数据 返回给诊断
     *
     * @param id
     * @param buff
     */
    private void feedBackToDiagnose(byte[] id, byte[] buff) {
        byte[] bFrame = new byte[1 + 2 + id.length + 2 + buff.length];
        int index = 0;
        bFrame[index++] = (byte) 0x02;
        bFrame[index++] = (byte) ((id.length >> 8) & 0xff);
        bFrame[index++] = (byte) ((id.length >> 8) & 0xff);
        System.arraycopy(id, 0, bFrame, 1 + 2, id.length);
        index = index + id.length + 1;
        bFrame[index++] = (byte) ((buff.length >> 8) & 0xff);
        bFrame[index++] = (byte) ((buff.length >> 8) & 0xff);
        System.arraycopy(buff, 0, bFrame, 5 + id.length, buff.length);

        byte[] bFrame1 = new byte[3 + 1 + 2 + id.length + 2 + buff.length];
        bFrame[0] = (byte) 0;
        bFrame[1] = (byte) 0;
        bFrame[2] = (byte) 0x1;
        System.arraycopy(bFrame, 0, bFrame1, 3, bFrame.length);
        iFragmentCallback.SendByteDataFeedbackMessage("82", bFrame1);
    }

    //欧洲 Web 模式  获取三级认证诊断证书
    public void feedBackWebLevel3AuthDiagCertResponse(BasicFCADataBean bean) {
        // Web-mode step. It relies on fcaEuropeLaunchServerUtils created by a web-mode login. The
        // reply is a JSON string; the loading dialog is closed before it is parsed.
        writeLog("******feedBackWebLevel3AuthDiagCertResponse********** :");
        LoadDialog.show(mContext);
        fcaEuropeLaunchServerUtils.getLevel3AuthDiagCert(bean, new ICommonExCallBack() {
            @Override
            public void onResult(int code, Object object) {
                LoadDialog.dismiss(mContext);
                String errorMessage = "";
                // A null reply skips parsing and falls through to the default failure text.
                if (object != null){
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        int httpCode = jsonResult.optInt("httpCode", -1);
                        // The error code is taken from data.errorCode, then result.errorCode, then
                        // the callback code, in that order of preference. It is only shown to the
                        // user if the step fails.
                        int errorCode = jsonResult.optInt("errorCode", code);
                        JSONObject jsonData = jsonResult.getJSONObject("data");
                        errorCode = jsonData.optInt("errorCode", errorCode);
                        errorMessage = jsonData.optString("errorDesc", "");
                        errorMessage += "\nerror_code:" + errorCode + " httpCode:" + httpCode;
                        String sign = jsonData.optString("certificate", "");
                        String cumToken = jsonData.optString("sessionID", "");
                        // iat, exp and nbf are stored on every parsed reply and passed to the next
                        // two web steps, so this step must run before them. Missing keys store 0.
                        iat = jsonData.optLong("iat", 0);
                        exp = jsonData.optLong("exp", 0);
                        nbf = jsonData.optLong("nbf", 0);
                        // Frame: 0, big-endian length of the rest, 0x01, 2-byte session length,
                        // session bytes, 2-byte certificate length, certificate bytes. Example: a
                        // 10-byte session and 100-byte certificate give buffLen 6+10+2+100 = 118
                        // and dataLen 115. Both strings must be non-empty; otherwise the error
                        // dialog below is shown.
                        if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(cumToken)) {
                            byte[] signBuffer = sign.getBytes();
                            byte[] tokenBuffer = cumToken.getBytes();
                            int buffLen =  6 + tokenBuffer.length + 2 + signBuffer.length;
                            int dataLen = buffLen - 3;
                            byte[] FCACertificateFrame = new byte[buffLen];
                            FCACertificateFrame[0] = (byte) 0x0;
                            FCACertificateFrame[1] = (byte) ((dataLen >> 8) & 0xff);
                            FCACertificateFrame[2] = (byte) (dataLen & 0xff);
                            FCACertificateFrame[3] = (byte) 0x1;
                            FCACertificateFrame[4] = (byte) ((tokenBuffer.length >> 8) & 0xff);
                            FCACertificateFrame[5] = (byte) (tokenBuffer.length & 0xff);
                            System.arraycopy(tokenBuffer, 0, FCACertificateFrame, 6, tokenBuffer.length);//填充sessionID数据
                            int index = 6+tokenBuffer.length;
                            FCACertificateFrame[index++] = (byte) ((signBuffer.length >> 8) & 0xff); //签名数据长度
                            FCACertificateFrame[index++] = (byte) (signBuffer.length & 0xff);//签名数据长度
                            System.arraycopy(signBuffer, 0, FCACertificateFrame, index, signBuffer.length);//填充签名证书数据
                            iFragmentCallback.SendByteDataFeedbackMessage("82", FCACertificateFrame);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (TextUtils.isEmpty(errorMessage)){
                    errorMessage = mContext.getString(R.string.fca_remote_tip3) + "\ngetLevel3AuthDiagCert failed";
                }
                // Single-button notice (isTwoBtn false), so onBetaClick is never reached;
                // confirming reports status 2 and sends remote flag "-1".
                showNoticeDialog(mContext, R.string.fca_remote_tip2, R.string.btn_confirm, R.string.skip, errorMessage, false, new IDialogCallBack() {
                    @Override
                    public void onAlphaClick() {
                        feedBackCmd(2);
                    }

                    @Override
                    public void onBetaClick() {

                    }
                });
            }
        });
    }

    //Level3SignedChallengeResponse  服务器返回数据传给诊断
    public void feedBackWebLevel3SignedChallengeResponse(BasicFCADataBean bean) {
        writeLog("******feedBackWebLevel3SignedChallengeResponse********** :");
        LoadDialog.show(mContext);
        // Sends the iat, exp and nbf saved by the certificate step. If no web reply has been
        // parsed in this instance, the field initialisers are used. A reply is accepted only when
        // "success" is true and "ecuChallengeResponse" is non-empty.
        fcaEuropeLaunchServerUtils.getLevel3SignedChallenge(bean,iat,exp,nbf, new ICommonExCallBack() {
            @Override
            public void onResult(int code, Object object) {
                LoadDialog.dismiss(mContext);
                String errorMessage = "";
                if (object != null){
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        int httpCode = jsonResult.optInt("httpCode", -1);
                        JSONObject jsonData = jsonResult.getJSONObject("data");
                        // Unlike the other two web steps, the error code here falls back straight
                        // from data to the callback code and does not read result.errorCode.
                        int errorCode =  jsonData.optInt("errorCode", code);
                        errorMessage = jsonData.optString("errorDesc", "");
                        errorMessage += "\nerror_code:" + errorCode + " httpCode:" + httpCode;
                        String ecuChallengeResponse = jsonData.optString("ecuChallengeResponse", "");
                        boolean success =  jsonData.optBoolean("success", false);
                        iat = jsonData.optLong("iat", 0);
                        exp = jsonData.optLong("exp", 0);
                        nbf = jsonData.optLong("nbf", 0);
                        if (success && !TextUtils.isEmpty(ecuChallengeResponse)){
                            byte [] chanllengeBuffer = ecuChallengeResponse.getBytes();
                            // Frame: 0, big-endian length of the rest, 0x01, 2-byte response
                            // length, response bytes. Example: a 64-byte response gives buffLen 70
                            // and dataLen 67.
                            int buffLen = 6+chanllengeBuffer.length;
                            byte[] FCACertificateFrame = new byte[buffLen];
                            int dataLen = buffLen - 3;
                            FCACertificateFrame[0] = (byte) 0x0;
                            FCACertificateFrame[1] = (byte) ((dataLen >> 8) & 0xff);
                            FCACertificateFrame[2] = (byte) (dataLen & 0xff);
                            FCACertificateFrame[3] = (byte) 0x1;
                            FCACertificateFrame[4] = (byte) ((chanllengeBuffer.length >> 8) & 0xff);
                            FCACertificateFrame[5] = (byte) (chanllengeBuffer.length & 0xff);
                            System.arraycopy(chanllengeBuffer, 0, FCACertificateFrame, 6, chanllengeBuffer.length);//服务器数据传给诊断
                            iFragmentCallback.SendByteDataFeedbackMessage("82", FCACertificateFrame);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(errorMessage)){
                    errorMessage = mContext.getString(R.string.fca_remote_tip3)
                            + " \ngetLevel3SignedChallenge failed.";
                }
                showNoticeDialog(mContext, R.string.fca_remote_tip2, R.string.btn_confirm, R.string.skip,errorMessage,false, new IDialogCallBack() {
                    @Override
                    public void onAlphaClick() {
                        feedBackCmd(2);
                    }

                    @Override
                    public void onBetaClick() {

                    }
                });
            }
        });
    }

    //云端 track response
    public void feedBackWebTrackResponse(BasicFCADataBean bean) {
        writeLog("******feedBackWebTrackResponse********** :");
        LoadDialog.show(mContext);
        // Final web step. It reuses the times from the signed-challenge reply and, on success,
        // reports status 1 with remote flag "1" instead of a data frame.
        fcaEuropeLaunchServerUtils.trackResponse(bean,iat,exp,nbf, new ICommonExCallBack() {
            @Override
            public void onResult(int code, Object object) {
                LoadDialog.dismiss(mContext);
                String errorMessage = "";
                if (object != null){
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        int httpCode = jsonResult.optInt("httpCode", -1);
                        int errorCode = jsonResult.optInt("errorCode", code);
                        JSONObject jsonData = jsonResult.getJSONObject("data");
                        errorCode = jsonData.optInt("errorCode", errorCode);
                        errorMessage = jsonData.optString("errorDesc", "");
                        errorMessage += "\nerror_code:" + errorCode + " httpCode:" + httpCode;
                        boolean success = jsonData.optBoolean("success", false);
                        iat = jsonData.optLong("iat", 0);
                        exp = jsonData.optLong("exp", 0);
                        nbf = jsonData.optLong("nbf", 0);
                        if (success) {
                            feedBackCmd(1);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(errorMessage)){
                    // The default failure text adds the bean's state and challenge so the dialog
                    // shows what the ECU returned.
                    errorMessage = mContext.getString(R.string.cloud_notice_title)
                            + " Track response failed.\nECUResult:" + bean.getState() + " ECUResponse:" + bean.getEcuChallenge();
                }
                showNoticeDialog(mContext, R.string.fca_remote_tip2, R.string.btn_confirm, R.string.skip,errorMessage, false,new IDialogCallBack() {
                    @Override
                    public void onAlphaClick() {
                        feedBackCmd(2);
                    }

                    @Override
                    public void onBetaClick() {

                    }
                });
            }
        });

    }



    //欧洲FCA  请求认证诊断证书
    public void feedBackADCRResult(String vin) {
        // Builds a tag such as "en-US" from the diagnose locale: the language is lower-cased and
        // the country upper-cased.
        cultureInfo = DiagnoseConstants.LOCAL_LANGUAGE.getLanguage().toLowerCase() + "-" + DiagnoseConstants.LOCAL_LANGUAGE.getCountry().toUpperCase();
        LoadDialog.show(mContext);
        fcaEuropeUtils.getAuthenticatedDiagnosticCertificateRequest(vin, cultureInfo, new FCAEuropeUtils.IFCAEuropeFrameCallBack() {
            @Override
            public void onResult(Frame[] frames) {
                LoadDialog.dismiss(mContext);
                // bufferLen counts 2 header bytes plus the request bytes for each frame. Example:
                // requests of 8 and 12 bytes give bufferLen 24, an array of 29 bytes and dataLen
                // 26 (0x01, the count byte, then 24).
                if (frames != null && frames.length > 0) {
                    int bufferLen = 0;
                    for (int i = 0; i < frames.length; i++) {
                        bufferLen += 2;
                        writeLog("子模式4 请求服务器返回的 frames[" + i + "]:" + ByteHexHelper.bytesToHexString(frames[i].req));
                        bufferLen += frames[i].req.length;
                    }


                    byte[] bFrame1 = new byte[3 + 2 + bufferLen];
                    int dataLen = 2 + bufferLen;
                    bFrame1[0] = (byte) 0;
                    bFrame1[1] = (byte) ((dataLen >> 8) & 0xff);
                    bFrame1[2] = (byte) ((dataLen) & 0xff);
                    bFrame1[3] = (byte) 0x1;
                    // The frame count, each frame index and each request length are written as
                    // single bytes, so each holds values only up to 255 before truncation.
                    bFrame1[4] = (byte) ((frames.length)&0xff); //帧数
                    int offset  = 5;
                    for (int i = 0; i < frames.length; i++) {
                        int length = frames[i].req.length;
                        bFrame1[offset++] = (byte) i;
                        bFrame1[offset++] = (byte) length;
                        System.arraycopy(frames[i].req, 0, bFrame1, offset, length);
                        offset += length;
                    }

                    writeLog("******子模式4欧洲FCA反馈给诊断的命令数据**********:" + ByteHexHelper.bytesToHexString(bFrame1) + " len:" + bFrame1.length);
                    iFragmentCallback.SendByteDataFeedbackMessage("82", bFrame1);
                } else {
                    // A null or empty frame list reports status 2 instead of sending a data frame.
                    feedBackCmd(2);
                }
            }
        });
    }


    /**
     * 子模式5  签名证书
     *
     * @param list
     */
    public void feedBackEuropeSigningCertificate(ArrayList<BasicFCADataBean.FCACMDData> list) {
        // Sub-mode 5 needs the command data gathered by the diagnosis module. An empty or null
        // list fails at once with status 2 and no server call.
        if (list != null && list.size() > 0) {
            writeLog("******欧洲FCA 子模式5  诊断ECU feedBackEuropeSigningCertificate********** list size:" + list.size());
            writeLog("******开始请求签名证书1 **********");
            LoadDialog.show(mContext);
            fcaEuropeUtils.getAuthenticatedDiagnosticCertificate(list, new FCAEuropeUtils.IFCAEuropeBytesCallBack() {
                @Override
                public void onResult(byte[] bResult) {
                    LoadDialog.dismiss(mContext);
                    // A non-null result is framed by feedBackToDiagnose(byte[]); a null result
                    // means the server returned nothing and reports status 2.
                    if (bResult != null) {
                        feedBackToDiagnose(bResult);
                    } else {
                        writeLog("******请求签名证书1失败  FCA返回数据为空 **********");
                        feedBackCmd(2);
                    }
                }
            });
        } else {
            writeLog("******欧洲FCA 从诊断获取的命令数据**err******** size: 0");
            feedBackCmd(2);
        }
    }

    /**
     * 子模式6  签名证书2
     *
     * @param challenge
     */
    public void feedBackEuropeSigningCertificate2(String challenge) {
        writeLog("******欧洲FCA 子模式6 feedBackEuropeSigningCertificate2********** ");
        writeLog("******开始请求签名证书2 **********");
        // The challenge arrives as a hex string and is turned into bytes before the request. A
        // null challenge reports status 2 without a request.
        if (challenge != null) {
            LoadDialog.show(mContext);
            fcaEuropeUtils.getAuthenticatedDiagnosticSignature(ByteHexHelper.hexStringToBytes(challenge), new FCAEuropeUtils.IFCAEuropeBytesCallBack() {
                @Override
                public void onResult(byte[] bResult) {
                    LoadDialog.dismiss(mContext);
                    if (bResult != null) {
                        feedBackToDiagnose(bResult);
                    } else {
                        writeLog("******请求签名证书2 失败  FCA返回数据为空 **********");
                        feedBackCmd(2);
                    }
                }
            });
        } else {
            writeLog("******欧洲FCA 请求签名证书2 err********");
            feedBackCmd(2);
        }
    }


    /**
     * track response 结果反馈给诊断
     *
     * @param responseToSignedChallenge
     */
    public void feedBackTrackResponse(String responseToSignedChallenge) {
        writeLog("******feedBackTrackResponse********** challenge:" + responseToSignedChallenge);
        LoadDialog.show(mContext);
        // The boolean result is not checked: once the call returns, status 0 is sent, and
        // feedBackCmd sends remote flag "1" for it.
        fcaEuropeUtils.trackResponse(ByteHexHelper.hexStringToBytes(responseToSignedChallenge), new FCAEuropeUtils.IFCAEuropeCallBack() {
            @Override
            public void onResult(boolean bResulet) {
                LoadDialog.dismiss(mContext);
                feedBackCmd(0);
            }
        });
    }

    /**
     * Alpha is the first (confirm) button and beta the second, matching the MessageDialog listener
     * names.
     */
    public interface IDialogCallBack {
        void onAlphaClick();

        void onBetaClick();

    }

    /**
     * 自定义 底部双按钮
     *
     * @param message
     * @param callback
     */
    public void showNoticeDialog(Context context, int titleResID, int yesResID, int cancelResID, String message, boolean isTwoBtn, final IDialogCallBack callback) {
        // One notice dialog is shared with remoteCMDFunction, so any dialog already showing is
        // dismissed before a new one replaces it.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        mNoticeDialog = new MessageDialog(context, context.getString(titleResID), message, true);
        mNoticeDialog.setAlphaOnClickListener(yesResID, false, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissing and clearing before the callback lets the callback open a new dialog,
                // such as showLoginDialog, without closing it straight away.
                mNoticeDialog.dismiss();
                mNoticeDialog = null;
                if (callback != null) {
                    callback.onAlphaClick();
                }
            }
        });
        // With isTwoBtn false only the confirm button is set, so onBetaClick is never called.
        if (isTwoBtn) {
            mNoticeDialog.setBetaOnClickListener(cancelResID, false, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mNoticeDialog.dismiss();
                    mNoticeDialog = null;
                    if (callback != null) {
                        callback.onBetaClick();
                    }
                }
            });
        }
        // The dialog cannot be dismissed by back or an outside tap, so the flow only continues
        // through a button callback.
        mNoticeDialog.setCancelable(false);
        mNoticeDialog.setCanceledOnTouchOutside(false);
        mNoticeDialog.show();
    }

    /**
     * 错误码描述
     *
     * @param errorCode
     * @return
     */
    private String getFCAServerErrorCodeDescription(int errorCode, String defaultText) {
        // Maps server error codes to resource strings. Any code not listed, such as 0, 13 or a
        // negative code, returns defaultText unchanged. Code 7 formats the tool serial into its
        // message.
        String errorDescription = defaultText;
        switch (errorCode) {
            case 1:
                errorDescription = mContext.getString(R.string.fca_server_error_1);
                break;
            case 2:
                errorDescription = mContext.getString(R.string.fca_server_error_2);
                break;
            case 3:
                errorDescription = mContext.getString(R.string.fca_server_error_3);
                break;
            case 4:
                errorDescription = mContext.getString(R.string.fca_server_error_4);
                break;
            case 5:
                errorDescription = mContext.getString(R.string.fca_server_error_5);
                break;
            case 6:
                errorDescription = mContext.getString(R.string.fca_server_error_6);
                break;
            case 7:
                errorDescription = mContext.getString(R.string.fca_server_error_7, sn);
                break;
            case 8:
                errorDescription = mContext.getString(R.string.fca_server_error_8);
                break;
            case 9:
                errorDescription = mContext.getString(R.string.fca_server_error_9);
                break;
            case 10:
                errorDescription = mContext.getString(R.string.fca_server_error_10);
                break;
            case 11:
                errorDescription = mContext.getString(R.string.fca_server_error_11);
                break;
            case 12:
                errorDescription = mContext.getString(R.string.fca_server_error_12);
                break;
            case 14:
                errorDescription = mContext.getString(R.string.fca_server_error_14);
                break;
            case 15:
                errorDescription = mContext.getString(R.string.fca_server_error_15);
                break;
            case 16:
                errorDescription = mContext.getString(R.string.fca_server_error_16);
                break;
            case 17:
                errorDescription = mContext.getString(R.string.fca_server_error_17);
                break;
            case 18:
                errorDescription = mContext.getString(R.string.fca_server_error_18);
                break;
            case 1000:
                errorDescription = mContext.getString(R.string.fca_server_error_1000);
                break;

        }
        return errorDescription;
    }

    public void remoteTechLogic() {
        // Registers the handler below so that flags sent by sendMsgToTech on the other side of a
        // remote session are shown here.
        RemoteCmdUtils.getInstance().setiRemoteCMDCallback(iRemoteCMDCallback);
    }


    /**
     * "0" shows a cancelable info tip while the other side logs in, "-1" shows a confirm-only
     * failure notice, and any other value, such as "1", just closes the current notice.
     */
    RemoteCmdUtils.IRemoteCMDCallback iRemoteCMDCallback = new RemoteCmdUtils.IRemoteCMDCallback() {
        @Override
        public void remoteCMDFunction(String cmdDataType, Object data) {
            if ("remote_fca_message".equalsIgnoreCase(cmdDataType)) {
                String remoteData = (String) data;
                if (remoteData.equals("0")) {
                    //技师端提示信息
                    if (mNoticeDialog != null) {
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                    }
                    mNoticeDialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.fca_remote_tip, true);
                    mNoticeDialog.setIconIndicator(R.drawable.dialog_icon_indicator_info);
                    mNoticeDialog.setCancelable(true);
                    mNoticeDialog.setCanceledOnTouchOutside(false);
                    mNoticeDialog.show();
                } else if (remoteData.equals("-1")) {
                    if (mNoticeDialog != null) {
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                    }
                    mNoticeDialog = new MessageDialog(mContext, R.string.dialog_title_default, R.string.fca_remote_tip2, true);
                    mNoticeDialog.setAlphaOnClickListener(R.string.btn_confirm, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mNoticeDialog.dismiss();
                            mNoticeDialog = null;
                        }
                    });
                    mNoticeDialog.setCancelable(false);
                    mNoticeDialog.setCanceledOnTouchOutside(false);
                    mNoticeDialog.show();
                } else {
                    if (mNoticeDialog != null) {
                        mNoticeDialog.dismiss();
                        mNoticeDialog = null;
                    }
                }
            }
        }
    };

    /**
     * Only dialogs that are still showing are dismissed. The log is written to a file afterwards
     * in every case, so this suits the end of a session.
     */
    public void closeDialog() {
        if (fcaLoginDialog != null && fcaLoginDialog.isShowing()) {
            fcaLoginDialog.dismiss();
            fcaLoginDialog = null;
        }
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        writeLogToFile();
    }

    /**
     * Starting values for the times passed to the signed-challenge and track steps. Every parsed
     * web reply overwrites all three, and a missing key sets that time to 0.
     */
    private long iat = 1655782331;
    private long exp = 1655785920;
    private long nbf = 1655782331;

}
