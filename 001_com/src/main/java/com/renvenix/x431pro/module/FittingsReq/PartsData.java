package com.renvenix.x431pro.module.FittingsReq;

import java.util.List;

/**
 * The parts the user picked on the parts web page, as its script "beimai.getpartsData" returns them
 * (JSON read with Gson): the vehicle (factory, series, year) and the parts.
 */
public class PartsData {
    private String factory;
    private String series;
    private String yearname;
    private List<PartsdataBean> partsdata;

    public String getFactory() {
        return factory;
    }

    public String getSeries() {
        return series;
    }

    public String getYearname() {
        return yearname;
    }

    public List<PartsdataBean> getPartsdata() {
        return partsdata;
    }

    /** One part: its OE number, name, count, price and picture. */
    public static class PartsdataBean {
        private String oe;
        private String sname;
        private String count;
        private String price;
        private String icon;

        public String getOe() {
            return oe;
        }

        public String getSname() {
            return sname;
        }

        public String getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public String getIcon() {
            return icon;
        }
    }
}
