/*
 * Base for plain screens. onCreate builds the preferences helper first, because TitleBar.loadUser
 * reads the stored user through it, then records the screen width. The title bar setters pass the
 * window's decor view to TitleBar, so they only work after setContentView has put a layout with
 * those ids in place; views the layout lacks are skipped. initProvinceDatas is not run here. A
 * subclass that needs the address data calls it to fill the province, city, district and code
 * maps, and to pick the first entry of each as the current one.
 */
package com.sms.smsmemberappjklh.smsmemberapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通页面基类: 本地用户, 标题栏, 屏幕宽度, 省市区数据
 */
public class BaseActivity extends Activity {
    /** 本地登录用户, 未登录时是空的 User */
    public User user;
    public SharedPreferencesUtil preferencesUtil;
    /** 屏幕宽度 (像素) */
    public int screenWidth;
    /**
     * Null until setRight runs, and stays null when the layout has no button_right view.
     */
    public TextView button_right;

    /** 所有省 */
    protected String[] mProvinceDatas;
    /** 省 - 市 */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /** 市 - 区 */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /** 省市区 - 区划代码 */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
    /**
     * Null until initProvinceDatas finds a first province and city. District and code start as "",
     * so they hold a string even when the lists are empty.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = new SharedPreferencesUtil(this);
        // loadUser never returns null, so subclasses can read user fields without a check.
        user = TitleBar.loadUser(preferencesUtil);
        setscrollsize();
    }

    /**
     * 子类在 setContentView 之后调用: 标题栏左侧 leftbtnLayout 点击关闭页面
     */
    public void initView() {
        // findViewById searches the content view, so a call made before setContentView finds
        // nothing and sets no handler.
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

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence), so the title bar
     * text changes, not the window title.
     */
    public void setTitle(String title) {
        TitleBar.setTitle(getWindow().getDecorView(), title);
    }

    public void setLeft(int drawable) {
        TitleBar.setLeft(getWindow().getDecorView(), drawable, "");
    }

    public void setLeft(int drawable, String text) {
        TitleBar.setLeft(getWindow().getDecorView(), drawable, text);
    }

    public void setRight(String text) {
        // A drawable of 0 means no icon. The returned view is kept so subclasses can attach a
        // click handler to it.
        button_right = TitleBar.setRight(getWindow().getDecorView(), 0, text);
    }

    public void setRight(int drawable) {
        button_right = TitleBar.setRight(getWindow().getDecorView(), drawable, "");
    }

    /** 取屏幕宽度 */
    public void setscrollsize() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 读 assets/province_data.xml (省 p / 市 c / 区县 d, 属性 n 名称, z 行政区划代码),
     * 填省市区数据 (区划代码按 省名+市名+区县名 存), 当前省市区取第一项
     */
    protected void initProvinceDatas() {
        // A province is added only when its closing tag is reached, together with the cities
        // gathered since its start tag.
        List<String> provinces = new ArrayList<>();
        try {
            InputStream in = getAssets().open("province_data.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String province = null;
            String city = null;
            List<String> cities = new ArrayList<>();
            List<String> districts = new ArrayList<>();
            // getName gives null for text events, so the tag tests simply fail for those.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                String tag = parser.getName();
                if (type == XmlPullParser.START_TAG) {
                    if ("p".equals(tag)) {
                        province = parser.getAttributeValue(null, "n");
                        // A fresh list for each province keeps one province's cities out of the
                        // next.
                        cities = new ArrayList<>();
                    } else if ("c".equals(tag)) {
                        city = parser.getAttributeValue(null, "n");
                        districts = new ArrayList<>();
                    } else if ("d".equals(tag)) {
                        String district = parser.getAttributeValue(null, "n");
                        districts.add(district);
                        // The code key is the three names joined. Example: province A, city B,
                        // district C are stored under "ABC".
                        mZipcodeDatasMap.put(province + city + district, parser.getAttributeValue(null, "z"));
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    if ("c".equals(tag)) {
                        cities.add(city);
                        // Cities are keyed by name alone, so a city name that appears under two
                        // provinces keeps the districts read last.
                        mDistrictDatasMap.put(city, districts.toArray(new String[0]));
                    } else if ("p".equals(tag)) {
                        provinces.add(province);
                        mCitisDatasMap.put(province, cities.toArray(new String[0]));
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing read gives an empty array, and the current names keep their defaults.
        mProvinceDatas = provinces.toArray(new String[0]);
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            // The defaults take the first city of the first province and the first district of
            // that city, then look up its code with the joined key.
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities.length > 0) {
                mCurrentCityName = cities[0];
                String[] districts = mDistrictDatasMap.get(mCurrentCityName);
                if (districts.length > 0) {
                    mCurrentDistrictName = districts[0];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                }
            }
        }
    }
}
