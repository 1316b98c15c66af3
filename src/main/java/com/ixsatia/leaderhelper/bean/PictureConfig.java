/*
 * Plain holder; all fields default to 0 or false until set.
 */
package com.ixsatia.leaderhelper.bean;

/**
 * 拍照时压缩图片的设置
 */
public class PictureConfig {

	public int height;
	public int width;
	/** 是否压缩图片 */
	public boolean isCompress;
	/** 压缩质量 */
	public int quanty;
}
