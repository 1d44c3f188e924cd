package com.selrovan.model;

import java.util.List;

public class ResponseActive {

	/** 本页最后一条的下标 */
	public int end;
	/** 活动总数 */
	public int size;
	public List actives;
}
