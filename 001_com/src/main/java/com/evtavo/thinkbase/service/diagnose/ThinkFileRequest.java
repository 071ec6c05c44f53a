/*
 * Declares storage for ThinkFileBean records and their ThinkFileHistory entries. Records are
 * looked up by VIN or soft pack id, listed whole or in pages of current and size, and deleted by
 * VIN with soft pack id or by make and model. History rows are added with an id, input and int
 * type, and read back by VIN within a start and end time, also paged.
 */
package com.evtavo.thinkbase.service.diagnose;

import com.evtavo.thinkbase.bean.thinkfle.ThinkFileBean;
import com.evtavo.thinkbase.bean.thinkfle.ThinkFileHistory;

import java.util.List;

public interface ThinkFileRequest {

    List<ThinkFileBean> geAllList();

    ThinkFileBean getThinkFileByVIN(String vin);

    ThinkFileBean getThinkFilByBySoftPackId(String uid);

    void add(ThinkFileBean bean);

    void updata(ThinkFileBean bean);

    void delectThinkFile(String vin, String softPackId);
    void delectThinkFileByMake(String make, String model);

    List<ThinkFileBean> getThinkFileList(int current, int size);

    void addTest();

    List<String> getVin();

    void updataInfoByVin(String vin, String make, String model, String year, String softPackId);

    void deleteThinkFileHistory(Long id);

    /**
     * Besides the Long-only form, this method has two String-first overloads, one taking (String,
     * Long) and one taking (String, String). A call with a bare null as the second argument fits
     * both, so Java rejects it as ambiguous; a cast picks one.
     */
    void deleteThinkFileHistory(String vin, Long id);

    void deleteThinkFileHistory(String vin, String softPackId);
    void deleteThinkFileHistoryByMake(String make, String model);

    List<ThinkFileHistory> getThinkFileHistory(String vin, String startTime, String endTime, int current, int size);

    void addHistory(long id, String input, int type);

    List<ThinkFileHistory> getAllThinkFileHistory();
}
