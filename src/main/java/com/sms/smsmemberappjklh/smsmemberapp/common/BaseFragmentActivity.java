/*
 * Base for screens that hold fragments. onCreate builds the preferences helper and then loads the
 * stored user, which is never null. initView wires the title bar's back area to close the page.
 * The title setters hand the window's decor view to TitleBar, which skips any view the layout
 * lacks.
 */
package com.sms.smsmemberappjklh.smsmemberapp.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

/**
 * 带 Fragment 的页面基类: 本地用户, 标题栏
 */
public class BaseFragmentActivity extends FragmentActivity {
    /** 本地登录用户, 未登录时是空的 User */
    public User user;
    public SharedPreferencesUtil preferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = new SharedPreferencesUtil(this);
        user = TitleBar.loadUser(preferencesUtil);
    }

    /**
     * 子类在 setContentView 之后调用 (view 可为 null): 标题栏左侧 leftbtnLayout 点击关闭页面
     */
    public void initView(View view) {
        // The lookup searches the activity's content, not the passed view, so it has to run after
        // setContentView.
        View left = findViewById(R.id.leftbtnLayout);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setTitle(String title) {
        TitleBar.setTitle(getWindow().getDecorView(), title);
    }

    public void setLeft(int drawable) {
        TitleBar.setLeft(getWindow().getDecorView(), drawable, "");
    }

    public void setLeft(int drawable, String text) {
        TitleBar.setLeft(getWindow().getDecorView(), drawable, text);
    }
}
