package com.renvenix.rj45link;

public class UDPController {

    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
