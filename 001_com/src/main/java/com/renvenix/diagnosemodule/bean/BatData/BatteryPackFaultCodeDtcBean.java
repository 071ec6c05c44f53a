/*
 * Holds one diagnostic trouble code entry as plain fields: title, context and status strings, two
 * ISO-prefixed strings, two help strings, and two integer type codes. Every getter returns the
 * stored value as it is, so any string left unset comes back null rather than empty.
 */
package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatteryPackFaultCodeDtcBean extends BasicBean {


    /**
     * btType and ol_helpType are bare ints with no constants or checks here. Any value, including
     * the default 0, is stored and returned unchanged.
     */
    private int btType;
    private String ISO_title;
    private String ISO_context;
    private int ol_helpType;
    private String help;
    /**
     * help and online_help are independent: setting one changes neither the other nor ol_helpType.
     */
    private String online_help;
    private String title;
    private String context;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getBtType() {
        return btType;
    }

    public void setBtType(int btType) {
        this.btType = btType;
    }

    public String getISO_title() {
        return ISO_title;
    }

    public void setISO_title(String ISO_title) {
        this.ISO_title = ISO_title;
    }

    public String getISO_context() {
        return ISO_context;
    }

    public void setISO_context(String ISO_context) {
        this.ISO_context = ISO_context;
    }

    public int getOl_helpType() {
        return ol_helpType;
    }

    public void setOl_helpType(int ol_helpType) {
        this.ol_helpType = ol_helpType;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getOnline_help() {
        return online_help;
    }

    public void setOnline_help(String online_help) {
        this.online_help = online_help;
    }

}
