/*
 * Caches scheduling records per doctor ID in a shared map. add appends a record built from start
 * and end times, a scheduling ID and a work date; put replaces a doctor's whole set; remove
 * deletes one record by scheduling ID; getAll and getByKey read the cache back. The three
 * checkSchedulTime overloads run the same body: they look up the doctor's records, build start and
 * end dates from each record's work date plus its times, and show a toast when the doctor has no
 * entry or no record passes DateUtil.isAHourPast against now. The public flag changes only through
 * setDataChanged and clear.
 */
package com.sms.smsmemberappjklh.smsmemberapp.callback;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecords;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberSchedulingHandler {
    /**
     * map<doctorId, doctorRecord>
     */
    private Map<String, DoctorRecords> dotRecordsMap = new HashMap<>();
    /**
     * put, add and remove never touch this flag. Only setDataChanged and clear change it, so
     * callers must set it themselves after loading data.
     */
    public boolean hasSetDotRecordsMapData;

    /**
     * Replaces any records already cached for that doctor as a whole, whereas add appends a single
     * record.
     */
    public void put(String doctorId, DoctorRecords doctorRecords) {
        dotRecordsMap.put(doctorId, doctorRecords);
    }

    public void clear() {
        dotRecordsMap.clear();
        hasSetDotRecordsMapData = false;
    }

    public void remove(String doctorId, String schedulingId) {
        DoctorRecords doctorRecords = dotRecordsMap.get(doctorId);
        if (doctorRecords == null) {
            return;
        }
        List<DoctorRecord> records = doctorRecords.getDoctorRecords();
        if (records == null || records.size() == 0) {
            return;
        }

        // -1 means no match. Because of the break, only the first hit is removed, so a duplicated
        // scheduling ID loses one copy per call.
        int index = -1;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getSchedulingId().equals(schedulingId)) {
                index = i;
                break;
            }
        }

        // A missing doctor, a null or empty list, or no matching ID all return without changing
        // anything.
        if (index > -1) {
            records.remove(index);
            LogUtils.d("remove- index" + index + "flag-" + doctorId + "scheduleId-" + schedulingId);
        }
    }

    public void setDataChanged(boolean b) {
        hasSetDotRecordsMapData = b;
    }

    public boolean getDataChanged() {
        return hasSetDotRecordsMapData;
    }

    public MemberSchedulingHandler() {

    }

    private static MemberSchedulingHandler instance;

    /**
     * Lazily creates the shared instance. The constructor is public, so separate instances can
     * still exist.
     */
    public static synchronized MemberSchedulingHandler getInstance() {
        if (instance == null) {
            synchronized (MemberSchedulingHandler.class) {
                if (instance == null) {
                    instance = new MemberSchedulingHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the doctor's container and list on first use, then appends one record. Scheduling
     * IDs are not checked for duplicates, so adding "s1" twice for doctor "d1" leaves two records,
     * and one remove("d1", "s1") still leaves one of them.
     */
    public void add(String mapKey, String schedulingStartTime, String schedulingEndTime, String schedulingId, String workTime) {
        DoctorRecords dds = dotRecordsMap.get(mapKey);
        if (dds == null) {
            dds = new DoctorRecords();
        }
        List<DoctorRecord> records = dds.getDoctorRecords();
        if (records == null) {
            records = new ArrayList<>();
        }
        DoctorRecord doctorRecord = new DoctorRecord();
        doctorRecord.setDoctorId(mapKey);
        doctorRecord.setSchedulingId(schedulingId);
        doctorRecord.setSchedulingStartTime(schedulingStartTime);
        doctorRecord.setSchedulingEndTime(schedulingEndTime);
        doctorRecord.setWorkTime(workTime);
        records.add(doctorRecord);
        // Setting the list back and re-putting the container is what makes a freshly created
        // container or list reachable from the map. Without these two lines, a first add for a
        // doctor would be lost.
        dds.setDoctorRecords(records);
        dotRecordsMap.put(mapKey, dds);
        LogUtils.d("add-flag-" + mapKey + "startTime-" + schedulingStartTime);
    }

    /**
     * Returns a new list of the map's values in HashMap iteration order, which is unspecified. The
     * DoctorRecords objects inside are the cached ones, so changing them changes the cache.
     */
    public List<DoctorRecords> getAll() {
        List<DoctorRecords> list = new ArrayList<>();
        for (String key : dotRecordsMap.keySet()) {
            DoctorRecords doctorRecords = dotRecordsMap.get(key);
            list.add(doctorRecords);
        }
        return list;
    }

    /**
     * Returns null for a doctor ID that has never been put or added.
     */
    public DoctorRecords getByKey(String key) {
        return dotRecordsMap.get(key);
    }

    public void checkSchedulTime(User user, Context context, String doctorId, XinYiSearchPresenter xinYiSearchPresenter) {
        DoctorRecords doctorRecords = getByKey(doctorId);
        if (doctorRecords == null) {
            MyTools.showToast(context, "当前医生还没有预约");
            return;
        }
        List<DoctorRecord> records = doctorRecords.getDoctorRecords();
        // A doctor that is present in the map is assumed to have a non-null record list here.
        int size = records.size();
        boolean exsit = false;
        //当前系统时间
        Date now = new Date(System.currentTimeMillis());
        for (int i = 0; i < size; i++) {
            DoctorRecord doctorRecord = records.get(i);

            // Each record's work date and its start or end time are joined into one string and
            // parsed with DateUtil.dateFormatYMDHM.
            Date date = DateUtil.getDateByFormat(doctorRecord.getWorkTime() + "  " + doctorRecord.getSchedulingStartTime(), DateUtil.dateFormatYMDHM);
            Date date2 = DateUtil.getDateByFormat(doctorRecord.getWorkTime() + "  " + doctorRecord.getSchedulingEndTime(), DateUtil.dateFormatYMDHM);

            // A record qualifies if either its start or its end passes DateUtil.isAHourPast
            // against now. The first qualifying record ends the scan.
            boolean b = DateUtil.isAHourPast(now, date) || DateUtil.isAHourPast(now, date2);
            if (b) {
                //满足条件
                exsit = true;
                break;
            }
        }

        // Only the no-record and no-match cases show a toast. When a record matches, the method
        // returns with no further effect.
        if (!exsit) {
            MyTools.showToast(context, "预约不在当前时间一小时左右");
            return;
        }
    }

    public void checkSchedulTime(User user, Context context, String doctorId, MydoctorPresenter mydoctorPresenter) {
        DoctorRecords doctorRecords = getByKey(doctorId);
        if (doctorRecords == null) {
            MyTools.showToast(context, "当前医生还没有预约");
            return;
        }
        List<DoctorRecord> records = doctorRecords.getDoctorRecords();
        int size = records.size();
        boolean exsit = false;
        //当前系统时间
        Date now = new Date(System.currentTimeMillis());
        for (int i = 0; i < size; i++) {
            DoctorRecord doctorRecord = records.get(i);

            Date date = DateUtil.getDateByFormat(doctorRecord.getWorkTime() + "  " + doctorRecord.getSchedulingStartTime(), DateUtil.dateFormatYMDHM);
            Date date2 = DateUtil.getDateByFormat(doctorRecord.getWorkTime() + "  " + doctorRecord.getSchedulingEndTime(), DateUtil.dateFormatYMDHM);

            boolean b = DateUtil.isAHourPast(now, date) || DateUtil.isAHourPast(now, date2);
            if (b) {
                //满足条件
                exsit = true;
                break;
            }
        }

        if (!exsit) {
            MyTools.showToast(context, "预约不在当前时间一小时左右");
            return;
        }
    }

    public void checkSchedulTime(User user, Context context, String doctorId, DoctorPresenter mydoctorPresenter) {
        DoctorRecords doctorRecords = getByKey(doctorId);
        if (doctorRecords == null) {
            MyTools.showToast(context, "当前医生还没有预约");
            return;
        }
        List<DoctorRecord> records = doctorRecords.getDoctorRecords();
        int size = records.size();
        boolean exsit = false;
        //当前系统时间
        Date now = new Date(System.currentTimeMillis());
        for (int i = 0; i < size; i++) {
            DoctorRecord doctorRecord = records.get(i);

            Date date = DateUtil.getDateByFormat(doctorRecord.getWorkTime() + " " + doctorRecord.getSchedulingStartTime(), DateUtil.dateFormatYMDHM);
            Date date2 = DateUtil.getDateByFormat(doctorRecord.getWorkTime() + " " + doctorRecord.getSchedulingEndTime(), DateUtil.dateFormatYMDHM);

            boolean b = DateUtil.isAHourPast(now, date) || DateUtil.isAHourPast(now, date2);
            if (b) {
                //满足条件
                exsit = true;
                break;
            }
        }

        if (!exsit) {
            MyTools.showToast(context, "预约不在当前时间一小时左右");
            return;
        }
    }
}
