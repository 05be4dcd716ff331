/*
 * Collects the identity details a resident needs to sign with a doctor, for either the logged-in
 * member or a family member chosen by the "signto" extra. A photo from CameraActivity is uploaded
 * through BirthCertificatePresenter, and a reply with opcode 102 fills the name, ID and address
 * fields. Submitting validates the ID and address, then asks for confirmation in a dialog.
 * Confirming for the member starts an authentication upload whose callback disActivity saves the
 * user and requests a contract. Confirming for a relative saves that relative's details, and the
 * show callback requests a family contract. Request names build up in a buffer that onPause
 * reports with the visit's start and end times.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.AuthenfragmentPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BirthCertificatePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AuthenFragmentView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Title: SignDoctorVerificationActivity
 * @Description:创建、验证自己的签约信息
 */
public class SignDoctorVerificationActivity extends BaseActivity implements BirthCertificateInterface,AuthenFragmentView,SignInterface,BasicsInterface{

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_sfz)
    private EditText tv_sfz;
    @ViewInject(R.id.tv_address_hj)
    private EditText tv_address_hj;
    @ViewInject(R.id.et_address_xz)
    private EditText et_address_xz;
    @ViewInject(R.id.img_update)
    private ImageView img_update;
    
    /**
     * Directory returned by getExternalFilesDir("/idcard/"); its path is handed to the camera
     * screen as the save location.
     */
    private File externalFile;
    BirthCertificatePresenter presenter;
    /**
     * Stays null until setUserInfo runs, so the getters that read it (sex, race, height, weight,
     * blood type and others) assume that callback has already arrived.
     */
    User userinfo;
    private ShowDialog showDialog;
    private AuthenfragmentPresenter authenfragmentPresenter;
    private SignPresenter signPresenter;
    private BasicsPersenter basicsPersenter;
    /**
     * Set only when "signto" is not "member"; the kinship submit path reads its member id.
     */
    MemberFamily Mymemberfamily;
    private LoadingDialog loadingDialog;
    private final Handler dialogTimeoutHandler = new Handler();
    private final String mPageName = "SignDoctorVerificationActivity";
    /**
     * Trail of request names such as "#getMemberInfoById", reported and then cleared in onPause,
     * so each visit reports only its own requests.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";
    /**
     * Name parsed from the recognition reply (item 1); the kinship submit compares it with the
     * displayed name.
     */
    String trueName = "";
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Records when this visit began; onPause sends it as the start time.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");//获取当前系统时间
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the page title, the collected action trail, the current time as the end time,
        // and the accessTime saved in onResume.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "签约居民信息", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Cleared after reporting so the next resume/pause cycle starts empty.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdoctorverification);
        ViewUtils.inject(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("签约居民信息");
        setLeft(R.drawable.main_titlt_back, "返回");

        presenter = new BirthCertificatePresenter(this);
        authenfragmentPresenter = new AuthenfragmentPresenter(this);
        signPresenter = new SignPresenter(this);
        basicsPersenter = new BasicsPersenter(this);

        loadingDialog = new LoadingDialog(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_update
                .getLayoutParams();
        // The image keeps a 612:394 shape scaled to screen width against a 750-pixel base. On a
        // 1080-pixel-wide screen the height is 1080*394/750 = 567 and the width is 1080*612/750 =
        // 881. Multiplying before the integer division keeps the rounding loss to under one pixel.
        lp.height = dm.widthPixels * 394 / 750;
        lp.width = dm.widthPixels * 612 / 750;
        img_update.setLayoutParams(lp);

        externalFile = getExternalFilesDir("/idcard/");
        // The constant is compared first, so a missing "signto" extra takes the family-member
        // branch instead of throwing.
        if ("member".equals(getIntent().getStringExtra("signto"))) {
            tv_name.setText(user.getXm());
            tv_sfz.setText(user.getidno());
        } else {
            Mymemberfamily = (MemberFamily) getIntent().getSerializableExtra("memberfamily");
            // The member info comes back through setUserInfo, which fills the name and ID fields
            // and sets userinfo.
            basicsPersenter.getMemebereInfo(user, Mymemberfamily);//获取居民信息
            action.append("#getMemberInfoById");
        }

    }

    @OnClick(R.id.img_update)
    public void onPicClick(View v) {
        Intent intent = new Intent(this, CameraActivity.class);
        String savePath = externalFile.getAbsolutePath();
        if (!TextUtils.isEmpty(savePath)) {
            intent.putExtra("path", savePath);
        }
        // These checks test constant strings, so the name and type extras are added on every
        // click.
        if (!TextUtils.isEmpty("signverification.jpg")) {
            intent.putExtra("name", "signverification.jpg");
        }
        if (!TextUtils.isEmpty("idcardFront")) {
            intent.putExtra("type", "idcardFront");
        }
        // Request code 100 is what onActivityResult matches to recognise the camera's return.
        startActivityForResult(intent, 100);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      Log.e("TAG", "onActivityResult");
      //通过请求码和结果码判断相机页面的返回
      if (requestCode == 100&&resultCode==Activity.RESULT_OK) {

              // With RESULT_OK the returned intent is expected to carry a "path" extra naming the
              // saved photo.
              Bundle bundle = data.getExtras();
              String path = bundle.getString("path");
              bundle.getString("type");
              File file = new File(path);
              // The upload is started before the preview is decoded, so a failed decode below only
              // affects the preview, not the recognition request.
              presenter.scanningCardContract(user, 1, file);
              action.append("#scanningCardContract");
              Bitmap bitmap;
              FileInputStream isBm;
              // Any failure opening or decoding the file is only logged, and the image view keeps
              // its previous content.
              try {
                      isBm = new FileInputStream(file);
                      bitmap = BitmapFactory.decodeStream(isBm);
                      img_update.setImageBitmap(bitmap);
                      isBm.close();
              } catch (Exception e) {
                      e.printStackTrace();
              }

    }
      super.onActivityResult(requestCode, resultCode, data);
          
    }
    @OnClick(R.id.top_left)
    public void onTopClick(View v) {
        finish();
    }

    @Override
    public void request(String str, int opcode) {
        // Replies with any other opcode are ignored here.
        if (opcode == 102) {
            try {
                JSONObject json = new JSONObject(str);
                String content = json.optString("content");
                // The content is a '#'-separated record and needs at least six parts: index 1 is
                // the name, index 4 the address, index 5 the ID number. For "a#Name#b#c#Addr#ID",
                // item.length is 6, so the fields are filled. Shorter records leave every field
                // unchanged.
                if (content != null && !content.equals("") && content.contains("#")) {
                    String[] item = content.split("#");
                    if (item.length >= 6) {
                        trueName = item[1];
                        // For a relative the displayed name stays as loaded from the member
                        // record, so submit can compare it with the recognised name.
                        if (!getIntent().getStringExtra("signto").equals("kinship")) {
                            tv_name.setText(item[1]);
                        }

                        tv_sfz.setText(item[5]);
                        // Removing the key listener makes the recognised ID and registered address
                        // read-only.
                        tv_sfz.setKeyListener(null);

                        // The same address fills both the registered and the current address; only
                        // the current address remains editable.
                        tv_address_hj.setText(item[4]);
                        tv_address_hj.setKeyListener(null);

                        et_address_xz.setText(item[4]);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void checkLoginToast(String message) {
        MyTools.showToast(this, message);
    }

    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            if (loadingDialog != null)
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            // Each show replaces any earlier 10-second timer. If the dialog is still showing when
            // the timer fires, it is closed and a network warning is shown.
            dialogTimeoutHandler.removeCallbacksAndMessages(null);
            dialogTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        MyTools.showToast(SignDoctorVerificationActivity.this, "当前网络不稳定，请确定网络稳定再请求");

                    }
                }
            }, 10000);
        } else {
            // Hiding also cancels the pending timeout, so a later show cannot be dismissed by a
            // stale timer.
            dialogTimeoutHandler.removeCallbacksAndMessages(null);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick(View v) {
        // An empty ID field gets the hint to upload or type the card details before any other
        // check runs.
        if ("".equals(tv_sfz.getText().toString())) {
            MyTools.showToast(this, "请上传身份证照获取身份证信息或手动填写");
            return;
        }
        if (TextUtils.isEmpty(tv_sfz.getText().toString())) {
            MyTools.showToast(this, "身份证不能为空");
            return;
        } else if (!IDCardUtil.isIDCard(tv_sfz.getText().toString())) {
            MyTools.showToast(this, "身份证号不正确");
            return;
        } else if (TextUtils.isEmpty(tv_address_hj.getText().toString())) {
            MyTools.showToast(this, "户籍地址不能为空");
            return;
        } else {
            if (getIntent().getStringExtra("signto").equals("kinship")) {
                // The check passes when the displayed name is a suffix of the recognised name, for
                // example when both read the same.
                if (trueName.endsWith(tv_name.getText().toString())) {
                    showDialog = new ShowDialog(getContext());
                    View dialogView = getLayoutInflater().inflate(R.layout.youhui_dialog, null);
                    showDialog.showDialog(dialogView, 1, getWindowManager());
                    TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
                    TextView content = (TextView) dialogView.findViewById(R.id.dialog_content);
                    title.setText("温馨提示");
                    content.setText("您当前上传的信息与您亲友的信息不符，我们将帮您更新至您亲友的信息.");
                    dialogView.findViewById(R.id.cancelpay).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            showDialog.dismiss();

                        }
                    });
                    dialogView.findViewById(R.id.submitpay).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            showDialog.dismiss();
                            // user1 is the same object as user, so setting the member id changes
                            // the logged-in user held by this screen.
                            User user1 = user;
                            user1.setMemberId(Mymemberfamily.getFmMemberId());
                            // Saves using both the loaded relative record and the user carrying
                            // the relative's member id; the action is logged only after
                            // confirmation.
                            basicsPersenter.saveUserinfo(userinfo, user1);
                            action.append("#updateMemberInfo");
                        }
                    });

                } else {
                    MyTools.showToast(this, "身份证显示的姓名和亲友姓名不匹配，请到亲友信息修改");
                    return;
                }

            } else {
                showDialog = new ShowDialog(getContext());
                View dialogView = getLayoutInflater().inflate(R.layout.youhui_dialog, null);
                showDialog.showDialog(dialogView, 1, getWindowManager());
                TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
                TextView content = (TextView) dialogView.findViewById(R.id.dialog_content);
                title.setText("温馨提示");
                content.setText("您当前上传的信息与您之前实名认证的信息不符，我们将帮您更新至您的实名认证信息.");
                dialogView.findViewById(R.id.cancelpay).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showDialog.dismiss();

                    }
                });
                dialogView.findViewById(R.id.submitpay).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showDialog.dismiss();
                        // Sex is converted from text to a code before upload: "男" becomes 302001,
                        // "女" becomes 302003, and anything else becomes 302002. disActivity
                        // converts it back afterwards.
                        if (user.getSex().equals("男")) {
                            user.setSex("302001");
                        } else if (user.getSex().equals("女")) {
                            user.setSex("302003");
                        } else {
                            user.setSex("302002");
                        }
                        authenfragmentPresenter.startUpload(user, et_address_xz.getText().toString(),
                                tv_address_hj.getText().toString());
                        action.append("#updateMemberCA");
                    }
                });
            }

        }
    }

    @Override
    public String getBirthDate() {
      // Characters 7 to 14 of the ID are the birth date as yyyyMMdd, so 110101199003071234 gives
      // "1990-03-07". The field must hold at least 14 characters or substring throws.
      return tv_sfz.getText().toString().substring(6,10)+"-"+tv_sfz.getText().toString().substring(10,12)+"-"+tv_sfz.getText().toString().substring(12,14);
    }

    @Override
    public String getDomiciliaryAddress() {

        return tv_address_hj.getText().toString();
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {

        return preferencesUtil;
    }

    @Override
    public void disActivity() {
        // user1 aliases user, so the edits below change the in-memory user as well as the saved
        // copy.
        User user1 = user;
        // Maps the codes back to text: 302001 becomes "男", 302003 becomes "女", and any other value
        // becomes "未提供".
        if (user.getSex().equals("302001")) {
            user1.setSex("男");
        } else if (user.getSex().equals("302003")) {
            user1.setSex("女");
        } else {
            user1.setSex("未提供");
        }
        // The user is marked verified, given the same card type code that getCardTypeCode returns,
        // and stored as JSON under "user" before the contract request starts.
        user1.setVerified(1);
        user1.setCardTypeCode("5418001");
        preferencesUtil.saveString("user", JSONTools.userToJsonStr(user1));

        MyTools.showToast(this, "更改实名信息成功");
        // The doctor id comes from the launching intent's "doctorId" extra.
        signPresenter.addMemberContract(user, getIntent().getStringExtra("doctorId"));
        action.append("#addMemberContract");
    }
    @Override
    public void signStatus(String signStatus) {

        Intent data = getIntent();
        // "102" means the member's own contract and puts myContract "1"; any other status is
        // treated as a relative's contract with "2".
        if (signStatus.equals("102")) {
            MyTools.showToast(this, "为您签约成功");
            data.putExtra("myContract", "1");
        } else {
            data.putExtra("myContract", "2");
            MyTools.showToast(this, "为您的亲友签约成功");
        }
        // Result code 1 is returned with the launching intent plus the added extra, so the caller
        // still sees the extras it sent.
        setResult(1, data);
        finish();

    }

    @Override
    public String getName() {

        return tv_name.getText().toString();
    }

    @Override
    public String getSex() {

        // Reads userinfo, which is set only by setUserInfo; a code of 302001 or 302003 maps to
        // text, and anything else gives "未提供".
        if (userinfo.getSex().equals("302001")) {
            return "男";
        } else if (userinfo.getSex().equals("302003")) {
            return "女";
        } else {
            return "未提供";
        }

    }

    @Override
    public String getidon() {

        return tv_sfz.getText().toString();
    }

    @Override
    public String getRace() {

        return userinfo.getRace();
    }

    @Override
    public String getAddress() {

        return et_address_xz.getText().toString();
    }

    @Override
    public String getHeight() {

        // Numeric values are turned into strings by concatenating them with an empty string.
        return userinfo.getHeight() + "";
    }

    @Override
    public String getWeight() {

        return userinfo.getWeight() + "";
    }

    @Override
    public String getBMI() {

        return userinfo.getBmi();
    }

    @Override
    public String getsocialCardNo() {

        return userinfo.getsocialCardNo();
    }

    @Override
    public String getSJ() {

        return userinfo.getMobileTel();
    }

    @Override
    public String getSFZ() {

        return tv_sfz.getText().toString();
    }

    @Override
    public String getPhone() {

        // Unlike getSJ, which reads the loaded member record, this returns the logged-in user's
        // phone.
        return user.getMobileTel();
    }

    @Override
    public String getbloodType() {

        return userinfo.getBloodType();
    }

    @Override
    public void show(User user1) {
        // Requests a family contract using the loaded member record's id, the "doctorId" extra and
        // the flag "1", then logs the action.
        signPresenter.addFamilyMemberContract(user1, userinfo.getId(),
                getIntent().getStringExtra("doctorId"), "1");
        action.append("#addFamilyMemberContract");
    }

    @Override
    public String getXId() {

        // Identifies the request by the logged-in user's member id; the kinship confirm path may
        // already have overwritten it with the relative's id.
        return user.getMemberId();
    }

    /**
     * Upload progress is not shown here; this screen relies on showDialog for its loading
     * indicator.
     */
    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {


    }

    @Override
    public void relogin(String type) {


    }

    @Override
    public Context getContext() {

        return this;
    }

    /**
     * These login-form members return null because this screen has no such fields.
     */
    @Override
    public User getUser_2() {

        return null;
    }

    @Override
    public String getLoginName() {

        return null;
    }

    @Override
    public String getPwd() {

        return null;
    }

    @Override
    public String getSB() {

        return null;
    }

    /**
     * Unlike the null returns around it, the code, photo and social-card getters return an empty
     * string.
     */
    @Override
    public String getCode() {

        return "";
    }

    @Override
    public String getRePwd() {

        return null;
    }

    @Override
    public String getMobileTel() {

        return null;
    }

    @Override
    public void disDialog() {


    }

    @Override
    public String getCardTypeCode() {

        // Same card type constant that disActivity writes into the saved user.
        return "5418001";
    }

    @Override
    public void getSignStatus(String isSign, List<SignDoctorStatus> mdoctors) {


    }

    @Override
    public String getPhotoFileName() {

        return "";
    }

    @Override
    public String getPhotoFile() {

        return "";
    }

    @Override
    public void signDoctors(List<SignBean> signs, int type) {


    }

    @Override
    public String getSsCard() {

        return "";
    }

    @Override
    public void setUserInfo(User userInfo) {
        // Also fills the name and ID fields, which a later recognition reply may overwrite; the
        // name field stays unchanged when "signto" is "kinship".
        userinfo = userInfo;
        tv_name.setText(userInfo.getXm());
        tv_sfz.setText(userInfo.getidno());
    }

    @Override
    public String getICard() {
        // Returns the same field text as getidon and getSFZ.
        return tv_sfz.getText().toString();
    }

    @Override
    public void getGoodsList(List<Goods> goods, int type) {


    }

    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> info) {


    }

    @Override
    public void getBaby(List<Baby> baby) {


    }

}
