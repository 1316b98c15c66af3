/*
 * Entity that KnowledgeDao maps onto the KNOWLEDGE table, one field per column. Every field is a
 * nullable boxed type, so a missing column value stays null instead of becoming zero.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 健康知识 (one article of the knowledge list; a row of the offline cache, see KnowledgeDao).
 * page is the cache page the row was saved with; the server does not send it.
 */
public class Knowledge {
    /**
     * Primary key. It is null before insert, after which KnowledgeDao.updateKeyAfterInsert stores
     * the row id here.
     */
    public Long id;
    public String title;
    public String url;
    public String docUrl;
    public String image;
    public Long cateId;
    public String author;
    /**
     * Counters are Long, so a missing count stays null and is stored as SQL NULL, not 0.
     */
    public Long readNum;
    public Long collectNum;
    public Long praiseNum;
    /**
     * Kept as a Long and stored in an INTEGER column, not as a boolean.
     */
    public Long isCollected;
    public Long reqType;
    /**
     * The only Integer field; it is read back with getInt and bound with bindLong.
     */
    public Integer page;

    public Knowledge() {
    }

    /**
     * Parameter order matches column order, and KnowledgeDao.readEntity passes values by position,
     * so a reordered or added field must change both together.
     */
    public Knowledge(Long id, String title, String url, String docUrl, String image, Long cateId, String author, Long readNum, Long collectNum, Long praiseNum, Long isCollected, Long reqType, Integer page) {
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
        this.page = page;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDocUrl() { return docUrl; }
    public void setDocUrl(String docUrl) { this.docUrl = docUrl; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public Long getCateId() { return cateId; }
    public void setCateId(Long cateId) { this.cateId = cateId; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public Long getReadNum() { return readNum; }
    public void setReadNum(Long readNum) { this.readNum = readNum; }
    public Long getCollectNum() { return collectNum; }
    public void setCollectNum(Long collectNum) { this.collectNum = collectNum; }
    public Long getPraiseNum() { return praiseNum; }
    public void setPraiseNum(Long praiseNum) { this.praiseNum = praiseNum; }
    public Long getIsCollected() { return isCollected; }
    public void setIsCollected(Long isCollected) { this.isCollected = isCollected; }
    public Long getReqType() { return reqType; }
    public void setReqType(Long reqType) { this.reqType = reqType; }
    public Integer getPage() { return page; }
    public void setPage(Integer page) { this.page = page; }
}
