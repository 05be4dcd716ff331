/*
 * Wraps the shared DbUtils handle with save and search queries for the ThisConditions,
 * ThisDrugBean, TechnicalOfficesBean, AllergieRaw and VaccineBean lists, plus per-day StepCount
 * rows and MessageList rows. The list save methods write a whole list only when a marker row or
 * any row is absent, so repeated seeding stores nothing new. The name searches are substring LIKE
 * matches. Most methods catch DbException, print it and return null or do nothing, so callers must
 * handle null lists. The list save methods and saveMessageList instead throw DbException.
 */
package com.sms.smsmemberappjklh.smsmemberapp.sqlit;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieRaw;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.StepCount;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;

import java.util.List;

/**
 * 我的个人信息 增删改查
 */

public class PersonalSql {

    private static PersonalSql personalSql;
    private DbUtils dbUtils;

    /**
     * The first call's Context builds the single instance, and later calls ignore their argument.
     */
    public static PersonalSql getPersonalSql(Context context){
        if(personalSql==null){
            personalSql=new PersonalSql(context);
        }
        return personalSql;
    }

    private PersonalSql(Context context){
        // getDbutils rather than getDbUtilsObj, so all seven tables exist before any query here.
        // Debug output is switched on for the shared handle, which every other user of it also
        // gets.
        dbUtils=OpenSqlit.getDbutils(context);
        dbUtils.configDebug(true);
    }

    public void saveConditions(List<ThisConditions> conditionses) throws DbException{
        // A row whose codId equals this fixed id is taken as proof that the list is already
        // stored, so the list is saved only when that row is absent. If the lookup fails it
        // returns null, and the save goes ahead.
        if(findIdThisCondition("5259003")==null) {
            dbUtils.saveAll(conditionses);
        }
    }

