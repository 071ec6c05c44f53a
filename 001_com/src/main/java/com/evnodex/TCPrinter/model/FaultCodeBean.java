/*
 * Describes diagnostic results for one vehicle system as a tree of mutable beans. FaultCodeBean
 * carries the system's identifiers and ordering numbers and owns a list of DtcsBean fault entries
 * and a list of DatastreamsBean readings, each of which may own a list of SubDatastreamsBean
 * values. Every field is set through setters after the implicit no-arg constructor, and nothing is
 * validated or derived. Lists are held by reference, so a caller that keeps a list it passed in
 * sees later changes, and the reverse also holds. toString descends the whole tree through the
 * lists' own toString.
 */
package com.evnodex.TCPrinter.model;

import java.util.List;

/**
 * Unlike BatteryTestData, neither this class nor its nested classes implement Serializable, so
 * they cannot go through Java serialization as they stand.
 */
public class FaultCodeBean {

    private String system;
    private String name_id;
    private String system_uid;
    /**
     * display_no and is_new_sys are ints that default to 0 until set, and nothing here sorts by
     * display_no or interprets is_new_sys.
     */
    private int display_no;
    private int is_new_sys;
    /**
     * Null until setDtcs runs, and no empty list is created here, so callers that iterate it must
     * check for null first.
     */
    private List<DtcsBean> dtcs;

    private List<DatastreamsBean> datastreams;

    /**
     * Exposed as the boolean property adasSys through isAdasSys and setAdasSys. It starts false
     * and is left out of toString.
     */
    private boolean isAdasSys = false;

    public boolean isAdasSys() {
        return isAdasSys;
    }

    public void setAdasSys(boolean adasSys) {
        isAdasSys = adasSys;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getName_id() {
        return name_id;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }

    public String getSystem_uid() {
        return system_uid;
    }

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public int getDisplay_no() {
        return display_no;
    }

    public void setDisplay_no(int display_no) {
        this.display_no = display_no;
    }

    public int getIs_new_sys() {
        return is_new_sys;
    }

    public void setIs_new_sys(int is_new_sys) {
        this.is_new_sys = is_new_sys;
    }

    public List<DtcsBean> getDtcs() {
        return dtcs;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setDtcs(List<DtcsBean> dtcs) {
        this.dtcs = dtcs;
    }

    public List<DatastreamsBean> getDatastreams() {
        return datastreams;
    }

    public void setDatastreams(List<DatastreamsBean> datastreams) {
        this.datastreams = datastreams;
    }

    @Override
    public String toString() {
        // Lists print through List.toString, which calls each element's toString, so a system with
        // one fault prints dtcs=[DtcsBean{...}], while a null list prints dtcs=null.
        String s = "FaultCodeBean{" +
                "system='" + system + '\'' +
                ", name_id='" + name_id + '\'' +
                ", system_uid='" + system_uid + '\'' +
                ", display_no=" + display_no +
                ", is_new_sys=" + is_new_sys +
                ", dtcs=" + dtcs +
                ", datastreams=" + datastreams +
                '}';
        return s;
    }

    /**
     * Static nested, so instances are created as new FaultCodeBean.DtcsBean() without an enclosing
     * FaultCodeBean. Code, status and description are all free-text strings.
     */
    public static class DtcsBean {
        private String id;
        private String code;
        private String fault_description;
        private String status;
        private String showsystem;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFault_description() {
            return fault_description;
        }

        public void setFault_description(String fault_description) {
            this.fault_description = fault_description;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShowsystem() {
            return showsystem;
        }

        public void setShowsystem(String showsystem) {
            this.showsystem = showsystem;
        }

        @Override
        public String toString() {
            // Null fields still sit inside the quotes: a DtcsBean with only code set to P0300
            // prints id='null', code='P0300', and so on.
            String s = "DtcsBean{" +
                    "id='" + id + '\'' +
                    ", code='" + code + '\'' +
                    ", fault_description='" + fault_description + '\'' +
                    ", status='" + status + '\'' +
                    ", showsystem='" + showsystem + '\'' +
                    '}';
            return s;
        }
    }

    /**
     * Value and unit are kept as separate strings, so a reading such as 14.2 with unit V is never
     * parsed into a number here.
     */
    public static class DatastreamsBean {
        private String id;
        private String title;
        private String unit;
        private String value;
        private String time;
        /**
         * Optional second level of readings under this one. It is null when none were set, and its
         * elements print inline in toString.
         */
        private List<SubDatastreamsBean> sub_datastreams;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<SubDatastreamsBean> getSub_datastreams() {
            return sub_datastreams;
        }

        public void setSub_datastreams(List<SubDatastreamsBean> sub_datastreams) {
            this.sub_datastreams = sub_datastreams;
        }

        @Override
        public String toString() {
            String s = "DatastreamsBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", unit='" + unit + '\'' +
                    ", value='" + value + '\'' +
                    ", time='" + time + '\'' +
                    ", sub_datastreams=" + sub_datastreams +
                    '}';
            return s;
        }

        /**
         * Nested inside DatastreamsBean, so its full name is
         * FaultCodeBean.DatastreamsBean.SubDatastreamsBean. Its fields mirror the parent's with a
         * sub prefix, and it has no further nesting.
         */
        public static class SubDatastreamsBean {

            private String subId;
            private String subTitle;
            private String subUnit;
            private String subValue;
            private String subTime;

            public String getSubId() {
                return subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getSubUnit() {
                return subUnit;
            }

            public void setSubUnit(String subUnit) {
                this.subUnit = subUnit;
            }

            public String getSubValue() {
                return subValue;
            }

            public void setSubValue(String subValue) {
                this.subValue = subValue;
            }

            public String getSubTime() {
                return subTime;
            }

            public void setSubTime(String subTime) {
                this.subTime = subTime;
            }

            @Override
            public String toString() {
                String s = "SubDatastreamsBean{" +
                        "subId='" + subId + '\'' +
                        ", subTitle='" + subTitle + '\'' +
                        ", subUnit='" + subUnit + '\'' +
                        ", subValue='" + subValue + '\'' +
                        ", subTime='" + subTime + '\'' +
                        '}';
                return s;
            }
        }
    }
}
