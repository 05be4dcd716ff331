/*
 * Builds on RegisterActivityView, so implementers must also provide all of its getters; it adds
 * three result callbacks.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Question;

import java.util.List;

public interface ForgetPasswordView extends RegisterActivityView {
    void getQuestions(List<Question> questionList);
    void login(String loginName);
    void showmiss(int likeCount);

}
