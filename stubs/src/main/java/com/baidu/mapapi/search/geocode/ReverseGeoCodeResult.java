// Plain stand-in for the Baidu Map SDK's search (host service, not served): the address of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final AddressComponent addressDetail = new AddressComponent();
    private String address;
    private String sematicDescription;

    public ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }
}
