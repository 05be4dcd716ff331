/*
 * count is a separate field; nothing here derives it from imageList's size.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.util.List;

/**
 * 封装数据类，把来自同一个文件夹的图片放在同一个ImageBucket对象中，并统计该文件夹下的图片个数
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
