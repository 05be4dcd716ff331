/*
 * Holds one member's step total with its own int ID, an update time kept as a string, and the
 * owning member's ID kept as a string. The accessor names follow the field spellings setpCount and
 * memeberId exactly, so callers must use getSetpCount and getMemeberId.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class StepCount {
    private int id; //步数id
    /**
     * This is a plain int with no lower bound, so it holds at most Integer.MAX_VALUE and a
     * negative value is stored as given.
     */
    private int setpCount; //步数总数
    private String createTime; //更新时间
    private String memeberId; //所属用户id

    public String getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(String memeberId) {
        this.memeberId = memeberId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSetpCount() {
        return setpCount;
    }

    public void setSetpCount(int setpCount) {
        this.setpCount = setpCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
