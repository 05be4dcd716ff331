/*
 * Holds the server base addresses copied from SApplication, plus the two request entry points that
 * BaseApi implements.
 */
package com.sms.smsmemberappjklh.smsmemberapp.api;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;

public interface IBase {
    boolean isShowprint = false;

    String domainName = SApplication.domainName;

    /**
     * Interface fields are static and final, copied from SApplication when IBase is initialized,
     * so later changes there are not seen; payPath and imagurl share one value.
     */
    String payPath = SApplication.BasePath;
    String picPath = SApplication.domainName;

    String parentPath = SApplication.parentPath;

    String SHAREIP = SApplication.SHAREIP;

    String imagurl = SApplication.BasePath;

    String BABYPIC = SApplication.BABYPIC;
    String BABYVIDEO = SApplication.BABYVIDEO;
    String BABYVOICE = SApplication.BABYVOICE;
    /**
     * 公共网络请求处理类
     *
     * @param bean
     */
    void getDate(WebRequestBean bean);

    /**
     * 公共网络请求处理类
     *
     * @param bean
     */
    void postDate(WebRequestBean bean);
}
