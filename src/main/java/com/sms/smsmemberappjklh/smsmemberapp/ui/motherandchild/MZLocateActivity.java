package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;

/**
 * Lets the user enter the address of a post, starting from the user's default address. "确定"
 * returns it as extra "addr" with result code 100, which SendPicActivity checks for.
 */
public class MZLocateActivity extends BaseActivity {
    @ViewInject(R.id.locate_addr)
    private EditText locate_addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzlocate);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("所在位置");
        setLeft(R.drawable.main_titlt_back, "返回");
        setRight("确定");
        // As in SendPicActivity, a stored "null" counts as no address.
        if (user.getDefaultaddress() != null && !user.getDefaultaddress().equals("null")) {
            locate_addr.setText(user.getDefaultaddress());
        }
    }

    @OnClick(R.id.button_left)
    public void onTopClick(View view) {
        finish();
    }

    @OnClick(R.id.button_right)
    public void onOkClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("addr", locate_addr.getText().toString().trim());
        setResult(100, intent);
        finish();
    }
}
