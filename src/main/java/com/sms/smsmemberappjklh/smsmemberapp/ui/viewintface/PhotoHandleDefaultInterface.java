/*
 * Extends BaseView with four callbacks that each take a single Child and one callback that takes a
 * List of Child topics.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface PhotoHandleDefaultInterface extends BaseView {
    void addConference(Child conference);
    void uploadConferenceFile(Child conference);
    void uploadConferencevedioFile(Child conference);
    void uploadConferencevoiceFile(Child conference);
    void getTopicType(List<Child> TopicList);

}
