package com.ixsatia.leaderhelper.bean;

import java.util.List;

/**
 * Plain data holder. isAuthor, isParised and isCommented are int flags, while isPlaying is a
 * boolean that starts false.
 */
public class Album {
	public List<Photo> photoList;// 相片列表
	public int photoNum;// 包含照片的数量
	public int id;// 相册id
	public String albumName;// 相册名
	public String desc;// 相册描述
	public String author;// 上传者
	public String videoCover;// 视频封面
	public String videoUrl;// 视频路径
	public int isAuthor;// 当前登录者是否是此相册 作者
	public List<Discuss> commentList;// 评论列表

	public int commentNum;// 评论数量
	public int pariseNum;// 点赞数量
	public String praiseUserInfos;// 点赞家长名
	public String createDate;// 创建时间
	public int isParised;// 当前者是否赞过
	public int isCommented;// 当前者是否评论过
	public int type;//类型
	public boolean isPlaying = false;//视频是否在播放
	 
}
