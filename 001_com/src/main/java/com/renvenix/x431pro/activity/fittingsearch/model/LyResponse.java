/*
 * Carries a list of DataBean records, each a flat set of 34 string properties with one getter and
 * setter apiece, on top of whatever BaseResponse holds. The outer class and DataBean both render
 * themselves as JSON through Gson in toString, so log output mirrors the field names exactly.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LyResponse extends BaseResponse {

    /**
     * Stays null until setData is called; getData hands back this same list, so changes made
     * through it alter the response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A new Gson instance is built per call; Gson also writes fields inherited from
        // BaseResponse and by default leaves out null ones, so an instance with no data set prints
        // without a data key.
        return new Gson().toJson(this);
    }

    /**
     * Static nested, so instances need no enclosing LyResponse; it implements Serializable without
     * a serialVersionUID, so the runtime derives one from the class shape and adding, removing or
     * retyping a field changes it.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, so each value is held as text and an absent value stays null.
         */
        private String CJ;
        private String CX;
        private String XSMC;
        private String NK;
        private String PFBZ;
        private String JB;
        private String ZDJG;
        private String SSNF;
        private String SSYF;
        private String SCNF;
        private String TCNF;
        private String GB;
        private String QGRJ;
        private String PL;
        private String JQXS;
        private String RYLX;
        private String RYBH;
        private String GL;
        private String NJ;
        private String NJZS;
        private String YSB;
        private String GYFS;
        private String ZHGKYH;
        private String ZGSS;
        private String BSQLX;
        private String DWS;
        private String ZJ;
        private String ZBZL;
        private String QYXRJ;
        private String QLTGG;
        private String HLTGG;
        private String QLGGG;
        private String HLGGG;
        private String BTGG;

        /**
         * Accessor names repeat the field names unchanged, and under JavaBeans rules a name
         * starting with two capitals is not lowered, so getCJ maps to property CJ.
         */
        public String getCJ() {
            return CJ;
        }

        public void setCJ(String CJ) {
            this.CJ = CJ;
        }

        public String getCX() {
            return CX;
        }

        public void setCX(String CX) {
            this.CX = CX;
        }

        public String getXSMC() {
            return XSMC;
        }

        public void setXSMC(String XSMC) {
            this.XSMC = XSMC;
        }

        public String getNK() {
            return NK;
        }

        public void setNK(String NK) {
            this.NK = NK;
        }

        public String getPFBZ() {
            return PFBZ;
        }

        public void setPFBZ(String PFBZ) {
            this.PFBZ = PFBZ;
        }

        public String getJB() {
            return JB;
        }

        public void setJB(String JB) {
            this.JB = JB;
        }

        public String getZDJG() {
            return ZDJG;
        }

        public void setZDJG(String ZDJG) {
            this.ZDJG = ZDJG;
        }

        public String getSSNF() {
            return SSNF;
        }

        public void setSSNF(String SSNF) {
            this.SSNF = SSNF;
        }

        public String getSSYF() {
            return SSYF;
        }

        public void setSSYF(String SSYF) {
            this.SSYF = SSYF;
        }

        public String getSCNF() {
            return SCNF;
        }

        public void setSCNF(String SCNF) {
            this.SCNF = SCNF;
        }

        public String getTCNF() {
            return TCNF;
        }

        public void setTCNF(String TCNF) {
            this.TCNF = TCNF;
        }

        public String getGB() {
            return GB;
        }

        public void setGB(String GB) {
            this.GB = GB;
        }

        public String getQGRJ() {
            return QGRJ;
        }

        public void setQGRJ(String QGRJ) {
            this.QGRJ = QGRJ;
        }

        public String getPL() {
            return PL;
        }

        public void setPL(String PL) {
            this.PL = PL;
        }

        public String getJQXS() {
            return JQXS;
        }

        public void setJQXS(String JQXS) {
            this.JQXS = JQXS;
        }

        public String getRYLX() {
            return RYLX;
        }

        public void setRYLX(String RYLX) {
            this.RYLX = RYLX;
        }

        public String getRYBH() {
            return RYBH;
        }

        public void setRYBH(String RYBH) {
            this.RYBH = RYBH;
        }

        public String getGL() {
            return GL;
        }

        public void setGL(String GL) {
            this.GL = GL;
        }

        public String getNJ() {
            return NJ;
        }

        public void setNJ(String NJ) {
            this.NJ = NJ;
        }

        public String getNJZS() {
            return NJZS;
        }

        public void setNJZS(String NJZS) {
            this.NJZS = NJZS;
        }

        public String getYSB() {
            return YSB;
        }

        public void setYSB(String YSB) {
            this.YSB = YSB;
        }

        public String getGYFS() {
            return GYFS;
        }

        public void setGYFS(String GYFS) {
            this.GYFS = GYFS;
        }

        public String getZHGKYH() {
            return ZHGKYH;
        }

        public void setZHGKYH(String ZHGKYH) {
            this.ZHGKYH = ZHGKYH;
        }

        public String getZGSS() {
            return ZGSS;
        }

        public void setZGSS(String ZGSS) {
            this.ZGSS = ZGSS;
        }

        public String getBSQLX() {
            return BSQLX;
        }

        public void setBSQLX(String BSQLX) {
            this.BSQLX = BSQLX;
        }

        public String getDWS() {
            return DWS;
        }

        public void setDWS(String DWS) {
            this.DWS = DWS;
        }

        public String getZJ() {
            return ZJ;
        }

        public void setZJ(String ZJ) {
            this.ZJ = ZJ;
        }

        public String getZBZL() {
            return ZBZL;
        }

        public void setZBZL(String ZBZL) {
            this.ZBZL = ZBZL;
        }

        public String getQYXRJ() {
            return QYXRJ;
        }

        public void setQYXRJ(String QYXRJ) {
            this.QYXRJ = QYXRJ;
        }

        public String getQLTGG() {
            return QLTGG;
        }

        public void setQLTGG(String QLTGG) {
            this.QLTGG = QLTGG;
        }

        public String getHLTGG() {
            return HLTGG;
        }

        public void setHLTGG(String HLTGG) {
            this.HLTGG = HLTGG;
        }

        public String getQLGGG() {
            return QLGGG;
        }

        public void setQLGGG(String QLGGG) {
            this.QLGGG = QLGGG;
        }

        public String getHLGGG() {
            return HLGGG;
        }

        public void setHLGGG(String HLGGG) {
            this.HLGGG = HLGGG;
        }

        public String getBTGG() {
            return BTGG;
        }

        public void setBTGG(String BTGG) {
            this.BTGG = BTGG;
        }

        @Override
        public String toString() {
            // Gson writes each field under its exact name and skips nulls, so a bean with only CJ
            // set to "A" prints {"CJ":"A"}.
            return new Gson().toJson(this);
        }
    }
}
