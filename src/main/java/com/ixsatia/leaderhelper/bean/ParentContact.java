/*
 * Represents a parent contact with sort data and phone numbers. compareTo groups entries by their
 * sort letter, while equals and hashCode identify a contact by name, sortKey and className
 * together.
 */
package com.ixsatia.leaderhelper.bean;

import java.util.List;

public class ParentContact implements Comparable {
	public String sortKey;
	/**
	 * Starts as a SortToken whose parts are empty strings, so it is not null unless replaced.
	 */
	public SortToken sortToken = new SortToken();
	public String sortLetters; 
	public String name;
	public String className;
	public String headPic;
	public List<PhoneBook> phonebookList;

	/**
	 * Equal letters compare as 0. Otherwise "@" always sorts ahead of the other item and "#" always
	 * sorts behind it. Any other letters compare as plain strings, so sortLetters must be non-null
	 * on both sides.
	 */
	public int compareTo(Object obj) {
		ParentContact p = (ParentContact)obj;
		if (sortLetters != null && sortLetters.equals(p.sortLetters)) {
			return 0;
		} else if ("@".equals(sortLetters) || "#".equals(p.sortLetters)) {
			return -1;
		} else if ("#".equals(sortLetters) || "@".equals(p.sortLetters)) {
			return 1;
		} else {
			return sortLetters.compareTo(p.sortLetters);
		}
	}
	
	/**
	 * Only name, sortKey and className count; sortLetters, headPic and phonebookList are ignored.
	 * The exact-class check means an instance of a subclass never equals a ParentContact.
	 */
	@Override
	public boolean equals(Object obj){
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (ParentContact.class != obj.getClass()) {
			return false;
		}
		ParentContact other = (ParentContact) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (sortKey == null) {
			if (other.sortKey != null) {
				return false;
			}
		} else if (!sortKey.equals(other.sortKey)) {
			return false;
		}
		if (className == null) {
			if (other.className != null) {
				return false;
			}
		} else if (!className.equals(other.className)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Uses the same three fields as equals, with each null counted as 0, so equal contacts always
	 * get equal hashes.
	 */
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
		result = prime * result + ((className == null) ? 0 : className.hashCode());
		return result;
	}
	
	
}
