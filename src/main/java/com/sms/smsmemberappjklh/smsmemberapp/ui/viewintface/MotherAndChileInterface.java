/*
 * Extends BaseView with callbacks that pass Child data, either singly or in lists, sometimes
 * paired with an int; parameters named for babies and parameters named for conferences all use the
 * Child type.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface MotherAndChileInterface extends BaseView {
    void queryBabyByMemberId(List<Child> babyList);
    void deleteConference();
    void queryBabyById(Child baby);
    void addStatus(Child conference);
    void addReplyContent();
    /**
     * The int that comes with the list is named as a page number.
     */
    void queryConferenceList(List<Child> into, int pageNationNo);
    void showStatus(Child into);
    void showReplyContent(List<Child> replyNumberList, int position);
    /**
     * Takes the same list type as showReplyContent, but here the int is named type rather than
     * position.
     */
    void showReplyContentzan(List<Child> into, int type);
    void showLoading(int index);
    void queryShowList(List<Child> conferenceList, int pageNumber);
    void queryShowListByTopic(List<Child> conferenceList);
}
