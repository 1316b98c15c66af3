/*
 * Data holder for a class's id, name and its total student count.
 */
package com.ixsatia.leaderhelper.bean;

public class ClassInfo {
	public int classId; 
	public String className;
	/**当前班级在某个园的总人数**/
	public int totalStuCount;
}
