/*
 * Drives the relatives and friends screen. Each public request method passes a User and its
 * arguments to UserImpl with an ObjectWebInterface callback. That callback forwards busy-dialog
 * state to the KinshipIntface view and sends the raw result array, tagged with one of the request
 * constants, to disposeResult. disposeResult checks the server code, parses the JSON and calls the
 * matching view method. showKinshipDialog builds the add-relative form, whose pickers, watchers
 * and confirm button all write into the shared memberFamily, activity and thisView fields, so it
 * must run before any picker or onActivityResultForContact; a confirmed form is validated and then
 * sent through add.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.affection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PatternUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 亲友处理 逻辑
 *
 */
public class KinshipPresenter {
    /**
     * 查询亲友
     */
    public static final int QUERT_KINSHIP = 101;
    /**
     * 删除亲友
     */
    public static final int DELETE_KINSHIP = 102;
    /**
     * 添加亲友
     */
    public static final int ADD_KINSHIP = 103;
    /**
     * 搜索亲戚结果
     */
    public static final int SEARCH_KINSHIP = 104;
    /**
     * 添加亲友
     */
    public static final int ADD_KINSHIP_FR = 105;
    /**
     * 确定亲戚
     */
    public static final int INVITED_KINSHIP = 106;
    /**
     * 同意或不同意
     */
    public static final int AGREE_OR_NOT = 107;
    /**
     * 获取红点
     */
    public static final int RED_POINT = 108;
    /**
     * 更新消息
     */
    public static final int UPDATA_RED_POINT = 109;
    /**
     * 创建亲友圈
     */
    public static final int SING_FRIEND = 110;
    /**
     * 获取联系人选择界面
     */
    public static final int REQUEST_CODE_CONTACT = 999;

    /**
     * Dialog, draft record, host Activity and form view are set together by showKinshipDialog.
     * They are read later by the pickers, the confirm button, the ADD_KINSHIP branch of
     * disposeResult (which dismisses showDialog) and the contact result handler. Each new call
     * replaces all four, so an earlier draft is discarded.
     */
    ShowDialog showDialog = null;
    MemberFamily memberFamily = null;
    Activity activity = null;
    View thisView = null;
    /**
     * Receives parsed results and toasts; its context is also checked before any result is
     * handled.
     */
    private KinshipIntface kinshipIntface;
    /**
     * Looked up once from the view's context in the constructor and used for every network request
     * below.
     */
    private UserImpl userImpl;

    /**
     * Name and phone fields of the add form, which onActivityResultForContact fills from the
     * picked contact; they stay null until showKinshipDialog has run.
     */
    private EditText edt_name;
    private EditText tv_phone;
    /**
     * Holds the list parsed from whichever query, search, invitation or red-point result arrived
     * last; each of those branches overwrites it before handing it to the view.
     */
    private List<MemberFamily> memberFamilies;
    /**
     * watcher reacts to resident ID numbers and cardNoWatcher filters other card numbers; both are
     * kept as fields so showCardType can detach both and attach just one when the card type
     * changes.
     */
    private TextWatcher watcher;
    private TextWatcher cardNoWatcher;

    public KinshipPresenter(KinshipIntface kinshipIntface) {
        this.kinshipIntface = kinshipIntface;
        // The view must already have a context at construction, because UserImpl is obtained from
        // it here.
        userImpl = UserImpl.getUserImpl(kinshipIntface.getContext());
    }

    /**
     * 查询亲友列表或 受邀亲友
     *
     * @param user
     * @param pageSize
     * @param pageCout
     */
    public void query(User user, int pageSize, int pageCout) {
        // The callback is the only route back: showDialog mirrors the busy indicator to the view,
        // and requestResult casts the payload to Object[] so disposeResult can parse it as a
        // member list under QUERT_KINSHIP; pageSize and pageCout pass through unchanged.
        userImpl.queryMemberFamily(user, pageSize, pageCout, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, QUERT_KINSHIP, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, QUERT_KINSHIP, true);
    }

    /**
     * 搜索亲友
     *
     */
    public void searchMemberFamily(User user, MemberFamily memberFamily) {
        // The SEARCH_KINSHIP branch of disposeResult reads content as a JSON array string and
        // delivers the parsed list through kinshipIntface.success, the same view call as a normal
        // query.
        userImpl.searchMemberFamily(user, memberFamily, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, SEARCH_KINSHIP, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, SEARCH_KINSHIP, true);
    }

