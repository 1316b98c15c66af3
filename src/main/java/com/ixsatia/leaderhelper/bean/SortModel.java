package com.ixsatia.leaderhelper.bean;

public class SortModel extends Contact implements Comparable {
	public SortToken sortToken = new SortToken();
	public String sortLetters;
	 
	public SortModel() {
		super();
	}
	
	public SortModel(String name, String phone, String headPic, String className) {
		super(name, phone, headPic, className);
	}
	
	/**
	 * Equal letters compare as 0. Otherwise "@" is forced first and "#" forced last. Other values
	 * compare as strings, so sortLetters must not be null.
	 */
	public int compareTo(Object another) {
		SortModel sm = (SortModel)another;
		if (sortLetters != null && sortLetters.equals(sm.sortLetters)) {
			return 0;
		} else if ("@".equals(sortLetters) || "#".equals(sm.sortLetters)) {
			return -1;
		} else if ("#".equals(sortLetters) || "@".equals(sm.sortLetters)) {
			return 1;
		} else {
			return sortLetters.compareTo(sm.sortLetters);
		}
	}
	
}
