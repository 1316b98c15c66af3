package com.ixsatia.leaderhelper.bean;

/**
 * Identity holds one of the role words listed beside it.
 */
public class PhoneBook {
	public String phone;
	public String identity;//student student mama 、dad、homemaster、grandfa、grandma
}
