/*
 * Base for fragments. onAttach keeps the host activity and loads the stored user through a
 * preferences helper built on it. The title bar calls go through TitleBar against the root view
 * given to initView. Until initView runs, rootView is null and every title bar call does nothing,
 * so subclasses call initView in onCreateView before using the setters.
 */
package com.sms.smsmemberappjklh.smsmemberapp.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

/**
 * Fragment 基类: 所在 Activity, 本地用户, 标题栏 (在 initView 传入的布局里找)
 */
public class BaseFragment extends Fragment {
    public Activity activity;
    /** 本地登录用户, 未登录时是空的 User */
    public User user;
    public SharedPreferencesUtil preferencesUtil;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        preferencesUtil = new SharedPreferencesUtil(activity);
        user = TitleBar.loadUser(preferencesUtil);
    }

    /** 子类在 onCreateView 里传入自己的布局 */
    public void initView(View view) {
        rootView = view;
    }

    public void setTitle(String title) {
        TitleBar.setTitle(rootView, title);
    }

    public void setLeft(int drawable) {
        TitleBar.setLeft(rootView, drawable, "");
    }

    public void setRight(int drawable) {
        // The view TitleBar returns is dropped; this base keeps no right-button field.
        TitleBar.setRight(rootView, drawable, "");
    }

    /** 右上角数字 */
    public void setRighttop(String num) {
        TitleBar.setRighttop(rootView, num);
    }

    public void setRighttopgone() {
        // Empty text makes TitleBar hide the badge with GONE.
        TitleBar.setRighttop(rootView, "");
    }
}
