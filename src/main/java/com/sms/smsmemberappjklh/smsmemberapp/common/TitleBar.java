/*
 * Shared helpers for the three bases. loadUser turns the stored JSON into a User. Each setter
 * looks up one title bar view under the given root and changes it. A null root, or a layout
 * without that id, makes a setter do nothing, so pages without a title bar can still call them.
 */
package com.sms.smsmemberappjklh.smsmemberapp.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import org.json.JSONException;

/**
 * 三个基类共用: 标题栏 (title_text 标题, title_back 左侧图标/文字, button_right 右侧图标/文字,
 * tr_top 右上角区域, 其中 tv_righttop 是数字) 和本地登录用户
 */
class TitleBar {

    /** 本地保存的用户 ("user"), 没有则是空的 User */
    static User loadUser(SharedPreferencesUtil preferencesUtil) {
        // A parse failure and a null result both end in an empty User, so callers never get null;
        // an unset "user" key is read as "".
        User user = null;
        try {
            user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user == null ? new User() : user;
    }

    static void setTitle(View root, String title) {
        TextView tv = root == null ? null : (TextView) root.findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(title);
        }
    }

    static void setLeft(View root, int drawable, String text) {
        TextView tv = root == null ? null : (TextView) root.findViewById(R.id.title_back);
        if (tv != null) {
            // A drawable of 0 means no icon on that side, so setLeft(0, text) shows the text
            // alone.
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    static TextView setRight(View root, int drawable, String text) {
        TextView tv = root == null ? null : (TextView) root.findViewById(R.id.button_right);
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
        // Returns the view, or null when there is none, so callers can keep it and attach click
        // handlers.
        return tv;
    }

    static void setRighttop(View root, String num) {
        TextView tv = root == null ? null : (TextView) root.findViewById(R.id.tv_righttop);
        if (tv != null) {
            tv.setText(num);
            // Null or "" hides the badge with GONE so it takes no space; any other text shows it.
            tv.setVisibility(TextUtils.isEmpty(num) ? View.GONE : View.VISIBLE);
        }
    }
}
