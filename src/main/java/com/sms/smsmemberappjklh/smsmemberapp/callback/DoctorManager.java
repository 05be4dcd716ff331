/*
 * Keeps a process-wide list of doctor IDs and a separate list of listeners. Callers add or remove
 * IDs, test membership with isExsit, and call send to tell every registered listener that a doctor
 * was added. clear resets the ID list and the change flag together but leaves listeners
 * registered.
 */
package com.sms.smsmemberappjklh.smsmemberapp.callback;

import java.util.ArrayList;
import java.util.List;

public class DoctorManager {
    private List<String> myDoctorsIdList = new ArrayList<>();
    public boolean hasSetDotRecordsMapData;

    /**
     * @param doctorId 医生id
     */
    public void add(String doctorId) {
        // Duplicate IDs are kept, and remove drops only the first match. So an ID added twice is
        // still found by isExsit after one remove.
        myDoctorsIdList.add(doctorId);
    }

    public void remove(String doctorId) {
        myDoctorsIdList.remove(doctorId);
    }

    public boolean isExsit(String doctorId) {
        return myDoctorsIdList.contains(doctorId);
    }

    public void clear() {
        myDoctorsIdList.clear();
        hasSetDotRecordsMapData = false;
    }

    public void setDataChanged(boolean b) {
        hasSetDotRecordsMapData = b;
    }

    public boolean getDataChanged() {
        return hasSetDotRecordsMapData;
    }

    public DoctorManager() {
    }

    private static DoctorManager instance;

    /**
     * Lazily creates the shared instance. The constructor is public, so other instances can still
     * be created apart from this one.
     */
    public static synchronized DoctorManager getInstance() {
        if (instance == null) {
            synchronized (DoctorManager.class) {
                if (instance == null) {
                    instance = new DoctorManager();
                }
            }
        }
        return instance;
    }

    private List<OnAddDoctorListener> addDoctorListeners = new ArrayList<>();

    public void addDoctorListener(OnAddDoctorListener doctorListener) {
        // Registering the same listener twice is ignored, so send calls it only once.
        if (!addDoctorListeners.contains(doctorListener)) {
            addDoctorListeners.add(doctorListener);
        }
    }

    public void remove(OnAddDoctorListener doctorListener) {
        addDoctorListeners.remove(doctorListener);
    }

    /**
     * Listeners run in registration order on the calling thread. A listener that registers or
     * unregisters during send changes the ArrayList while it is being iterated, which makes
     * ArrayList throw ConcurrentModificationException.
     */
    public void send() {
        for (OnAddDoctorListener doctorListener : addDoctorListeners) {
            doctorListener.onAdded();
        }
    }

    public interface OnAddDoctorListener {
        void onAdded();
    }
}
