package com.renvenix.diagnosemodule.bean.HealthDiagData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicHealthDiagTextBean extends BasicBean {

    private String txtValue;

    public String getTxtValue() {
        return txtValue;
    }

    public void setTxtValue(String txtValue) {
        this.txtValue = txtValue;
    }

    private String txtAtt;

    public String getTxtAtt() {
        return txtAtt;
    }

    public void setTxtAtt(String txtAtt) {
        this.txtAtt = txtAtt;
    }
}
