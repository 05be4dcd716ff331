/*
 * View contract beyond BaseView that receives MemberFamily lists in two callbacks, a single
 * MemberFamily in the add, delete and agree callbacks, an ArrayList of Url banners, and a
 * sign-success notice with no arguments.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface KinshipIntface extends BaseView {
    void success(List<MemberFamily> list);

    void acceptMessage(List<MemberFamily> memberFamilyList);

    void add(MemberFamily memberFamily);

    void delete(MemberFamily memberFamily);

    void agree(MemberFamily memberFamily);

    void showMemberBanner(ArrayList<Url> urls);

    void signSuccess();
}
