package com.renvenix.x431pro.module.hirepurchase.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;

/** The dealer of a hire-purchase tablet (getVender): name, address, phone and e-mail. */
public class VenderResponse extends BaseResponse {
    private VenderDTO venderDTO;

    public VenderDTO getVenderDTO() {
        return venderDTO;
    }

    public void setVenderDTO(VenderDTO venderDTO) {
        this.venderDTO = venderDTO;
    }

    public static class VenderDTO implements Serializable {
        private String venderName;
        private String address;
        private String mobil;
        private String email;

        public String getVenderName() {
            return venderName;
        }

        public String getAddress() {
            return address;
        }

        public String getMobil() {
            return mobil;
        }

        public String getEmail() {
            return email;
        }
    }
}
