/*
 * Data holder for a knowledge item: id, title, category id, video count, a photo list and an
 * untyped object list.
 */
package com.ixsatia.leaderhelper.bean;

import java.util.ArrayList;
import java.util.List;

public class ErBaoKnowledge {
	public String id;
	public String title;
	public String cateId;
	public int videoNum;
	public ArrayList<Photo> imgList;
	public List<Object> list;
}
