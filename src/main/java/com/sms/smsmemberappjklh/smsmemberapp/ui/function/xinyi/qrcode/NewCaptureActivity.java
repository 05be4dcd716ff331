/*
 * Scans a QR code with the camera, or decodes one from a gallery image, and turns an accepted URL
 * into a result for the calling screen. The camera runs from onStart until onStop, and decoded
 * text arrives at onScanQRCodeSuccess, which vetoes empty or non-URL text and passes the rest to
 * test. A type=1 code with visitno and patientid finishes at once with result code 111. A type=1
 * code with only an id goes to MydoctorPresenter for a doctor lookup, whose answer comes back
 * through checkDoctor and finishes with RESULT_OK and a Doctor extra. Most other
 * XinyiMydoctorInterface callbacks do nothing here.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.logger.Logger;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.XinyiMydoctorInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.CommonHelper;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PatternUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.StrUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCaptureActivity extends BaseActivity implements QRCodeView.Delegate,XinyiMydoctorInterface{

    private static final String TAG = NewCaptureActivity.class.getSimpleName();
    /**
     * Identifies the gallery pick in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    ZBarView mQRCodeView;
    /**
     * Gets "#checkScanningDoctor" appended for each doctor lookup started from a scan.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Created in initView with this activity as its view, so lookup results come back to
     * checkDoctor.
     */
    public MydoctorPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_qrcode);
        ViewUtils.inject(this);
        initView();
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
    }




    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }



    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("扫一扫");
        setRight("相册");
        setLeft(R.drawable.main_titlt_back);
        presenter = new MydoctorPresenter(this);
    }

    @OnClick(R.id.top_left_btn)
    public void onTopClick(View view) {
        finish();
    }

    @OnClick(R.id.top_right_btn)
    public void onTopRClick(View view) {
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(null)
                .maxChooseCount(1)
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build(), REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
    }

    /**
     * Buzzes for 200 ms on an accepted scan. This needs the VIBRATE permission.
     */
    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the scan frame after the picker closes. Only an OK result for the gallery
        // request gets decoded; a cancelled pick does nothing more.
        mQRCodeView.showScanRect();

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            String picturePath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            mQRCodeView.decodeQRCode(picturePath);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty or non-URL results return before vibrating, with spotting started again for the next code.
        if (CommonHelper.isEmpty(result) || (!CommonHelper.isUrl(result))) {
            ToastHelper.longShow("无法识别该二维码，请验证后再试");
            mQRCodeView.startSpot();
            return;
        }

        // Vibrates only for text that passed the empty and URL checks.
        vibrate();
        test(result);
        // Resumes decoding after handling, including after test has already called finish.
        mQRCodeView.startSpot();
    }

    /**
     * Splits the URL's parameters into a map. Only type "1" is accepted. With both visitno and
     * patientid present, the activity finishes with code 111 and both values as extras. Otherwise
     * an id starts a doctor lookup: for example, a map holding type=1 and id=42 calls
     * checkScanningDoctor with "42". Every rejecting branch shows the same toast and keeps the
     * activity open.
     */
    private void test(String result) {

        if (PatternUtil.isUrl(result)) {
            Map<String, String> urlSplit = StrUtils.urlSplit(result);
            if (urlSplit != null) {
                if (urlSplit.containsKey("type")) {
                    String type = urlSplit.get("type");
                    if ("1".equals(type)) {
                        if (urlSplit.containsKey("visitno") && urlSplit.containsKey("patientid")) {
                            Intent intent = new Intent();
                            intent.putExtra("visitno",urlSplit.get("visitno"));
                            intent.putExtra("patientid",urlSplit.get("patientid"));
                            setResult(111,intent);
                            finish();
                        } else if(urlSplit.containsKey("id")){
                            presenter.checkScanningDoctor(user, urlSplit.get("id"));
                            action.append("#checkScanningDoctor");
                        }else {
                            Toast.makeText(getApplicationContext(), "无法识别该二维码，请验证后再试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "无法识别该二维码，请验证后再试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "无法识别该二维码，请验证后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "无法识别该二维码，请验证后再试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "无法识别该二维码，请验证后再试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera failures are only logged; no message reaches the user.
        Logger.e(TAG, "打开相机出错");
    }

    /**
     * The search, list, dialog and loading callbacks of the interface do nothing in this activity.
     */
    @Override
    public void startSearch(String search, String province, String city, String region, String departName, String jobTitle, String skillName, String sex, int page, int dataCounts, String soreType) {

    }

    @Override
    public void setAdapter(List<Doctor> data, int loadType, int listSize) {

    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public void delSuccess(Doctor doctor) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void request(String param, int requestType) {

    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Hands the presenter this activity as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog(boolean isShow) {

    }

    @Override
    public void showLoading(int loadingType) {

    }

    @Override
    public void checkDoctor(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject content = jsonObject.optJSONObject("content");
                if (JsonAnalysis.getCheckMessage(result).code == 1) {
                    if (content != null) {
                        Doctor doctor = new Doctor();
                        doctor.setAge(content.optInt("age"));
                        doctor.setAssCount(content.optInt("assCount"));
                        doctor.setAssLevel(content.optString("assLevel"));
                        doctor.setDetailAddress(content.optString("detailAddress"));
                        // The head picture is read from the doctorHeadPic key, not headPic.
                        doctor.setHeadPic(content.optString("doctorHeadPic"));
                        doctor.setDoctorId(content.optString("doctorId"));
                        doctor.setEducation(content.optInt("education"));
                        doctor.setId(content.optString("id"));
                        doctor.setName(content.optString("name"));
                        doctor.setJobTitle(content.optInt("jobTitle"));
                        doctor.setSection(content.optString("section"));
                        doctor.setOrgName(content.optString("orgName"));
                        doctor.setSex(content.optString("sex"));
                        doctor.setOrgId(content.optString("orgId"));
                        doctor.setDoctorType(content.optString("doctorType"));
                        Intent intent = new Intent();
                        intent.putExtra("doctor",doctor);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                } else {
                    MyTools.showToast(this,"你扫描的医生信息不存在，请验证后再试");
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MyTools.showToast(this,"扫描失败，请验证后再试");
        }
    }

    @Override
    public void showNetWorkError(int networkState) {

    }

    @Override
    public void checkLoginToast(String result) {

    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void showMemberBanner(ArrayList<Url> result) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isDownloading) {

    }
}
