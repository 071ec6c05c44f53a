/*
 * Callback contract with one method per spoken command, each carried out by the implementer. Most
 * commands return nothing. The rest report back through a String, a boolean, an int or a
 * SpeechCMDResult, and several take a String argument, a page number or a command ID.
 */
package com.renvenix.x431pro.activity.speech.listener;

import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;

public interface  ISpeechCmdListener {
    // 保存报告
    void speechSaveReport();

    // 查看电压
    void speechValue();

    // 诊断结束
    void speechExitDiagnose();

    // 清故障码
    void speechClearFaultCode();

    // 创建报告
    void speechCreateReport();

    // 取消选择
    void speechUnSelect();

    // 曲线/图形
    void speechGraphic();

    // 录制
    void speechRecord();

    // 刷新
    void speechRefresh();

    // 全选
    void speechSelectAll();

    // 节点组合
    void speechCombination();

    // 打印检测信息
    void speechPrintInfo();

    // 语音help
    void speechHelp();

    // 进入
    String speechEnterSystem(String data);


    void speechGotoHome();

    String speechGotoModel(String data);

    void speechGotoPrepage();

    void speechGotoRepairReport();

    /**
     * Unlike speechGotoModel, which returns a String, this navigation call reports its outcome as
     * a SpeechCMDResult carrying a result code and display text.
     */
    SpeechCMDResult speechGotoTraditionDiagnose(String data);

    void speechGotoAiDiagnose();

    // 分享报告
    boolean speechShareReport();

    // 删除
    boolean speechDeleteSth(String data);

    // 确认
    boolean speechComfirm();

    // 删除
    int speechDelete();

    // 翻到第几页
    boolean speechViewPageByNum(int num);

    // 下载软件
    boolean speechDownLoadSoft(String data);
    // run command ID
    SpeechCMDResult speechCMD(int cmdID);


}
