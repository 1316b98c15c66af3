/*
 * Holds one snapshot of device, network and location details as string fields, plus a boxed id.
 * Each field is public and also has a getter and setter that read or write it unchanged, so both
 * routes see the same value. The three constructors build an empty object, one with only the id,
 * or one with every field set at once.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 设备信息实体类
 */
public class LogDevice {
    /**
     * 记录ID
     */
    public Long id;
    /**
     * 手机设备ID
     */
    public String deviceId;
    /**
     * IMEI
     */
    public String imei;
    /**
     * 机型
     */
    public String model;
    /**
     * 系统类型
     */
    public String systemType;
    /**
     * 系统名称
     */
    public String systemName;
    /**
     * 系统版本
     */
    public String systemVersion;
    /**
     * MAC地址
     */
    public String macAddress;
    /**
     * IP地址
     */
    public String ipAddress;
    /**
     * 分辨率
     */
    public String resolution;
    /**
     * 网络类型
     */
    public String network;
    /**
     * 运营商
     */
    public String carrier;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latidute;
    /**
     * 省级地区编号
     */
    public String provinceId;
    /**
     * 省级地区名称
     */
    public String province;
    /**
     * 市级地区编号
     */
    public String cityId;
    /**
     * 市级地区名称
     */
    public String city;
    /**
     * 区级地区编号
     */
    public String countryId;
    /**
     * 区级地区名称
     */
    public String country;
    /**
     * 街道级地区编号
     */
    public String townId;
    /**
     * 街道级地区名称
     */
    public String town;

    /**
     * 详细地址
     */
    public String address;

    /**
     * Leaves every field null, including id.
     */
    public LogDevice() {
    }

    /**
     * Sets only id; the other twenty-two fields stay null.
     */
    public LogDevice(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position, and all but id are Strings. Swapping two of them, such
     * as province and provinceId, still compiles and silently stores each value in the other's
     * field.
     */
    public LogDevice(Long id, String deviceId, String imei, String model, String systemType, String systemName, String systemVersion, String macAddress, String ipAddress, String resolution, String network, String carrier, String longitude, String latidute, String provinceId, String province, String cityId, String city, String countryId, String country, String townId, String town, String address) {
        this.id = id;
        this.deviceId = deviceId;
        this.imei = imei;
        this.model = model;
        this.systemType = systemType;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.macAddress = macAddress;
        this.ipAddress = ipAddress;
        this.resolution = resolution;
        this.network = network;
        this.carrier = carrier;
        this.longitude = longitude;
        this.latidute = latidute;
        this.provinceId = provinceId;
        this.province = province;
        this.cityId = cityId;
        this.city = city;
        this.countryId = countryId;
        this.country = country;
        this.townId = townId;
        this.town = town;
        this.address = address;
    }

    /**
     * The getters from here on are ordered alphabetically, not by field order. They return the
     * stored value with no default, so any field never set comes back null.
     */
    public String getAddress() {
        return address;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    /**
     * deviceId and imei are separate fields; this class never derives one from the other.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * id is a boxed Long and is null after the no-argument constructor, so unboxing it without a
     * check would throw.
     */
    public Long getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    /**
     * ipAddress and macAddress are returned as given; nothing in this class checks their format.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Coordinates are kept as strings, so callers must parse them themselves. Nothing here checks
     * their range or number format.
     */
    public String getLatidute() {
        return latidute;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Each region level has an id and a name in separate fields, and the two are never checked
     * against each other.
     */
    public String getProvinceId() {
        return provinceId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTown() {
        return town;
    }

    public String getTownId() {
        return townId;
    }

    /**
     * The setters, also alphabetical, overwrite the field with no validation; passing null clears
     * it.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Accepts null, which returns the object to the no-id state of the empty constructor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLatidute(String latidute) {
        this.latidute = latidute;
    }

    /**
     * longitude and latidute are set independently, and nothing keeps the pair consistent.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * provinceId and province are set separately, so updating one leaves the other as it was.
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

}