    /**
     * 接受亲友和拒绝相关人
     *
     * @param user
     */
    public void acceptMemberFamily(User user, int familyId, int operateType) {
        // Tagged INVITED_KINSHIP, so the response is parsed as an invited list and shown through
        // success, not reported back as a single accepted record.
        userImpl.acceptMemberFamily(user, familyId, operateType, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, INVITED_KINSHIP, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, INVITED_KINSHIP, true);
    }

    /**
     * 更新一键加成员
     *
     * @param user
     */
    public void updateMemberFamily(User user, String familyId, String memberId, int operateType) {
        // The result goes to the AGREE_OR_NOT branch, which calls kinshipIntface.agree with the
        // null record passed below, so the view receives no record from this call.
        userImpl.updateMemberFamily(user, familyId, memberId, operateType, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, AGREE_OR_NOT, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, AGREE_OR_NOT, true);
    }

    /**
     * 一键加成员提醒消息
     *
     * @param user
     */
    public void acceptMessage(User user) {
        // The RED_POINT branch re-parses content as a JSON array and passes the list to
        // kinshipIntface.acceptMessage instead of success.
        userImpl.acceptMessage(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, RED_POINT, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, RED_POINT, true);
    }

    /**
     * 更新消息红点状态
     *
     * @param user
     */
    public void updateAcceptMessage(User user, String id) {
        // The busy-dialog callback is empty, so this request shows no indicator. A successful
        // UPDATA_RED_POINT result matches no branch in disposeResult, so only failures reach the
        // view, as toasts.
        userImpl.updateAcceptMessage(user, id, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {

            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, UPDATA_RED_POINT, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, UPDATA_RED_POINT, true);
    }

    /**
     * 设置成员家庭组
     *
     * @param user
     */
    public void setFamilyMembers(User user, String familyId, String memberIds) {
        // Also runs without a busy indicator; on success the SING_FRIEND branch calls
        // kinshipIntface.signSuccess with no parsed data.
        userImpl.setFamilyMembers(user, familyId, memberIds, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {

            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, SING_FRIEND, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, SING_FRIEND, true);
    }
    /**
     * Parses its own result instead of using disposeResult. On kind 0 with server code 1, the
     * content array becomes a list of Url objects for the banner. Another code is shown as a
     * toast, and any other result kind, failure included, is ignored without a message.
     */
    public void showMemberBanner(User user,String bannerType) {
        userImpl.showMemberBanner(user, bannerType, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                Object[] objects = (Object[]) object;
                // Index 0 holds the result kind and index 2 the response body; only kind 0 is
                // handled here.
                int retType = (int) objects[0];
                String retValue = (String) objects[2];
                if (0 == retType) {
                    try {
                        CheckMessage checkMessage = JsonAnalysis.getCheckMessage(retValue);
                        if (checkMessage.code == 1) {
                            ArrayList<Url> imgurl = JsonAnalysis.parseImgurl(new JSONObject(retValue).optJSONArray("content"));
                            kinshipIntface.showMemberBanner(imgurl);
                        } else {
                            kinshipIntface.checkLoginToast(checkMessage.message);
                        }
                    } catch (JSONException e) {
                        // A malformed banner body is only logged; the view gets neither a banner
                        // nor a toast.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, 222, false);
    }
    /**
     * 查询一键加入的成员
     *
     * @param user
     * @param familyId 家庭圈id
     * @param memberId 成员id
     */
    public void queryFamilyMemberSignUp(User user, String familyId, String memberId) {
        // Reuses the QUERT_KINSHIP tag, so the response goes through the same content-object
        // parsing and success call as query, but with no busy indicator.
        userImpl.queryFamilyMemberSignUp(user, familyId, memberId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {

            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, QUERT_KINSHIP, null);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, QUERT_KINSHIP, true);
    }

    /**
     * 删除亲友
     *
     * @param user
     * @param memberFamily
     */
    public void delete(final User user, final MemberFamily memberFamily) {
        // memberFamily is final so the callback can hand the same object back; on success the
        // view's delete receives the record that was sent, not anything parsed from the response.
        userImpl.delMemberFamily(user, memberFamily, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, DELETE_KINSHIP, memberFamily);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }
        }, DELETE_KINSHIP, true);
    }

    /**
     * 添加亲友
     *
     * @param user
     * @param memberFamily
     */
    public void add(final User user, final MemberFamily memberFamily) {
        // On success disposeResult copies id and memberId from the response, turns the sex code
        // into a display label and closes the add dialog, so showKinshipDialog must have created
        // showDialog before this result arrives.
        userImpl.addMemberFamily(user, memberFamily, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, ADD_KINSHIP, memberFamily);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, ADD_KINSHIP, true);
    }

    /**
     * 添加亲友
     *
     * @param user
     * @param memberFamily
     */
    public void addfr(final User user, final MemberFamily memberFamily) {
        // Same server call as add, but the ADD_KINSHIP_FR branch only passes the unchanged record
        // to kinshipIntface.agree: there is no id copying, no sex relabelling and no dialog
        // dismissal.
        userImpl.addMemberFamily(user, memberFamily, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isSuccess, boolean isShow) {
                kinshipIntface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object object) {
                disposeResult((Object[]) object, ADD_KINSHIP_FR, memberFamily);
            }

            @Override
            public void loading(long count, long current, boolean isDownloading) {

            }

        }, ADD_KINSHIP_FR, true);
    }

    /**
     * 展示添加亲友对话框
     *
     * @param activity
     */
    public void showKinshipDialog(Activity activity, final User user) {
        // Each call starts a new dialog and an empty MemberFamily draft, so values chosen in a
        // previous dialog are not carried over.
        showDialog = new ShowDialog(activity);
        memberFamily = new MemberFamily();
        this.activity = activity;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        thisView = layoutInflater.inflate(R.layout.kinship_frg_add, null);
        // The form is shown first and wired afterwards by initDialogData, which needs the fields
        // assigned just above.
        showDialog.showDialog(thisView, 1, activity.getWindowManager());
        initDialogData(thisView, user);
    }

    /**
     * Wires every control of the add form to the shared memberFamily draft. The card watchers and
     * pickers fill the draft as the user edits, and the confirm button validates the text fields
     * and the draft together before calling add.
     */
    private void initDialogData(final View thisView, final User user) {
        tv_phone = (EditText) thisView.findViewById(R.id.tv_phone);//手机号码

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //得到输入的内容
                String usid = s.toString();
                //得到性别
                String mesex=null;
                // Acts only once the trimmed input is exactly 18 characters, the limit the
                // resident ID length filter allows; shorter input is treated as still being typed
                // and ignored.
                if (usid.trim().length()!=18) {
                    return ;
                }
                //判断身份证号是否合法
                if (!IDCardUtil.isIDCard(usid)) {
                    // An invalid 18-character number only raises a toast; the draft's birth date
                    // and sex keep their previous values.
                    ToastHelper.longCenterShow("请输入正确身份证号");
                    return ;
                }else{
                    //得到生日和性别
                    Map<String, String> map=IDCardUtil.getBirAgeSex(usid);
                    ((TextView) thisView.findViewById(R.id.tv_birthday)).setText(map.get("birthday"));
                    // The birth date goes into the draft as well as the label, because the confirm
                    // button validates the draft rather than the visible text.
                    memberFamily.setBirthDate(map.get("birthday"));
                    ((TextView) thisView.findViewById(R.id.tv_sex)).setText(map.get("sexCode"));
                    // The label from IDCardUtil is shown as-is, while the draft stores
                    // ConstSettings.MAN for 男 and ConstSettings.WOMAN for any other label.
                    mesex=map.get("sexCode").equals("男")?ConstSettings.MAN:ConstSettings.WOMAN;
                    memberFamily.setSex(mesex);
                }
            }

        };


        //关闭
        thisView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close controls only dismiss the dialog; the draft stays in memberFamily
                // until the next showKinshipDialog replaces it.
                showDialog.dismiss();
            }
        });
        thisView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });


        //手机通讯录
        edt_name = (EditText) thisView.findViewById(R.id.edt_name);
        // Turns the field's right-hand drawable into a button. An ACTION_UP whose raw x lies
        // within that drawable's width from the field's right edge opens the system contact
        // picker. Any other touch returns false so ordinary text editing continues.
        edt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; its width sets
                    // the size of the tap zone.
                    if (event.getRawX() >= (edt_name.getRight() - edt_name.getCompoundDrawables()[2].getBounds().width())) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        // The picked contact returns to the host Activity's onActivityResult under
                        // REQUEST_CODE_CONTACT, and onActivityResultForContact then reads the
                        // returned Intent.
                        activity.startActivityForResult(intent,
                                REQUEST_CODE_CONTACT);
                        // Returning true consumes the event, so the EditText's own touch handling
                        // does not run for this tap.
                        return true;
                    }
                }
                return false;
            }
        });
        //以下是身份证限制
        if (((TextView) thisView.findViewById(R.id.tv_cardtype)).getText().toString().equals("居民身份证")) {
            ((EditText) thisView.findViewById(R.id.edt_cardno)).addTextChangedListener(watcher);
            ((EditText) thisView.findViewById(R.id.edt_cardno)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }else{
            ((EditText) thisView.findViewById(R.id.edt_cardno)).removeTextChangedListener(watcher);//移除监听
            ((EditText) thisView.findViewById(R.id.edt_cardno)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        }
            //对输入的 数字 字符串进行过滤
            cardNoWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Checks only the last character after each edit and deletes it unless it is
                    // an ASCII digit or letter; for example, typing AB- leaves AB. The deletion
                    // fires this watcher again, which then finds an allowed character and makes no
                    // further change.
                    try {
                       String str = s.toString();
                        // On empty text this substring throws, and the empty catch lets a cleared
                        // field pass unchanged.
                        char last = str.substring(str.length() -1, str.length()).toCharArray()[0];
                        if (!(last >= '0' && last <= '9')) {
                            if (!(last >= 'A' && last <= 'Z')) {
                                if (!(last >= 'a' && last <= 'z')) {
                                    s.delete(str.length() - 1, str.length());
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            };
        // The layout's initial card-type text decides which watcher starts on the card field. The
        // resident ID label gets watcher with an 18-character limit, set above. Any other label
        // gets a 19-character limit and cardNoWatcher, attached here.
        if (!((TextView) thisView.findViewById(R.id.tv_cardtype)).getText().toString().equals("居民身份证")) {
            ((EditText) thisView.findViewById(R.id.edt_cardno)).addTextChangedListener(cardNoWatcher);
        }
        //确定
        thisView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取出对象值
                String final_edt_name = ((EditText) thisView.findViewById(R.id.edt_name)).getText().toString();
                String final_edt_phone = tv_phone.getText().toString();
                String final_edt_smcard = ((EditText) thisView.findViewById(R.id.edt_cardno)).getText().toString();
                String final_sex = ((TextView) thisView.findViewById(R.id.tv_sex)).getText().toString();
                String final_date = ((TextView) thisView.findViewById(R.id.tv_birthday)).getText().toString();

                //判断
                if (TextUtils.isEmpty(final_edt_name)) {
                    MyTools.showToast(activity, "请输入姓名");
                    thisView.findViewById(R.id.edt_name).requestFocus();
                    return;
                }
                // Relation, birth date, sex and card type come from the draft filled by the
                // pickers and the ID watcher, not from the visible text read above.
                if (TextUtils.isEmpty(memberFamily.getRelation())) {
                    MyTools.showToast(activity, "请选择与亲友的关系");
                    return;
                }
                // The card number is read from the field at click time, so the checks below use
                // the current text even if the ID watcher never parsed it.
                if (TextUtils.isEmpty(final_edt_smcard)) {
                    MyTools.showToast(activity, "证件号码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(memberFamily.getBirthDate())) {
                    MyTools.showToast(activity, "出生日期不能为空");
                    return;
                } else {
                    //判断出生年月
                    if (!DateUtil.checkDate(memberFamily.getBirthDate(), DateUtil.dateFormatYMD)) {
                        MyTools.showToast(activity, "出生日期不能大于当前日期");
                        return;
                    }
                }
                if (TextUtils.isEmpty(memberFamily.getSex())) {
                    MyTools.showToast(activity, "请选择性别");
                    return;
                } else {
                    //判断证件类型
                    if (memberFamily.getCardTypeCode().equals("5418001") && final_edt_smcard.length() != 18) {
                        MyTools.showToast(activity, "身份证字数错误 请检查正误");
                        return;
                    }
                    if (memberFamily.getCardTypeCode().equals("5418001")) {
                        if (!IDCardUtil.isIDCard(final_edt_smcard)) {
                            MyTools.showToast(activity, "请输入正确的身份证号");
                            return;
                        } else {
                                // The birthday and sex derived from the number must equal the
                                // draft's values, so a hand-picked date or sex that differs from
                                // the ID number blocks submission.
                                Map<String, String> map = IDCardUtil.getBirAgeSex(final_edt_smcard);
                                //得到性别
                                String s = map.get("sexCode").equals("男") ? ConstSettings.MAN : ConstSettings.WOMAN;
                                // Uses the same 男-to-MAN, otherwise-WOMAN mapping as the ID
                                // watcher before comparing with the draft's sex.
                                if (!memberFamily.getSex().equals(s)) {
                                    ToastHelper.longCenterShow("身份证号与性别不匹配");
                                    return;
                                }
                            if (!memberFamily.getBirthDate().equals(map.get("birthday"))) {
                                ToastHelper.longCenterShow("身份证号与出生日期不匹配");
                                return;
                            }

                        }
                    }


                    // 5418009 is the code for the last entry, 其他. Its number must be 12
                    // characters: the first 11 must be accepted by MathUtil.isPhone and the
                    // twelfth must be a digit according to PatternUtil.isNumber.
                    if (memberFamily.getCardTypeCode().equals("5418009") && final_edt_smcard.length() != 12) {
                        MyTools.showToast(activity, "证件号码字数错误 请检查正误");
                        return;
                    }
                    if (memberFamily.getCardTypeCode().equals("5418009")) {
                        // The length check above ensures index 11 exists, so this substring and
                        // charAt stay in range.
                        String substring = final_edt_smcard.substring(0, 11);
                        if (!(MathUtil.isPhone(substring) && PatternUtil.isNumber(String.valueOf(final_edt_smcard.charAt(11))))) {
                            MyTools.showToast(activity, "请输入正确的证件号码");
                            return;
                        }
                    }

                }
                // An empty phone is accepted, and a non-empty one must pass MathUtil.isPhone. Only
                // then are the text values copied into the draft and source set to 1, and the
                // draft is sent through add.
                if (TextUtils.isEmpty(final_edt_phone) || MathUtil.isPhone(final_edt_phone)) {
                    //赋值
                    memberFamily.setCardno(final_edt_smcard);
                    memberFamily.setMobile(final_edt_phone);
                    memberFamily.setName(final_edt_name);
                    memberFamily.setSource(1);
                    add(user, memberFamily);
                } else {
                    // A non-empty phone that fails the check moves focus back to the phone field,
                    // and nothing is sent.
                    MyTools.showToast(activity, "请输正确的手机号码");
                    thisView.findViewById(R.id.tv_phone).requestFocus();
                    return;
                }

            }
        });


        // Set after the listeners are attached but before any click can happen, so the confirm
        // button always finds a card type even if the picker is never opened.
        memberFamily.setCardTypeCode("5418001");//初始化证件为 身份证

        //选择性别
        thisView.findViewById(R.id.rel_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexChoose();
            }
        });
        //选择亲友
        thisView.findViewById(R.id.rel_relation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelationShip();
            }
        });
        //选择证件类型
        thisView.findViewById(R.id.rel_cardtype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardType();
            }
        });
        //选择生日
        thisView.findViewById(R.id.rel_birthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthday();
            }
        });

    }

    /**
     * 选择性别
     */
    private void showSexChoose() {
        // Builds a centred list dialog in code; the chosen row's position selects a sex code for
        // the draft and its label for tv_sex.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);

        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundResource(R.drawable.yuanjiao_baise);
        linearLayout.setPadding(20, 20, 20, 20);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(7, 7, 7, 7);
        textView.setText("请选择性别");
        textView.setTextColor(Color.parseColor("#23BCBC"));
        textView.setTextSize(18);
        linearLayout.addView(textView);

        View rl_line = new View(activity);
        rl_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        rl_line.setBackgroundResource(R.color.main_r_bg);
        LinearLayout.LayoutParams liParamslin = (LinearLayout.LayoutParams) rl_line.getLayoutParams();
        liParamslin.bottomMargin = 5;
        linearLayout.addView(rl_line);

        ListView listView = new ListView(activity);
        final List<String> names = new ArrayList<>();
        names.add("男");
        names.add("女");
        names.add("未确定");
        // CommonAdapter fills each add_kinship_item_txt row's tv_txt with one label from names.
        listView.setAdapter(new CommonAdapter<String>(activity, names, R.layout.add_kinship_item_txt) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.tv_txt, item);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int sexCode;
                // Position maps to the stored code: 0 (男) to 302001, 1 (女) to 302003, 2 (未确定) to
                // 302004. The ADD_KINSHIP branch of disposeResult turns these codes back into the
                // same labels.
                switch (position) {
                    case 0:
                        sexCode = 302001;
                        break;
                    case 1:
                        sexCode = 302003;
                        break;
                    case 2:
                        sexCode = 302004;
                        break;
                    default:
                        sexCode = -1;
                }
                memberFamily.setSex(String.valueOf(sexCode));
                ((TextView) thisView.findViewById(R.id.tv_sex)).setText(names.get(position));
                dialog.dismiss();
            }
        });
        linearLayout.addView(listView);
        dialog.setContentView(linearLayout);
        dialog.show();
        // Window attributes are changed after show: the dialog is centred, made 24 narrower than
        // the display width from DisplayUtils, and drawn with 0.5 alpha.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 选择证件类型
     */
    private void showCardType() {
        // Lets the user choose a card type; the choice sets the draft's code, the tv_cardtype
        // label, the card field's length limit and which watcher is attached.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);

        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundResource(R.drawable.yuanjiao_baise);
        linearLayout.setPadding(20, 20, 20, 20);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(7, 7, 7, 7);
        textView.setText("请选择证件类型");
        textView.setTextColor(Color.parseColor("#23BCBC"));
        textView.setTextSize(18);
        linearLayout.addView(textView);

        View rl_line = new View(activity);
        rl_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        rl_line.setBackgroundResource(R.color.main_r_bg);
        LinearLayout.LayoutParams liParamslin = (LinearLayout.LayoutParams) rl_line.getLayoutParams();
        liParamslin.bottomMargin = 5;
        linearLayout.addView(rl_line);

        ListView listView = new ListView(activity);
        final List<String> names = new ArrayList<>();
        names.add("居民身份证");
        names.add("香港居民身份证");
        names.add("居民户口本");
        names.add("护照");
        names.add("军官证");
        names.add("文职干部证");
        names.add("士兵证");
        names.add("驾驶执照");
        names.add("其他");
        listView.setAdapter(new CommonAdapter<String>(activity, names, R.layout.add_kinship_item_txt) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.tv_txt, item);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int cardTypeCode;
                // Positions 0 to 8 map in order to 5418001 to 5418009, so the names list and these
                // codes must change together; for example, 护照 at position 3 stores 5418004.
                switch (position) {
                    case 0:
                        cardTypeCode = 5418001;
                        break;
                    case 1:
                        cardTypeCode = 5418002;
                        break;
                    case 2:
                        cardTypeCode = 5418003;
                        break;
                    case 3:
                        cardTypeCode = 5418004;
                        break;
                    case 4:
                        cardTypeCode = 5418005;
                        break;
                    case 5:
                        cardTypeCode = 5418006;
                        break;
                    case 6:
                        cardTypeCode = 5418007;
                        break;
                    case 7:
                        cardTypeCode = 5418008;
                        break;
                    case 8:
                        cardTypeCode = 5418009;
                        break;
                    default:
                        cardTypeCode = -1;
                }
                // Stored as text, the form in which the confirm button compares it with 5418001
                // and 5418009.
                memberFamily.setCardTypeCode(String.valueOf(cardTypeCode));
                ((TextView) thisView.findViewById(R.id.tv_cardtype)).setText(names.get(position));
                //证件长度
                if (cardTypeCode==5418009) {
                    ((EditText)thisView.findViewById(R.id.edt_cardno)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                }else{
                    ((EditText)thisView.findViewById(R.id.edt_cardno)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }
                // The length filter set just above is 19 for 5418009 and 18 otherwise. Both
                // watchers are detached before one is added, so each pick leaves exactly one
                // attached: watcher for 5418001 and cardNoWatcher for every other type. Text
                // already typed stays in the field.
                EditText edt_cardno = (EditText) thisView.findViewById(R.id.edt_cardno);
                edt_cardno.removeTextChangedListener(watcher);
                edt_cardno.removeTextChangedListener(cardNoWatcher);
                if (cardTypeCode == 5418001) {
                    edt_cardno.addTextChangedListener(watcher);
                } else {
                    edt_cardno.addTextChangedListener(cardNoWatcher);
                }
                dialog.dismiss();
            }
        });
        linearLayout.addView(listView);
        dialog.setContentView(linearLayout);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 选择关系
     */
    private void showRelationShip() {
        // Lets the user choose how the new member relates to them; the choice fills the draft's
        // relation and the tv_relationship label.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);

        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundResource(R.drawable.yuanjiao_baise);
        linearLayout.setPadding(20, 20, 20, 20);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(7, 7, 7, 7);
        textView.setText("请选择您和该成员的关系");
        textView.setTextColor(Color.parseColor("#23BCBC"));
        textView.setTextSize(18);
        linearLayout.addView(textView);

        View rl_line = new View(activity);
        rl_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        rl_line.setBackgroundResource(R.color.main_r_bg);
        LinearLayout.LayoutParams liParamslin = (LinearLayout.LayoutParams) rl_line.getLayoutParams();
        liParamslin.bottomMargin = 5;
        linearLayout.addView(rl_line);

        ListView listView = new ListView(activity);
        final List<String> names = new ArrayList<>();
        names.add("父");
        names.add("母");
        names.add("姐姐");
        names.add("哥哥");
        names.add("弟弟");
        names.add("朋友");
        names.add("妻子");
        names.add("儿子");
        names.add("女儿");
        names.add("丈夫");
        names.add("妹妹");
        names.add("其他");
        listView.setAdapter(new CommonAdapter<String>(activity, names, R.layout.add_kinship_item_txt) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.tv_txt, item);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The relation is stored as the row index in text, so 母 at position 1 stores 1;
                // reordering the names list changes what is sent for each label.
                memberFamily.setRelation(String.valueOf(position));
                ((TextView) thisView.findViewById(R.id.tv_relationship)).setText(names.get(position));
                dialog.dismiss();
            }
        });
        linearLayout.addView(listView);
        dialog.setContentView(linearLayout);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 选择生日
     */
    private void showBirthday() {
        // Each wheel change writes the date straight into tv_birthday and the draft, which are the
        // values the confirm button later validates.
        WheelMainView wheelMainView = new WheelMainView(activity);
        wheelMainView.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String message) {
                ((TextView) thisView.findViewById(R.id.tv_birthday)).setText(message);
                memberFamily.setBirthDate(message);
            }
        });
        final Dialog bottomDialog = new Dialog(activity, R.style.DialogTheme);
        // Back or an outside touch closes the dialog, and the last value written by the wheel
        // stays in the form.
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setContentView(wheelMainView);
        bottomDialog.show();

        Window dialogWindow = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 处理网络请求结果
     *
     * @param object
     */
    private void disposeResult(Object[] object, int type, MemberFamily memberFamily) {
        // Returns without touching the view once its context is gone; every result path that goes
        // through disposeResult passes this check first.
        if (kinshipIntface.getContext() == null) {
            return;
        }
        // Index 0 is the result kind: 0 means a response body sits at index 2, 101 is reported as
        // a failed request, and any other value is ignored.
        int retType = (int) object[0];
        switch (retType) {
            case 0:
                String message = object[2].toString();
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(message);
                    // A server code of 1 selects the branch for the request tag; any other code
                    // shows the server's message through checkLoginToast.
                    if (checkMessage.code == 1) {
                        switch (type) {
                            case QUERT_KINSHIP:
                                // QUERT_KINSHIP and INVITED_KINSHIP read content as a JSON object,
                                // while SEARCH_KINSHIP and RED_POINT read it as a string and parse
                                // that as an array.
                                memberFamilies = JsonAnalysis.getMemberFamilies(new JSONObject(message).optJSONObject("content"));
                                kinshipIntface.success(memberFamilies);
                                break;
                            case DELETE_KINSHIP:
                                kinshipIntface.delete(memberFamily);
                                break;
                            case ADD_KINSHIP:
                                // id and memberId come from the top level of the response, not
                                // from content, and are written onto the same object that add
                                // sent.
                                memberFamily.setId(new JSONObject(message).optString("id"));
                                memberFamily.setFmMemberId(new JSONObject(message).optString("memberId"));
                                // The sex code is replaced by its label before the view sees the
                                // record: for example, 302003 becomes 女, and any value outside the
                                // three picker codes becomes 未提供.
                                if (memberFamily.getSex().equals("302001")) {
                                    memberFamily.setSex("男");
                                } else if (memberFamily.getSex().equals("302003")) {
                                    memberFamily.setSex("女");
                                } else if (memberFamily.getSex().equals("302004")) {
                                    memberFamily.setSex("未确定");
                                } else {
                                    memberFamily.setSex("未提供");
                                }
                                kinshipIntface.add(memberFamily);
                                // Closes the add form only after the view has received the new
                                // record, using the showDialog created by showKinshipDialog.
                                showDialog.dismiss();
                                break;
                            case ADD_KINSHIP_FR:
                                // AGREE_OR_NOT below makes the same view call, but its requests
                                // pass null as the record.
                                kinshipIntface.agree(memberFamily);
                                break;
                            case SEARCH_KINSHIP:
                                JSONArray jsonArray = new JSONArray(new JSONObject(message).optString("content"));
                                memberFamilies = JsonAnalysis.searchMemberFamilies(jsonArray);
                                kinshipIntface.success(memberFamilies);
                                break;
                            case INVITED_KINSHIP:
                                memberFamilies = JsonAnalysis.getInvitedList(new JSONObject(message).optJSONObject("content"));
                                kinshipIntface.success(memberFamilies);
                                break;
                            case AGREE_OR_NOT:
                                kinshipIntface.agree(memberFamily);
                                break;
                            case RED_POINT:
                                JSONArray array = new JSONArray(new JSONObject(message).optString("content"));
                                memberFamilies = JsonAnalysis.getRedPoint(array);
                                kinshipIntface.acceptMessage(memberFamilies);
                                break;
                            case SING_FRIEND:
                                kinshipIntface.signSuccess();
                                break;
                        }
                    } else {
                        kinshipIntface.checkLoginToast(checkMessage.message);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so the view receives neither data nor a
                    // toast.
                    e.printStackTrace();
                }
                break;
            case 101:
                // Kind 101 gets the same fixed failure toast whatever the request tag.
                kinshipIntface.checkLoginToast("请求失败");
                break;
            default:
                break;
        }
    }

    /**
     * 联系人界面跳转返回值  得到数据
     */
    public void onActivityResultForContact(Intent data) {
        //得到返回的数据
        Uri contactData = data.getData();
        //将数据转化为cursor
        Cursor managedQuery = activity.managedQuery(contactData, null, null, null,
                null);
        //结果集
        managedQuery.moveToFirst();
       //得到指定名字的数据位置
        //名字
        String name = managedQuery.getString(managedQuery
                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        //通讯录唯一标识
        String contactId = managedQuery.getString(managedQuery
                .getColumnIndex(ContactsContract.Contacts._ID));
        //通过唯一标识查询出所有字段
        Cursor phone = activity.getContentResolver().query(Phone.CONTENT_URI, null,
                Phone.CONTACT_ID + " = " + contactId, null, null);
        // data must carry the picked contact's URI, and showKinshipDialog must already have run,
        // since activity, edt_name and tv_phone come from it. The first row of the contact query
        // gives the name and _ID, and that _ID selects the phone rows.
        String phoneNumber = "";
        // Every number of the contact is visited and the last one read is kept; a contact with no
        // numbers leaves the phone empty, which the confirm button accepts.
        while (phone.moveToNext()) {
            //电话号码
            phoneNumber = phone.getString(phone
                    .getColumnIndex(Phone.NUMBER));
        }
        // After the cursor is closed, spaces are stripped from the number before it is shown in
        // the phone field.
        phone.close();
        //显示到界面
        edt_name.setText(name);
        tv_phone.setText(phoneNumber.replaceAll(" ",""));
    }
}
