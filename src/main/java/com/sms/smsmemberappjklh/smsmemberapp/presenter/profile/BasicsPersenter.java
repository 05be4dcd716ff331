/*
 * Presenter that connects a profile screen (BasicsInterface) to the UserImpl web layer. It loads
 * the logged-in user's or a family member's profile, checks and saves edited profile fields, and
 * keeps a local list of lifestyle records in step with the server. Each request goes out through
 * userImpl with an anonymous ObjectWebInterface. Its requestResult reads a result array, with the
 * status code at index 0 and the JSON response text at index 2, and pushes parsed data back to the
 * view. Lifestyle editing runs in a loop: getThisView builds a per-type editor wired to this
 * presenter, the editor reports back through addPersonalInfo, and the add, update or delete
 * callback patches lifeStyleBeans and redisplays it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.DietView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.DrinkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.DrugView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.SexView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.SmokeView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicsPersenter implements OnPersonalListener {
    /**
     * Status keys for mapKey. isSaveUserinfo looks up the key of the first failing check, and
     * SUCCE maps to an empty message, so an empty result means the form passed.
     */
    private final String SUCCE = "0";
    private final String USERNAME_NOT_NULL = "1";
    private final String SEX_NOT_NULL = "2";
    private final String ADDRESS_NOT_NULL = "3";
    private final String RACE_NOT_NULL = "4";
    private final String HEIGHT_NOT_NULL = "5";
    private final String WEIGHT_NOT_NULL = "6";
    private final String BMI_NOT_NULL = "7";
    private final String BIRTHDATE_NOT_NULL = "8";
    private final String SJ_NOT_NULL = "9";
    private final String SFZ_NOT_NULL = "10";
    private final String SB_NOT_NULL = "11";
    public static final int PERSONALFLAG = 1;
    public static final int UPDATAFLAG = 2;
    private BasicsInterface basicsInterface;
    private UserImpl userImpl;
    /**
     * Lifestyle row view ids, each selecting one type in getThisView (which also takes the hosting
     * screens' own row ids): smoke 1, drink 2, sex activity 3, drug 4, diet 5.
     */
    public static final int SEX_ACTIVITY = R.id.relat_xhd;//性活动
    public static final int DRUG = R.id.relat_ylyp;
    public static final int DRINK = R.id.relat_drink;
    public static final int DIET = R.id.relat_ysxs;
    public static final int SMOKE = R.id.relat_xy;
    /**
     * queryLifeStyle fills this list. The add, update and delete callbacks change it in
     * place; update and delete expect a query to have run first.
     */
    public List<LifeStyleBean> lifeStyleBeans;
    /**
     * Prompt text per status key, filled in the constructor. Each message asks the user to fill in
     * or choose the named field.
     */
    public Map<String, String> mapKey;

    public BasicsPersenter(BasicsInterface basicsInterface) {
        this.basicsInterface = basicsInterface;
        // userImpl is obtained with the view's context at construction time, so the view must
        // already supply a context here.
        userImpl = UserImpl.getUserImpl(this.basicsInterface.getContext());
        mapKey = new HashMap<>();
        mapKey.put(SUCCE, "");
        mapKey.put(USERNAME_NOT_NULL, "请填写姓名");
        mapKey.put(SEX_NOT_NULL, "请选择性别");
        mapKey.put(ADDRESS_NOT_NULL, "请填写地址");
        mapKey.put(RACE_NOT_NULL, "请填写种族");
        mapKey.put(HEIGHT_NOT_NULL, "请填写身高");
        mapKey.put(WEIGHT_NOT_NULL, "请填写体重");
        mapKey.put(BIRTHDATE_NOT_NULL, "请选择出生日期");
        mapKey.put(SJ_NOT_NULL, "请选择手机号码");
        mapKey.put(SFZ_NOT_NULL, "请选择身份证卡号");
        mapKey.put(SB_NOT_NULL, "请选择社保卡号");
    }

    /**
     * 获取登陆者信息
     *
     * @param user
     */
    public void getPersonalinfo(User user) {
        userImpl.getPersonalInfo(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {
                // The dialog is shown only when the web layer passes isshow true; canback is
                // handed to the view unchanged.
                if (isshow) {
                    basicsInterface.showDialog(canback);
                }
            }

            @Override
            public void requestResult(Object o) {
                // When the view no longer has a context, the response is dropped without touching
                // the UI; every callback in this class starts with the same check.
                if (basicsInterface.getContext() == null) return;
                Object[] results = (Object[]) o;
                int code = (int) results[0];
                String result;
                // Only status 0 is handled; any other code leaves the view as it was.
                switch (code) {
                    case 0:
                        result = results[2].toString();
                        // getPersonalInfo toasts and returns null when the JSON cannot be parsed,
                        // so setUserInfo can receive null.
                        User persenUser = getPersonalInfo(result);
                        basicsInterface.setUserInfo(persenUser);
                        break;
                }
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 1, true);
    }

    /**
     * 获取会员信息
     *
     * @param user
     * @param familyBean
     */
    public void getMemebereInfo(User user, MemberFamily familyBean) {
        // Same handling as getPersonalinfo, but it fetches the chosen family member's record and
        // passes false as the last argument instead of true.
        userImpl.getMemberInfoById(user, familyBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {
                if (isshow) {
                    basicsInterface.showDialog(canback);
                }
            }

            @Override
            public void requestResult(Object o) {
                if (basicsInterface.getContext() == null) return;
                Object[] results = (Object[]) o;
                int code = (int) results[0];
                String result;
                switch (code) {
                    case 0:
                        result = results[2].toString();
                        User persenUser = getPersonalInfo(result);
                        basicsInterface.setUserInfo(persenUser);
                        break;
                }
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 1, false);
    }

    /**
     * 保存当前用户信息
     *
     * @param saveuser
     * @param logonuser
     */
    public void saveUserinfo(User saveuser, final User logonuser) {
        // Without a logged-in user nothing is sent and no message is shown.
        if (logonuser == null) return;
        // Builds a fresh User from the form. Validation then returns an empty string when the form
        // passes, or the first missing-field message otherwise.
        User user = getUserinfo(saveuser, logonuser);
        String result = isSaveUserinfo(user);
        if (TextUtils.isEmpty(result)) {
            userImpl.updataUser(user, logonuser, new ObjectWebInterface() {
                @Override
                public void showDialog(boolean isshow, boolean canback) {
                    // Unlike the load requests, isshow is ignored here and the dialog is always
                    // shown.
                    basicsInterface.showDialog(canback);
                }

                @Override
                public void requestResult(Object o) {
                    if (basicsInterface.getContext() == null) return;
                    Object[] results = (Object[]) o;
                    int code = (int) results[0];
                    String result;
                    CheckMessage message;
                    switch (code) {
                        case 0:
                            result = results[2].toString();
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    message = JsonAnalysis.getCheckMessage(result);
                                    // Server code 1 means the update was accepted. Only then is
                                    // the logged-in user refreshed from the form and shown; any
                                    // other code just toasts the server's message.
                                    if (message.code == 1) {
                                        basicsInterface.checkLoginToast(message.message);
                                        // user is the same object as logonuser, so these setters
                                        // change the caller's User in place.
                                        User user = logonuser;
                                        user.setXm(basicsInterface.getName());
                                        user.setSex(basicsInterface.getSex());
                                        user.setAddress(basicsInterface.getAddress());
                                        user.setRace(basicsInterface.getRace());
                                        if (!TextUtils.isEmpty(basicsInterface.getHeight())) {
                                            // Height and weight are parsed as whole numbers and
                                            // stay unchanged when their field is blank; for
                                            // example, "170" becomes 170.
                                            user.setHeight(Integer.parseInt(basicsInterface.getHeight()));
                                        }
                                        if (!TextUtils.isEmpty(basicsInterface.getWeight())) {
                                            user.setWeight(Integer.parseInt(basicsInterface.getWeight()));
                                        }
                                        user.setsocialCardNo(basicsInterface.getSB());
                                        user.setidno(basicsInterface.getSFZ());
                                        user.setMobileTel(basicsInterface.getSJ());
                                        user.setBmi(basicsInterface.getBMI());
                                        user.setBirthDate(basicsInterface.getBirthDate());
                                        user.setBloodType(basicsInterface.getbloodType());
                                        // As in getUserinfo, setidno and setsocialCardNo run
                                        // twice, so the values from getidon and getsocialCardNo
                                        // are the ones kept.
                                        user.setidno(basicsInterface.getidon());
                                        user.setsocialCardNo(basicsInterface.getsocialCardNo());
                                        user.setCardTypeCode(basicsInterface.getCardTypeCode());
                                        basicsInterface.show(user);
                                    } else {
                                        basicsInterface.checkLoginToast(message.message);
                                    }
                                } catch (JSONException e) {
                                    basicsInterface.checkLoginToast("解析json数据失败");
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Status 101 shows a generic request-failed toast; other codes are
                        // ignored.
                        case 101:
                            basicsInterface.checkLoginToast("请求失败");
                            break;
                    }
                }

                @Override
                public void loading(long total, long current, boolean isUploading) {

                }
            }, 2, true);
        } else {
            // Validation failed, so the missing-field prompt is shown and no request is made.
            basicsInterface.checkLoginToast(result);
        }

    }

    /**
     * 获取用户信息
     *
     * @param result
     * @return
     */
    private User getPersonalInfo(String result) {
        User user = null;
        try {
            user = JsonAnalysis.analysisPersonalInfo(result);
        } catch (JSONException e) {
            // The user sees a load-failed toast, and null goes back to the caller.
            basicsInterface.checkLoginToast("获取信息失败");
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 给user对象添加信息
     *
     * @param saveuser
     * @param logonuser
     * @return
     */
    private User getUserinfo(User saveuser, User logonuser) {
        // Only the id comes from saveuser and the memberId from logonuser; every other field is
        // read from the current form.
        User user = new User();
        user.setXm(basicsInterface.getName());
        // The sex text is mapped as follows: 男 becomes ConstSettings.MAN, 女 becomes WOMAN, and
        // anything else, an empty selection included, becomes NOT_SEX.
        if (basicsInterface.getSex().equals("男")) {
            user.setSex(ConstSettings.MAN);
        } else if (basicsInterface.getSex().equals("女")) {
            user.setSex(ConstSettings.WOMAN);
        } else {
            user.setSex(ConstSettings.NOT_SEX);
        }
        user.setAddress(basicsInterface.getAddress());
        user.setDomiciliaryAddress(basicsInterface.getDomiciliaryAddress());
        user.setRace(basicsInterface.getRace());
        // Blank height or weight leaves the field unset on the new User; otherwise the text is
        // parsed as an int, for example "65" gives 65.
        if (basicsInterface.getHeight() != null && !basicsInterface.getHeight().equals("")) {
            user.setHeight(Integer.parseInt(basicsInterface.getHeight()));
        }
        if (basicsInterface.getWeight() != null && !basicsInterface.getWeight().equals("")) {
            user.setWeight(Integer.parseInt(basicsInterface.getWeight()));
        }
        user.setId(saveuser.getId());
        user.setMemberId(logonuser.getMemberId());
        user.setsocialCardNo(basicsInterface.getSB());
        user.setidno(basicsInterface.getSFZ());
        user.setMobileTel(basicsInterface.getSJ());
        user.setBmi(basicsInterface.getBMI());
        user.setBirthDate(basicsInterface.getBirthDate());
        user.setBloodType(basicsInterface.getbloodType());
        // These calls overwrite the idno and socialCardNo set from getSFZ and getSB above, so
        // getidon and getsocialCardNo decide the values sent.
        user.setidno(basicsInterface.getidon());
        user.setsocialCardNo(basicsInterface.getsocialCardNo());
        user.setCardTypeCode(basicsInterface.getCardTypeCode());
        return user;
    }

    /**
     * Checks name, sex and birth date in that order and returns the message for the first empty
     * one. For example, a filled name and sex with no birth date gives the birth date prompt.
     */
    private String isSaveUserinfo(User user) {
        if (TextUtils.isEmpty(user.getXm())) {
            return mapKey.get(USERNAME_NOT_NULL);
        } else if (TextUtils.isEmpty(user.getSex())) {
            return mapKey.get(SEX_NOT_NULL);
        } else if (TextUtils.isEmpty(user.getBirthDate())) {
            return mapKey.get(BIRTHDATE_NOT_NULL);
        } else {
            return mapKey.get(SUCCE);
        }
    }

    /**
     * Besides the constants, each case takes the row ids that the three hosting screens pass
     * (PersonalInfoFragment, BasicsFragment, PersonalInfoFragmentOne1). The bean passed to the view
     * may be null if that type was not loaded.
     */
    public View getThisView(int viewid) {
        // Any id not listed returns null. Each editor receives this presenter as its listener, so
        // its changes come back through addPersonalInfo.
        View view = null;
        switch (viewid) {
            case SEX_ACTIVITY: case R.id.relatsex: case R.id.tv_sexinfo: case R.id.main_b_fs:
                view = new SexView(basicsInterface.getContext(), this, getBenaByTypeId(3));
                break;
            case DRUG: case R.id.relatdrug: case R.id.tv_druginfo: case R.id.main_b_yw:
                view = new DrugView(basicsInterface.getContext(), this, getBenaByTypeId(4));
                break;
            case DRINK: case R.id.relatdrink: case R.id.tv_drinkinfo: case R.id.main_b_yj:
                view = new DrinkView(basicsInterface.getContext(), this, getBenaByTypeId(2));
                break;
            case DIET: case R.id.relatdiet: case R.id.tv_dietinfo: case R.id.main_b_jb:
                view = new DietView(basicsInterface.getContext(), this, getBenaByTypeId(5));
                break;
            case SMOKE: case R.id.relatsmoke: case R.id.tv_smokeinfo: case R.id.main_b_wy:
                view = new SmokeView(basicsInterface.getContext(), this, getBenaByTypeId(1));
                break;


        }
        return view;
    }

    @Override
    public void disDialog() {
        // Lets the editor views close the progress dialog through the presenter.
        basicsInterface.disDialog();
    }

    @Override
    public void addPersonalInfo(Object bean) {
        // bean is an Object[] holding the record and an int operation: 0 adds, 1 updates and 2
        // deletes, and other values are ignored. All three act for basicsInterface.getUser_2().
        Object[] objects = (Object[]) bean;
        LifeStyleBean lifeStyleBean = (LifeStyleBean) objects[0];
        switch ((int) objects[1]) {

            case 0:
                addLifeStyle(basicsInterface.getUser_2(), lifeStyleBean);
                break;
            case 1:
                updataLifeStyle(basicsInterface.getUser_2(), lifeStyleBean);
                break;
            case 2:
                delLifeStyle(basicsInterface.getUser_2(), lifeStyleBean);
                break;
        }
    }

    /**
     * 添加生活方式
     *
     * @param user
     * @param lifeStyleBean
     */
    public void addLifeStyle(User user, final LifeStyleBean lifeStyleBean) {
        // The showDialog callback is empty here; the dialog is closed in requestResult through
        // disDialog.
        userImpl.addLifeStyle(user, lifeStyleBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {
                if (basicsInterface.getContext() == null) return;
                Object[] results = (Object[]) o;
                // The status code at index 0 is not checked; the response text at index 2 is
                // parsed in every case.
                String result = results[2].toString();
                CheckMessage message = null;
                try {
                    message = JsonAnalysis.getCheckMessage(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (message != null && message.code == 1) {
                    try {
                        // The new record's id is read from the response's top-level id field and
                        // stored on the bean, so later update and delete requests carry it.
                        // optString gives an empty string when the field is absent.
                        JSONObject jsonObject = new JSONObject(result);
                        String id = jsonObject.optString("id");
                        lifeStyleBean.setId(id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The list is created on demand when no query has filled it yet.
                    if (lifeStyleBeans == null) lifeStyleBeans = new ArrayList<>();
                    lifeStyleBeans.add(lifeStyleBean);
                    basicsInterface.showLifeStyleInfo(lifeStyleBeans);
                }
                // Closing the dialog and toasting the server message run whether or not the add
                // succeeded.
                disDialog();
                disposeResult(results);
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 0, true);
    }

    /**
     * 查询生活习惯
     *
     * @param user
     */
    public void queryLifeStyle(final User user) {
        userImpl.queryLifeStyle(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {
                if (basicsInterface.getContext() == null) return;
                Object[] results = (Object[]) o;
                int code = (int) results[0];
                String result;
                JSONObject jsonObject;
                CheckMessage message;
                // Status 0 parses the records; status 101 toasts a request failure; other codes do
                // nothing.
                switch (code) {
                    case 0:
                        result = results[2].toString();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                message = JsonAnalysis.getCheckMessage(result);
                                if (message != null && message.code == 1) {
                                    jsonObject = new JSONObject(result);
                                    // The records arrive as a JSON array encoded in the content
                                    // string field. An empty content leaves lifeStyleBeans as it
                                    // was.
                                    String content = jsonObject.optString("content");
                                    if (!TextUtils.isEmpty(content)) {
                                        JSONArray jsonArray = new JSONArray(content);
                                        // The parsed list replaces lifeStyleBeans entirely, so
                                        // entries added locally before the query are dropped.
                                        lifeStyleBeans = JsonAnalysis.getLifeStyleBeans(jsonArray);
                                        basicsInterface.showLifeStyleInfo(lifeStyleBeans);
                                    }

                                }

                            } catch (JSONException e) {
                                basicsInterface.checkLoginToast("解析json数据失败");
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 101:
                        basicsInterface.checkLoginToast("请求失败");
                        break;
                }
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 0, true);
    }

    /**
     * 删除生活方式
     *
     * @param lifeStyleBean
     */
    public void delLifeStyle(User user, final LifeStyleBean lifeStyleBean) {
        userImpl.delLifeStyle(user, lifeStyleBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {
                if (basicsInterface.getContext() == null) return;
                Object[] results = (Object[]) o;
                String result = results[2].toString();
                CheckMessage message = null;
                try {
                    message = JsonAnalysis.getCheckMessage(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (message != null && message.code == 1) {
                    LogUtils.d("before size:" + lifeStyleBeans.size());
                    // List.remove(Object) drops the first element for which LifeStyleBean.equals
                    // holds against the given bean.
                    lifeStyleBeans.remove(lifeStyleBean);
                    LogUtils.d("after size:" + lifeStyleBeans.size());
                    basicsInterface.showLifeStyleInfo(lifeStyleBeans);
                }
                // As with add, the dialog closes and the server message is toasted on success and
                // failure alike.
                disDialog();
                disposeResult(results);
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 0, true);
    }

    /**
     * 更新生活方式
     *
     * @param user
     * @param lifeStyleBean
     */
    public void updataLifeStyle(User user, final LifeStyleBean lifeStyleBean) {
        userImpl.updataLifeStyle(user, lifeStyleBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {
                if (basicsInterface.getContext() == null) return;
                Object[] results = (Object[]) o;
                String result = results[2].toString();
                CheckMessage message = null;
                try {
                    message = JsonAnalysis.getCheckMessage(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (message != null && message.code == 1) {
                    // An update removes the old entry matched by id and appends the new bean, so
                    // the edited record moves to the end. For example, [smoke, drink, diet] after
                    // editing drink becomes [smoke, diet, drink].
                    removeBenaByTypeId(lifeStyleBean.getId());
                    lifeStyleBeans.add(lifeStyleBean);
                    basicsInterface.showLifeStyleInfo(lifeStyleBeans);
                }
                disDialog();
                disposeResult(results);
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 0, true);
    }

    /**
     * Toasts whatever message the server returned, success or not; a parse failure is only logged.
     */
    private void disposeResult(Object[] results) {
        if (basicsInterface.getContext() == null) return;
        String result = results[2].toString();
        try {
            CheckMessage message = JsonAnalysis.getCheckMessage(result);
            basicsInterface.checkLoginToast(message.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取查询的生活习惯对象
     *
     * @param lsType
     * @return
     */
    private LifeStyleBean getBenaByTypeId(int lsType) {
        // Returns the first record whose lsType matches, or null when the list is missing, empty
        // or has no such type. For example, lsType 2 gives the drink record that DrinkView edits.
        if (lifeStyleBeans == null || lifeStyleBeans.size() == 0) return null;
        int size = lifeStyleBeans.size();
        LifeStyleBean lifeStyleBean = null;
        for (int i = 0; i < size; i++) {
            LifeStyleBean lifeStyle = lifeStyleBeans.get(i);
            if (lifeStyle.getLsType() == lsType) {
                lifeStyleBean = lifeStyle;
                break;
            }
        }
        return lifeStyleBean;
    }

    /**
     * 按id从列表中移除生活方式
     *
     * @param id
     */
    private void removeBenaByTypeId(String id) {
        // The loop stops at the first id match, so it never reads past the list after remove(i)
        // shrinks it, and at most one entry is removed.
        if (lifeStyleBeans == null || lifeStyleBeans.size() == 0) return;
        int size = lifeStyleBeans.size();
        for (int i = 0; i < size; i++) {
            LifeStyleBean lifeStyle = lifeStyleBeans.get(i);
            if (lifeStyle.getId().equals(id)) {
                lifeStyleBeans.remove(i);
                break;
            }
        }
    }

    /**
     * 增加疫苗信息
     *
     * @param user
     * @param vaccineBean
     */
    void addVaccine(User user, VaccineBean vaccineBean) {
        // Package-private, so only classes in this package can call it; it passes 0 and true to
        // userImpl.addVaccine, the same pair the lifestyle requests use.
        userImpl.addVaccine(user, vaccineBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 0, true);
    }

    /**
     * 查询疫苗信息
     *
     * @param user
     */
    void queryVaccine(User user) {
        // Passes false as the last argument, where addVaccine passes true.
        userImpl.queryVaccine(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, 0, false);
    }

    void updataVaccine(User user, VaccineBean vaccineBean, int flag) {

    }

    void delVaccine(User user, VaccineBean vaccineBean, int flag) {
        // Forwards the caller's flag and the bean's index to userImpl.delVaccine along with the
        // bean itself.
        userImpl.delVaccine(user, vaccineBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isshow, boolean canback) {

            }

            @Override
            public void requestResult(Object o) {

            }

            @Override
            public void loading(long total, long current, boolean isUploading) {

            }
        }, flag, true, vaccineBean.getIndex());
    }


}
