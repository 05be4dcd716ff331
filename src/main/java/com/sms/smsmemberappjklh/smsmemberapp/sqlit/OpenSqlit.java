/*
 * Sets up and caches one xUtils DbUtils handle for the local database named by SQLIT_NAME at
 * version VRESION. Both static getters build the handle lazily from a new OpenSqlit config and
 * return the cached one afterwards. getDbutils also makes sure the seven bean tables exist on
 * every call, while getDbUtilsObj skips that step. setNull drops the cached handle so the next
 * getter call builds a new one.
 */
package com.sms.smsmemberappjklh.smsmemberapp.sqlit;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieRaw;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.StepCount;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;

public class OpenSqlit extends DbUtils.DaoConfig {

    private final String SQLIT_NAME = "sms";
    /**
     * Shared by every caller; only the Context passed on first creation is used, and later Context
     * arguments are ignored while this is non-null.
     */
    private static DbUtils dbUtils;
    private final int VRESION = 2;

    /**
     * 得到数据库,如果null创建一个
     */
    public static DbUtils getDbutils(Context context) {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(new OpenSqlit(context));
        }
        // Runs on every call, not just on creation; existing tables are left alone, and a failure
        // is only printed, so the handle is still returned.
        try {
            dbUtils.createTableIfNotExist(ThisConditions.class);
            dbUtils.createTableIfNotExist(ThisDrugBean.class);
            dbUtils.createTableIfNotExist(TechnicalOfficesBean.class);
            dbUtils.createTableIfNotExist(AllergieRaw.class);
            dbUtils.createTableIfNotExist(StepCount.class);
            dbUtils.createTableIfNotExist(VaccineBean.class);
            dbUtils.createTableIfNotExist(MessageList.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dbUtils;
    }

    public static DbUtils getDbUtilsObj(Context context) {
        if (dbUtils == null)
            dbUtils = DbUtils.create(new OpenSqlit(context));
        return dbUtils;
    }

    public static void  setNull(){
        dbUtils = null;
    }

    public OpenSqlit(Context context) {
        super(context);
        setDbName(SQLIT_NAME);
        setDbVersion(VRESION);
    }

    @Override
    public void setDbName(String dbName) {
        super.setDbName(dbName);
    }

    @Override
    public void setDbVersion(int dbVersion) {
        super.setDbVersion(dbVersion);
    }
}
