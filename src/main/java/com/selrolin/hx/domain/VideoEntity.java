package com.selrolin.hx.domain;

/**
 * Plain public-field holder; units of duration and size are not set here.
 */
public class VideoEntity {
	public String filePath;//存放路径
	public String title;//名字
	public int duration;//时长
	public int size;//大小
	public int ID;
}
