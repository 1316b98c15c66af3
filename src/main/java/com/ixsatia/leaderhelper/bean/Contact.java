/*
 * Address-book entry with a name, phone, sort key, class name and picture. simpleNumber is a copy
 * of the phone number without separators, made by the four-argument constructor.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 通讯录
 * 
 */
public class Contact {
	public String name;
	public String phone;
	public String sortKey;
	public String className;
	public String headPic;
	public String simpleNumber;
	

	public Contact(){}
	
	public Contact(String name, String phone, String sortKey,String className) {
		this.name = name;
		this.phone = phone;
		this.sortKey = sortKey;
		this.className=className;
		// Removes hyphens and whitespace, so "138-0000 1111" gives "13800001111"; with a null
		// phone, simpleNumber stays null.
		if (phone != null) this.simpleNumber=phone.replaceAll("\\-|\\s", "");
	}

	/**
	 * Two contacts are equal when name, phone, sortKey and className all match, with two nulls
	 * counting as equal; headPic and simpleNumber are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Contact other = (Contact) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (phone == null) {
			if (other.phone != null)
				return false;
		} else if (!phone.equals(other.phone))
			return false;
		if (sortKey == null) {
			if (other.sortKey != null)
				return false;
		} else if (!sortKey.equals(other.sortKey))
			return false;
		if (className == null) {
			if (other.className != null)
				return false;
		} else if (!className.equals(other.className))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses the same four fields as equals, each folded in with factor 31 and 0 for
		// null, which keeps equal contacts in the same hash bucket.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
		result = prime * result + ((className == null) ? 0 : className.hashCode());
		return result;
	}
}