    private ThisConditions findIdThisCondition(String id){
        ThisConditions thisConditions = null;
        try {
            // findFirst gives null when no row matches; a DbException is printed and also yields
            // null.
            thisConditions = dbUtils.findFirst(Selector.from(ThisConditions.class)
                    .where("codId", "==", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return thisConditions;
    }

    public List<ThisConditions> getNameThisConditions(String name){
        List<ThisConditions> listThis=null;
        try {
            // Matches rows whose name or py column contains the text anywhere; for example "asp"
            // becomes the pattern %asp% for both columns.
            listThis = dbUtils.findAll(Selector.from(ThisConditions.class)
            .where("name","like","%"+name+"%")
            .or("py","like","%"+name+"%"));
            LogUtils.d("------------"+listThis.size());
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public void saveDrug(List<ThisDrugBean> thisDrugBeans) throws DbException{
        // Same marker check as saveConditions, but keyed on drugId.
        if(findIdThisDrug("600001")==null) {
            dbUtils.saveAll(thisDrugBeans);
        }
    }

    private ThisDrugBean findIdThisDrug(String id){
        ThisDrugBean thisDrugBean = null;
        try {
            thisDrugBean = dbUtils.findFirst(Selector.from(ThisDrugBean.class)
                    .where("drugId", "==", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return thisDrugBean;
    }

    public List<ThisDrugBean> getNameThisDrug(String name){
        List<ThisDrugBean> listThis=null;
        try {
            listThis = dbUtils.findAll(Selector.from(ThisDrugBean.class)
                    .where("name", "like", "%" + name + "%").or("py","like","%" + name + "%"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public void saveTechOffice(List<TechnicalOfficesBean> thisDrugBeans) throws DbException{
        // Here the guard is whether the table holds any row at all, so the list is written only
        // into an empty table.
        List<TechnicalOfficesBean> listThis = dbUtils.findAll(TechnicalOfficesBean.class);
        if(listThis.size()>0) return;
        dbUtils.saveAll(thisDrugBeans);
    }

    private TechnicalOfficesBean findIdThisThOffice(String id){
        TechnicalOfficesBean thisDrugBean = null;
        try {
            // Looks up by the id column and returns null on no match or on error.
            thisDrugBean = dbUtils.findFirst(Selector.from(TechnicalOfficesBean.class)
                    .where("id", "==", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return thisDrugBean;
    }

    public List<TechnicalOfficesBean> getNameThisThOffice(String name){
        List<TechnicalOfficesBean> listThis=null;
        try {
            // Searches the name column only, with no py match as the condition and drug searches
            // have.
            listThis = dbUtils.findAll(Selector.from(TechnicalOfficesBean.class)
                    .where("name", "like", "%" + name + "%"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public List<TechnicalOfficesBean> getTechnicalOfficesBeans(){
        List<TechnicalOfficesBean> listThis=null;
        try {
            listThis = dbUtils.findAll(TechnicalOfficesBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public void saveAllergie(List<AllergieRaw> allergieRawList) throws DbException{
        // Writes the list only when the AllergieRaw table is empty.
        List<AllergieRaw> listThis = dbUtils.findAll(AllergieRaw.class);
        if(listThis.size()>0) return;
        dbUtils.saveAll(allergieRawList);
    }

    private AllergieRaw findIdAllergie(int id){
        AllergieRaw thisDrugBean = null;
        try {
            // Takes an int id, unlike the String ids of the other lookups.
            thisDrugBean = dbUtils.findFirst(Selector.from(AllergieRaw.class)
                    .where("id", "==", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return thisDrugBean;
    }

    public List<AllergieRaw> getNameThisAllergieRaw(String name){
        List<AllergieRaw> listThis=null;
        try {
            // Substring match on allergieName only.
            listThis = dbUtils.findAll(Selector.from(AllergieRaw.class)
                    .where("allergieName", "like", "%" + name + "%"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public List<AllergieRaw> getAllergieRawBeans(){
        List<AllergieRaw> listThis=null;
        try {
            listThis = dbUtils.findAll(AllergieRaw.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public void saveVaccineBean(List<VaccineBean> vaccineBeanList) throws DbException{
        // Writes the list only when the VaccineBean table is empty.
        List<VaccineBean> listThis = dbUtils.findAll(VaccineBean.class);
        if(listThis.size()>0) return;
        dbUtils.saveAll(vaccineBeanList);
    }

    private VaccineBean findIdVaccineBean(String id){
        VaccineBean thisDrugBean = null;
        try {
            // Matches on vaccineCode rather than on an id column.
            thisDrugBean = dbUtils.findFirst(Selector.from(VaccineBean.class)
                    .where("vaccineCode", "==", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return thisDrugBean;
    }

    public List<VaccineBean> getNameVaccineBean(String name){
        List<VaccineBean> listThis=null;
        try {
            // Substring match on vaccineName only.
            listThis = dbUtils.findAll(Selector.from(VaccineBean.class)
                    .where("vaccineName", "like", "%" + name + "%"));
            LogUtils.d("----------x哈哈哈--"+listThis.size());
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    public List<VaccineBean> getVaccineBean(){
        List<VaccineBean> listThis=null;
        try {
            listThis = dbUtils.findAll(VaccineBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return listThis;
    }

    /**
     * 保存当天的步行
     */
    public void saveStepCount(StepCount stepCount){
        try {
            LogUtils.d("----------11111111111x哈哈哈--"+stepCount.getCreateTime()+"=="+stepCount.getSetpCount());
            // save inserts a row, while updateStepCount's saveOrUpdate updates the row with the
            // same id when one exists and inserts otherwise.
            dbUtils.save(stepCount);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateStepCount(StepCount stepCount){
        try {
            LogUtils.d("---------22222222222-x哈哈哈--"+stepCount.getCreateTime()+"=="+stepCount.getSetpCount());
            dbUtils.saveOrUpdate(stepCount);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前计步时间
     */
    public void delStepCount(StepCount stepCount){
        try {
            // Deletes the row matching this bean's id; a failure is only printed.
            dbUtils.delete(stepCount);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找当前创建时间
     */
    public StepCount findStepCountByTime(String createTime){
        StepCount stepCount = null;
        try {
            // Exact string match on createTime, so the caller must pass the same format that was
            // stored; when several rows match, only the first is returned.
            stepCount = dbUtils.findFirst(Selector.from(StepCount.class)
                    .where("createTime", "==", createTime));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stepCount;
    }

    /**
     * 删除记录步数表
     */
    public void  delAllSetpCount(){
        try {
            // Clears the whole step table, not just today's row.
            dbUtils.deleteAll(StepCount.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改memeberId
     */
    public void updateStepCountId(String memeberId){
       try {
            // Has no WHERE clause, so the given memeberId is written onto every stored step row;
            // the value is bound as a parameter, not spliced into the SQL.
            dbUtils.execNonQuery(new SqlInfo("update com_sms_smsmemberapp_bean_StepCount set memeberId = ?", memeberId));
       } catch (DbException e) {
            e.printStackTrace();
       }
    }

    /**
     * 得到所有步数
     */
    public List<StepCount> getStepCounts(){
        List<StepCount> stepCounts = null;
        try {
            // Returns every step row, or null if the query fails.
            stepCounts = dbUtils.findAll(StepCount.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return stepCounts;
    }

    /**
     * 保存信息表
     */
    public void saveMessageList(List<MessageList> messageLists) throws DbException{
        // Has no existence check, unlike the list saves above, and a DbException reaches the
        // caller.
        dbUtils.saveAll(messageLists);
    }

    /**
     * 取消息表
     */
    public List<MessageList> getMessageList(String id){
        List<MessageList> messageLists = null;
        try {
            // Returns only messages whose userId equals id, or null if the query fails.
            messageLists = dbUtils.findAll(Selector.from(MessageList.class).where("userId", "=", id));
            for (MessageList m : messageLists){
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageLists;
    }

    /**
     * 删除信息表
     */
    public void delMessageList(int id){
        try {
            // Deletes by primary key value; a failure is only printed.
            dbUtils.deleteById(MessageList.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除信息表所有内容
     */
    public void delMessageListAll(){
        try {
            dbUtils.deleteAll(MessageList.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取信息表数量
     */
    public int getMessageListSize(){
        try {
            // Loads every message row only to count them; on error it reports 0 instead of
            // throwing.
            return dbUtils.findAll(MessageList.class).size();
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 更新信息表记录
     */
    public void updateMessageList(MessageList messageList){
        try {
            // Updates the row with this message's id when it exists, and inserts it otherwise.
            dbUtils.saveOrUpdate(messageList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
