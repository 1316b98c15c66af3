/*
 * Plain holder for phone details: identifiers, model and system, network addresses, resolution,
 * network type, carrier and coordinates, all kept as strings. It offers an empty constructor, an
 * id-only constructor, a full constructor, and a getter and setter for each field.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 描述手机设备的信息
 * 
 */
public class Device {
	
	/**
	 * 设备的唯一标识
	 */
	public String deviceId;

	/**
	 * 设备的IMEI号码
	 */
	public String imei;

	/**
	 * 设备的型号
	 */
	public String model;

	/**
	 * 设备的系统类型
	 */
	public String systemType;

	/**
	 * 设备系统的版本号
	 */
	public String systemVersion;
	
	/**
	 * 网卡设备的mac地址
	 */
	public String macAddress;
	
	/**
	 * 手机的ip地址
	 */
	public String ipAddress;
	
	/**
	 * 设备屏幕的分辨率
	 */
	public String resolution;
	
	/**
	 * 设备的网络类型
	 */
	public String network;
	
	/**
	 * 设备的运营商
	 */
	public String carrier;

	/**
	 * 设备的经度
	 */
	public String longitude;

	/**
	 * 设备的纬度
	 */
	public String latidute;
	
	public Device() {
	}

	/**
	 * Sets only deviceId; every other field stays null.
	 */
	public Device(String deviceId){
		this.deviceId=deviceId;
	}
	
	/**
	 * Arguments are assigned by position, and longitude comes before latidute, so callers must
	 * pass the two coordinates in that order.
	 */
	public Device(String deviceId, String imei, String model, String systemType, String systemVersion,
			String macAddress, String ipAddress, String resolution, String network,
			String carrier, String longitude,String latidute) {
		super();
		this.deviceId = deviceId;
		this.imei = imei;
		this.model = model;
		this.systemType = systemType;
		this.systemVersion = systemVersion;
		this.macAddress = macAddress;
		this.ipAddress = ipAddress;
		this.resolution = resolution;
		this.network = network;
		this.carrier=carrier;
		this.longitude=longitude;
		this.latidute=latidute;
	}
	
	/**
	 * The getters and setters below just read and write the public fields, so they hold no extra
	 * rules; code can also reach the fields directly.
	 */
	public String getCarrier() {
		return carrier;
	}


	public String getDeviceId() {
		return deviceId;
	}


	public String getImei() {
		return imei;
	}


	public String getIpAddress() {
		return ipAddress;
	}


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


	public String getResolution() {
		return resolution;
	}


	public String getSystemType() {
		return systemType;
	}


	public String getSystemVersion() {
		return systemVersion;
	}


	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}


	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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


	public void setResolution(String resolution) {
		this.resolution = resolution;
	}


	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}


	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}


	
}
