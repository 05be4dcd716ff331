package com.sms.smsmemberappjklh.smsmemberapp.biz;

public interface ObjectWebInterface {
	/**
	 * 请求结果的返回
	 * 
	 * @param result
	 *            返回的结果 如果result 为null 说明请求有故障
	 */
	void requestResult(Object result);

	/**
	 * Reports progress as current out of total. isUploading separates upload from download.
	 */
	void loading(long total, long current, boolean isUploading);

	/**
	 * 是否显示dialog
	 * */
	void showDialog(boolean isShow, boolean isShowTishi);

}
