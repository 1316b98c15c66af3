/*
 * Plain record for one staff member's profile, semester, flags, role and classes; fields are
 * public, with no accessors or checks.
 */
package com.ixsatia.leaderhelper.bean;

import java.util.List;

public class StaffInfo {
	public long staffId;
	public String userName;
	public String sex;
	public String address;
	public String loginPhone;
	public String email;
	public long birthday;
	public String street;
	public int semesterweek;
	public String semester;
	public String image;
	public int staffType;// 1-老师 2-营养员 3-家长
	public int status;// 是否被删除，0正常，1删除
	/**
	 * The three sel fields are ints, not booleans, and their values are not interpreted in this
	 * class.
	 */
	public int selHeadMaster;
	public int selTeachAndCaring;
	public int selChildHealthHospital;
	public String kindId;
	public String kindName;
	public String kindShortName;
	public String nickName;
	
	public String roleName;
	public List<ClassInfo> classes;
}
