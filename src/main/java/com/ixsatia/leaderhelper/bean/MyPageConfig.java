/*
 * Holds one display-slot configuration as a plain data holder: the page and position it belongs
 * to, the title, image and size shown there, what tapping it requests, timestamps, region ids and
 * owner ids. Every field is public and also has a getter and setter that read or write it
 * directly, so both ways of access see the same value. Numeric fields are boxed Long, so a field
 * that was never set reads back as null, and callers that unbox it must check first. Nothing here
 * is validated or defaulted.
 */
package com.ixsatia.leaderhelper.bean;

public class MyPageConfig
{

  public Long configId;
  public Long status;

  public String  pageID;   //页面ID
  public String  posGroup; //位置组
  public String  posID;   //位置ID

  /**
   * The weight is kept as text, so comparing two weights as strings orders them by characters,
   * e.g. "10" before "9"; a numeric order needs parsing first.
   */
  public String posWeight;

  public String title;  //标题
  public String titleColor;  // 标题颜色

  public String image;       //图片地址
  /**
   * Width and height are independent Longs; nothing here checks that they are positive or that
   * they match the image.
   */
  public Long width;         //图片宽度
  public Long height;        //图片高度

  public Long reqType;       //请求页面类型
  public String url;         //请求地址或请求页面ID

  public Long createTime;
  public Long updateTime;

  public String desc;
  public Long provineId;
  public Long cityId;
  public Long areaId;

  public Long kindId;
  public Long userId;

  /**
   * Leaves every field null.
   */
  public MyPageConfig()
  {
  }

  /**
   * Sets only the id; all other fields stay null.
   */
  public MyPageConfig(Long configId)
  {
    this.configId = configId;
  }

  /**
   * Takes all 21 fields in the order they are declared. Several neighbouring parameters share a
   * type (for example width, height and reqType are all Long), so swapped arguments still compile.
   */
  public MyPageConfig(Long configId, Long status, String pageID, String posGroup, String posID, String posWeight, String title, String titleColor, String image, Long width, Long height, Long reqType, String url, Long createTime, Long updateTime, String desc, Long provineId, Long cityId, Long areaId, Long kindId, Long userId)
  {
    this.configId = configId;
    this.status = status;
    this.pageID = pageID;
    this.posGroup = posGroup;
    this.posID = posID;
    this.posWeight = posWeight;
    this.title = title;
    this.titleColor = titleColor;
    this.image = image;
    this.width = width;
    this.height = height;
    this.reqType = reqType;
    this.url = url;
    this.createTime = createTime;
    this.updateTime = updateTime;
    this.desc = desc;
    this.provineId = provineId;
    this.cityId = cityId;
    this.areaId = areaId;
    this.kindId = kindId;
    this.userId = userId;
  }

  /**
   * Getters return the stored reference as is, null included.
   */
  public Long getAreaId()
  {
    return areaId;
  }

  public Long getCityId()
  {
    return cityId;
  }

  public Long getConfigId()
  {
    return configId;
  }

  public Long getCreateTime()
  {
    return createTime;
  }

  public String getDesc()
  {
    return desc;
  }

  public Long getHeight()
  {
    return height;
  }

  public String getImage()
  {
    return image;
  }

  public Long getKindId()
  {
    return kindId;
  }

  public String getPageID()
  {
    return pageID;
  }

  public String getPosGroup()
  {
    return posGroup;
  }

  public String getPosID()
  {
    return posID;
  }

  public String getPosWeight()
  {
    return posWeight;
  }

  public Long getProvineId()
  {
    return provineId;
  }

  public Long getReqType()
  {
    return reqType;
  }

  public Long getStatus()
  {
    return status;
  }

  public String getTitle()
  {
    return title;
  }

  public String getTitleColor()
  {
    return titleColor;
  }

  public Long getUpdateTime()
  {
    return updateTime;
  }

  public String getUrl()
  {
    return url;
  }

  public Long getUserId()
  {
    return userId;
  }

  public Long getWidth()
  {
    return width;
  }

  /**
   * Setters store the argument without checks; passing null clears a field.
   */
  public void setAreaId(Long areaId)
  {
    this.areaId = areaId;
  }

  public void setCityId(Long cityId)
  {
    this.cityId = cityId;
  }

  public void setConfigId(Long configId)
  {
    this.configId = configId;
  }

  public void setCreateTime(Long createTime)
  {
    this.createTime = createTime;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public void setHeight(Long height)
  {
    this.height = height;
  }

  public void setImage(String image)
  {
    this.image = image;
  }

  public void setKindId(Long kindId)
  {
    this.kindId = kindId;
  }

  public void setPageID(String pageID)
  {
    this.pageID = pageID;
  }

  public void setPosGroup(String posGroup)
  {
    this.posGroup = posGroup;
  }

  public void setPosID(String posID)
  {
    this.posID = posID;
  }

  public void setPosWeight(String posWeight)
  {
    this.posWeight = posWeight;
  }

  public void setProvineId(Long provineId)
  {
    this.provineId = provineId;
  }

  public void setReqType(Long reqType)
  {
    this.reqType = reqType;
  }

  public void setStatus(Long status)
  {
    this.status = status;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setTitleColor(String titleColor)
  {
    this.titleColor = titleColor;
  }

  public void setUpdateTime(Long updateTime)
  {
    this.updateTime = updateTime;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setUserId(Long userId)
  {
    this.userId = userId;
  }

  public void setWidth(Long width)
  {
    this.width = width;
  }



}
