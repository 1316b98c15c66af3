package com.ixsatia.leaderhelper.bean;

/** 健康知识 */
public class Knowledge {
	public Long id;
	public String title;
	public String url;
	public String docUrl;
	public String image;
	public Long cateId;
	public String author;
	public Long readNum;
	public Long collectNum;
	public Long praiseNum;
	public Long isCollected;
	public Long reqType;

	public Knowledge() {
	}

	public Knowledge(Long id, String title, String url, String docUrl, String image, Long cateId, String author,
			Long readNum, Long collectNum, Long praiseNum, Long isCollected, Long reqType) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.docUrl = docUrl;
		this.image = image;
		this.cateId = cateId;
		this.author = author;
		this.readNum = readNum;
		this.collectNum = collectNum;
		this.praiseNum = praiseNum;
		this.isCollected = isCollected;
		this.reqType = reqType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public String getImage() {
		return image;
	}

	public Long getCateId() {
		return cateId;
	}

	public String getAuthor() {
		return author;
	}

	public Long getReadNum() {
		return readNum;
	}

	public void setReadNum(Long readNum) {
		this.readNum = readNum;
	}

	public Long getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(Long collectNum) {
		this.collectNum = collectNum;
	}

	public Long getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(Long praiseNum) {
		this.praiseNum = praiseNum;
	}

	public Long getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(Long isCollected) {
		this.isCollected = isCollected;
	}

	public Long getReqType() {
		return reqType;
	}
}
