/*
 * Holds one location result. Every string field starts as an empty string, so readers get ""
 * rather than null until a setter replaces it, and errorCode starts at 0.
 */
package com.cymero.cloudjw.model;

/**
 * 定位结果（未定位前各项为空串）
 */
public class LocationModel {

    private int errorCode;
    /**
     * A setter given null replaces this empty-string default with null.
     */
    private String errorInfo = "";
    private String address = "";
    private String city = "";
    private String district = "";
    private String province = "";
    /**
     * Latitude and longitude are stored as text, so callers must parse them before doing any
     * arithmetic.
     */
    private String latitude = "";
    private String longitude = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
