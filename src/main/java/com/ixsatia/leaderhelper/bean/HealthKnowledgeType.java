/*
 * Health knowledge category with an id, parent id, name, image, timestamps, description, class
 * info string and state. Every numeric field is a boxed Long, so unset values are null rather than
 * 0, and callers that unbox them must check for null first.
 */
package com.ixsatia.leaderhelper.bean;

/** 健康知识类型栏目 **/
public class HealthKnowledgeType {
	public Long cateId;
	public Long parentId;
	public String name;
	public String image;
	public Long createTime;
	public Long updateTime;
	public String desc;
	public String classinfos;
	public Long state;

	public HealthKnowledgeType() {

	}

	/**
	 * Sets only cateId; every other field stays null.
	 */
	public HealthKnowledgeType(Long cateId) {
		this.cateId = cateId;
	}

	/**
	 * Arguments are assigned by position in the order cateId, parentId, name, image, createTime,
	 * updateTime, desc, classinfos, state. Because several of them share a type, swapping two of
	 * the same type still compiles.
	 */
	public HealthKnowledgeType(Long cateId, Long parentId, String name, String image, Long createTime,
			Long updateTime, String desc, String classinfos, Long state) {
		this.cateId = cateId;
		this.parentId = parentId;
		this.name = name;
		this.image = image;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.desc = desc;
		this.classinfos = classinfos;
		this.state = state;
	}

	/**
	 * The getters and setters below only read and write the public fields and never turn a null
	 * Long into a default value.
	 */
	public Long getCateId() {
		return cateId;
	}

	public String getClassinfos() {
		return classinfos;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public Long getParentId() {
		return parentId;
	}

	public Long getState() {
		return state;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setCateId(Long cateId) {
		this.cateId = cateId;
	}

	public void setClassinfos(String classinfos) {
		this.classinfos = classinfos;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
