/*
 * Sets up process-wide state when the app process starts. At class load, server URL prefixes are
 * built once from the sms.server system property. In onCreate it caches the context and cache
 * directory, starts the image loader, creates the IWXAPI handle and copies the local dictionaries
 * into PersonalSql. A lifecycle callback keeps a map from each Activity's simple class name to its
 * live instance, which getActivityByName reads. Statics set in onCreate stay null until the
 * framework creates this Application.
 */
package com.sms.smsmemberappjklh.smsmemberapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.FileUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 应用入口: 服务器地址, 全局状态, 当前存活的 Activity 登记表
 */
public class SApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before that.
     */
    public static SApplication instance;

    /** 服务器根地址, 取自系统属性 sms.server */
    public static String domainName;
    /** 普通接口: parentPath + "xxx.do?method=yyy" */
    public static String parentPath;
    /** 支付等分模块接口 (payPath + "payment/xxx.do?...") 和 banner 图片 */
    public static String BasePath;
    /** 上传文件 (头像等相对路径) 的访问前缀 */
    public static String BASEURL;
    /**
     * Like the other prefixes, this is the server root plus a fixed path, so changing sms.server
     * moves every prefix together.
     */
    public static String SHAREIP;
    public static String BABYPIC;
    public static String BABYVIDEO;
    public static String BABYVOICE;

    static {
        // With no sms.server property, every prefix below starts with this local fallback; for
        // example, parentPath becomes the fallback followed by "/hoffice/".
        domainName = System.getProperty("sms.server", "http://127.0.0.1:8080");
        parentPath = domainName + "/hoffice/";
        BasePath = domainName + "/hoffice/";
        BASEURL = domainName + "/hoffice/upload/";
        SHAREIP = domainName + "/hoffice/memberapp/";
        // The three media prefixes copy BASEURL's value when the class loads, so assigning BASEURL
        // later does not change them.
        BABYPIC = BASEURL;
        BABYVIDEO = BASEURL;
        BABYVOICE = BASEURL;
    }

    public static Context context;
    public static File mCacheFile;
    /**
     * Read once when the class loads, not on every use.
     */
    public static String model = Build.MODEL;
    public static int state;
    public static String versionMaxName;
    public static IWXAPI wxApi;

    /** 当前预约的排班号 */
    public String scheduleNo;

    /**
     * Keyed by getSimpleName, so two live instances of one Activity class share a single slot, and
     * only the most recently created one is held.
     */
    private final Map<String, Activity> activities = new HashMap<>();

    public static SApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below, so any code they reach through getInstance or context
        // already sees this object.
        instance = this;
        context = getApplicationContext();
        mCacheFile = getCacheDir();
        PackageUtils.getVersionName(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Runs on the main thread during startup, so its raw-file parsing and database writes
        // happen before any Activity is created.
        loadDictionaries();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.put(activity.getClass().getSimpleName(), activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String name = activity.getClass().getSimpleName();
                // The identity check stops an older instance's destruction from evicting a newer
                // one. If A1 and then A2 of one class are created, the map holds A2, and
                // destroying A1 leaves A2 registered. If A2 is destroyed first, the slot empties
                // even though A1 is still alive.
                if (activities.get(name) == activity) {
                    activities.remove(name);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 本地字典 (res/raw: 症状, 药品, 过敏源, 疫苗, 科室) 写入 PersonalSql 的库, 已有数据时各 save 方法不再写入
     */
    private void loadDictionaries() {
        try {
            // One try block covers all five loads, so a failure in one skips every load after it.
            // For example, if the conditions JSON fails to parse, nothing is saved for drugs,
            // allergies, vaccines or departments. The exception is only printed, and startup
            // continues.
            PersonalSql sql = PersonalSql.getPersonalSql(this);
            sql.saveConditions(JsonAnalysis.getThisConditions(new JSONArray(FileUtil.getRawTxt(this, R.raw.conditions))));
            sql.saveDrug(JsonAnalysis.getThisDrugs(new JSONArray(FileUtil.getRawTxt(this, R.raw.drugs))));
            sql.saveAllergie(JsonAnalysis.getAllergie(this));
            sql.saveVaccineBean(JsonAnalysis.getVaccineBean(new JSONArray(FileUtil.getRawTxt(this, R.raw.vaccines))));
            sql.saveTechOffice(JsonAnalysis.getThOffice1(new JSONArray(FileUtil.getRawTxt(this, R.raw.departments))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类名 (getSimpleName) 取一个还存活的 Activity, 没有则返回 null
     */
    public Activity getActivityByName(String name) {
        return activities.get(name);
    }
}
