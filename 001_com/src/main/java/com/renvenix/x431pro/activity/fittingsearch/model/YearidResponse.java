/*
 * Models the VIN lookup reply that getYearidByVin maps its JSON body onto: one BeimaiResultBean
 * with vehicle description strings, a numeric code, an error flag and a list of bm ids.
 * getYearidByVin reads this bean and may replace its bmIds and autoCode. Both classes have
 * hand-written toString methods used in log output.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class YearidResponse extends BaseResponse {

    private BeimaiResultBean beimaiResult;

    public BeimaiResultBean getBeimaiResult() {
        return beimaiResult;
    }

    public void setBeimaiResult(BeimaiResultBean beimaiResult) {
        this.beimaiResult = beimaiResult;
    }

    @Override
    public String toString() {
        // The concatenation calls the nested toString, and a null beimaiResult prints as
        // beimaiResult=null.
        String s = "YearidResponse{" +
                "beimaiResult=" + beimaiResult +
                '}';
        return s;
    }

    /**
     * Serializable without a declared serialVersionUID, so the runtime derives one from the fields
     * and changing them changes it.
     */
    public static class BeimaiResultBean implements Serializable {

        /**
         * The primitives code and error default to 0 and false, so an unset value cannot be told
         * apart from a real 0 or false.
         */
        private int code;
        private String autoCode;
        private String diagCarModel;
        private String carModel;
        private String year;
        private String displacement;
        private String gearBox;
        private String engine;
        private String carVender;
        private String carBrand;
        private boolean error;
        /**
         * A list of the same type is what getSaveMoney takes as bmids and stores back as
         * SaveMoneyResponse.yearid.
         */
        private List<String> bmIds;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while the int, the boolean and the list
            // are not; a null string prints as 'null', so a fresh bean starts
            // BeimaiResultBean{code=0, autoCode='null' and ends error=false, bmIds=null}.
            String s = "BeimaiResultBean{" +
                    "code=" + code +
                    ", autoCode='" + autoCode + '\'' +
                    ", diagCarModel='" + diagCarModel + '\'' +
                    ", carModel='" + carModel + '\'' +
                    ", year='" + year + '\'' +
                    ", displacement='" + displacement + '\'' +
                    ", gearBox='" + gearBox + '\'' +
                    ", engine='" + engine + '\'' +
                    ", carVender='" + carVender + '\'' +
                    ", carBrand='" + carBrand + '\'' +
                    ", error=" + error +
                    ", bmIds=" + bmIds +
                    '}';
            return s;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getAutoCode() {
            return autoCode;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }

        public String getDiagCarModel() {
            return diagCarModel;
        }

        public void setDiagCarModel(String diagCarModel) {
            this.diagCarModel = diagCarModel;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getGearBox() {
            return gearBox;
        }

        public void setGearBox(String gearBox) {
            this.gearBox = gearBox;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getCarVender() {
            return carVender;
        }

        public void setCarVender(String carVender) {
            this.carVender = carVender;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public boolean isError() {
            return error;
        }

        public void setError(boolean error) {
            this.error = error;
        }

        public List<String> getBmIds() {
            // Returns the stored list itself, so changes made through it alter the bean.
            return bmIds;
        }

        public void setBmIds(List<String> bmIds) {
            this.bmIds = bmIds;
        }

    }
}
