/*
 * Shows a profile page for the logged-in user or, when the hosting activity's intent carries a
 * "member" extra, for a family member: name, avatar, a completion bar, and a strip of five
 * labelled pages kept in step with a second pager whose adapter a presenter supplies through
 * setAdapter. Tapping the name or progress label starts the avatar flow. A new
 * PersonalHeadPicPresenterOne shows a chooser, onActivityResult receives the image and writes it
 * as JPEG to a fixed cache file, and upLoadPic is called. request then stores the returned file
 * name and calls startUpload, and disActivity applies the new picture. Visit actions collect in a
 * buffer that MonitorPresenter receives each time the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.ProgressInfoServer;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.PersonalHeadPicPresenterOne;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.PersonalInfoPresenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MainViewPagerTransformer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalHeadInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalInfoInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.GetPathFromUri4kitkat;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenters call back through PersonalInfoInterface and PersonalHeadInterface, and MainActivity
 * routes back presses here only while the fragment is registered between onStart and onPause.
 */
public class PersonalInfoProblemFragment3 extends BaseFragment implements PersonalInfoInterface,PersonalHeadInterface, MainActivity.BackHandledInterface {

    public final static String TAG = "PersonalInfoProblemFragment3";

    /**
     * Only assigned by onImageClick, so request and onActivityResult depend on a click having
     * created it first.
     */
    PersonalHeadPicPresenterOne personalHeadPicPresenter;
    /**
     * Created in initView with false as its second argument.
     */
    PersonalInfoPresenter3 personalInfoPresenter;
    private LoadingDialog loadingDialog;

    /**
     * Local path of the chosen image, set in onActivityResult and reset to null whenever the image
     * cannot be loaded or has the wrong extension; disActivity reads it after a successful upload.
     */
    private String picPath;
    /**
     * Server-side name taken from the "content" key of the upload response in request, and
     * returned to the presenter through getPhotoFileName.
     */
    private String fileName;
    private final String mPageName = "PersonalInfoProblemFragment3";
    /**
     * Receives "#upload" and "#uploadMemberHeadPic" tags during a visit; onHiddenChanged sends it
     * and then empties it.
     */
    private StringBuffer action = new StringBuffer();//用户行为记录
    private String accessTime = "";//访问开始时间

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // Marks the start of a visit, later sent as the access time when the fragment is hidden.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_personal_info_layout, container, false);
        // Injection has to run before initView, because every @ViewInject field is null until then
        // and initView uses them at once.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // On hide, reports the page name, the collected actions, the current time as end and
            // accessTime as start, then clears the buffer so the next visit starts empty.
            MonitorPresenter.updateMonitor(user,SApplication.model,
                    PackageUtils.versionName,
                    user.getMemberId(),
                    "个人信息",
                    action.toString(),
                    DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                    accessTime);
            action.delete(0,action.length());
        } else {
            // Shown again, so a new visit begins from now.
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @OnClick({R.id.tv_progress, R.id.btn_ask})
    public void onImageClick(View view) {
        // A fresh presenter per click replaces the earlier one, so later upload callbacks go to
        // the most recent instance.
        personalHeadPicPresenter = new PersonalHeadPicPresenterOne(PersonalInfoProblemFragment3.this);
        personalHeadPicPresenter.showChoosePhotoView();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("个人信息");
        setLeft(R.drawable.main_more);
        // initData runs first so the label pager and dots exist before the presenter is built.
        initData();
        personalInfoPresenter = new PersonalInfoPresenter3(this,false);
        loadingDialog = new LoadingDialog(getContext());
        // Name and avatar are set here only for the user's own profile; for a family member they
        // are left for setUser.
        if (getMemberFamily() == null) {
            tv_name.setText(user.getXm());
            if (!TextUtils.isEmpty(user.getHeadUrl()) && user.getHeadUrl().contains("file://")) {
                ImageLoader.getInstance().displayImage(user.getHeadUrl(), img_photo);
            } else if (!TextUtils.isEmpty(user.getHeadUrl())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
            } else {
                ImageLoader.getInstance().displayImage(null, img_photo);
            }
        }
        // Counts are keyed by memberId; an empty map or a missing key leaves the bar at its layout
        // default.
        Map<String, Integer> map = ProgressInfoServer.getInstance().map;
        if (map.isEmpty()) {
            return;
        }
        if (map.containsKey(user.getMemberId())) {
            // Divided by 7.0 so the count gives a fraction: 5 gives 0.714…, shown as 71%.
            setInfoProgress(map.get(user.getMemberId()) / 7.0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.view_top)
    public void onTopClick(View view) {
        Intent intent = new Intent("com.sms.smsmemberappjklh.permissions.MY_BROADCAST");
        // The permission argument limits delivery to receivers that hold that same permission.
        getContext().sendBroadcast(intent, "com.sms.smsmemberappjklh.permissions.MY_BROADCAST");
    }


    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    /**
     * Builds five label pages from the btn_main layout, in the order added, so index 0 to 4 on
     * this pager lines up with index 0 to 4 on vp_info through the two listeners below.
     */
    public void initData() {

        mImageViews = new ArrayList<>();
        View view = View.inflate(getContext(), R.layout.btn_main, null);
        TextView textView = (TextView) view.findViewById(R.id.btn_main);
        textView.setText("症状");
        View view1 = View.inflate(getContext(), R.layout.btn_main, null);
        textView = (TextView) view1.findViewById(R.id.btn_main);
        textView.setText("过敏史");
        View view2 = View.inflate(getContext(), R.layout.btn_main, null);
        textView = (TextView) view2.findViewById(R.id.btn_main);
        textView.setText("服药记录");
        View view3 = View.inflate(getContext(), R.layout.btn_main, null);
        textView = (TextView) view3.findViewById(R.id.btn_main);
        textView.setText("治疗手术");
        View view4 = View.inflate(getContext(), R.layout.btn_main, null);
        textView = (TextView) view4.findViewById(R.id.btn_main);
        textView.setText("接种疫苗");

        mImageViews.add(view);
        mImageViews.add(view1);
        mImageViews.add(view2);
        mImageViews.add(view3);
        mImageViews.add(view4);

        // true draws pages in reverse order while the transformer is applied.
        mViewPager.setPageTransformer(true, new MainViewPagerTransformer());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews == null ? 0 : mImageViews.size();
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewGroup) container).addView(mImageViews.get(position));
                // The returned key is the page view itself, which is what lets isViewFromObject
                // compare by identity.
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewGroup) container).removeView(mImageViews.get(position));
            }


            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // 初始化点
        for (int i = 0; i < mImageViews.size(); i++) {
            // One dot per page, 24 by 24 pixels with 12 pixel side margins; dot 0 starts as
            // selected because the pager opens on page 0.
            View v = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
            v.setPadding(6, 0, 6, 0);
            params.setMargins(12, 0, 12, 0);
            v.setLayoutParams(params);
            if (i != 0) {
                v.setBackgroundResource(R.drawable.crad_grid_not);
            } else {
                v.setBackgroundResource(R.drawable.crad_grid_ok);
            }
            mLinDots.addView(v);
        }
        // 页面监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Refreshes the dots and moves the info pager to the same index.
                changeDots();
                vp_info.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A limit of 4 on each side means all five info pages stay created once the pager is
        // populated.
        vp_info.setOffscreenPageLimit(4);
        vp_info.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Mirrors the selection back; ViewPager does not dispatch onPageSelected when the
                // item is already current, so the exchange between the two pagers ends after one
                // round.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changeDots() {
        // 轮训改点
        for (int i = 0; i < mLinDots.getChildCount(); i++) {
            View v = mLinDots.getChildAt(i);
            if (i != mViewPager.getCurrentItem()) {
                v.setBackgroundResource(R.drawable.crad_grid_not);
            } else {
                v.setBackgroundResource(R.drawable.crad_grid_ok);
            }

        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void request(String response, int requestCode) {
        // A null response is ignored; for a response such as {"content":"abc.jpg"}, fileName
        // becomes "abc.jpg" before startUpload is called; malformed JSON is printed and no upload
        // starts.
        if (null != response) {
            try {
                fileName = (new JSONObject(response)).optString("content");
                personalHeadPicPresenter.startUpload(user);
                action.append("#uploadMemberHeadPic");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(getContext(), msg);
    }

    @Override
    public void showDialog(boolean show) {
        if (show) {
            // The isShowing checks make repeated show or hide calls harmless.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void setAdapter(MyFrageStatePagerAdapter adapter) {

        // The info pager's pages come from a presenter, not from this fragment.
        vp_info.setAdapter(adapter);
    }

    public MemberFamily getMemberFamily() {
        // Reads the activity intent on every call; null means the page is for the logged-in user.
        if (getActivity().getIntent().getSerializableExtra("member") != null) {
            return (MemberFamily) getActivity().getIntent().getSerializableExtra("member");
        }
        return null;
    }

    public User getUser() {
        // For a family member, newUser is a copy of user that takes the member's id and memberId,
        // so the logged-in user's own fields stay as they are.
        User newUser = user;
        // Without a "member" extra the logged-in user object is returned unchanged.
        if (getMemberFamily() != null) {
            try {
                newUser = JsonAnalysis.analysisLoginInfo(JSONTools.userToJsonStr(user));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            newUser.setId(getMemberFamily().getId());
            newUser.setMemberId(getMemberFamily().getFmMemberId());
        }
        return newUser;
    }

    @Override
    public String getPhotoFile() {
        // The same cache path each time; onActivityResult overwrites this file with every newly
        // chosen image.
        return new File(SApplication.mCacheFile, "upload_head.jpg").getPath();
    }

    @Override
    public String getPhotoFileName() {
        return fileName;
    }

    @Override
    public String getMemberId() {
        // Resolves through getUser, so for a family member this is the member's fmMemberId.
        return getUser().getMemberId();
    }

    /**
     * Filled from the intent the first time disActivity needs it.
     */
    private MemberFamily family;

    @Override
    public void disActivity() {
        // Upload succeeded; the success toast appears in both branches.
        MyTools.showToast(getContext(), "上传头像成功");
        MainActivity mainActivity = (MainActivity) SApplication.getInstance().getActivityByName("MainActivity");
        // All three conditions must hold for the own-profile branch: MainActivity is registered,
        // picPath is non-empty, and no family member is shown; otherwise the local path goes onto
        // the family object.
        if (mainActivity != null && !TextUtils.isEmpty(picPath) && getMemberFamily() == null) {
            user.setHeadUrl("file://" + picPath);
            preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
            mainActivity.changePic(picPath);
        } else {
            if (family == null) {
                family = getMemberFamily();
            }
            family.setLocalPicPath(picPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Request code 101 takes the path of the presenter's mCurrentFile.
                    picPath = personalHeadPicPresenter.mCurrentFile.getPath();
                    MemoryCacheUtils.removeFromCache("file://" + picPath, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache("file://" + picPath, ImageLoader.getInstance().getDiskCache());
                    ImageLoader.getInstance().displayImage("file://" + picPath, img_photo, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Failure clears both picPath and the avatar so no upload starts from
                            // a bad file.
                            MyTools.showToast(getContext(), "文件错误，请重新选择");
                            picPath = null;
                            img_photo.setImageBitmap(null);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            try {
                                // Re-encodes the loaded bitmap as JPEG at quality 100 into the
                                // fixed upload file.
                                FileOutputStream out = new FileOutputStream(new File(SApplication.mCacheFile, "upload_head.jpg"));
                                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The tested path is getPhotoFile, whose name is upload_head.jpg, so
                            // the ".jpg" check is met and upLoadPic runs with "1".
                            if (getPhotoFile().contains(".png") || getPhotoFile().contains(".jpg") || getPhotoFile().contains(".PNG") || getPhotoFile().contains(".JPG")) {
                                personalHeadPicPresenter.upLoadPic(user, "1");
                                action.append("#upload");
                            } else {
                                MyTools.showToast(getContext(), "图片格式错误");
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    break;
                case 102:
                    // Request code 102 carries the picked image as a content Uri in the result
                    // intent; a missing intent or Uri only shows an error.
                    if (data == null) {
                        Toast.makeText(getContext(), "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ContentResolver resolver = getActivity().getContentResolver();
                    Uri originalUri = data.getData();
                    if (originalUri == null) {
                        MyTools.showToast(getContext(), "选择图片文件出错");
                        picPath = null;
                        img_photo.setImageBitmap(null);
                        return;
                    }
                    // From KitKat on, the Uri is resolved by the helper; earlier versions read the
                    // MediaStore DATA column of the first row.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        picPath = GetPathFromUri4kitkat.getPath(getContext(), originalUri);
                    } else {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = null;
                        try {
                            cursor = resolver.query(originalUri, proj, null, null, null);
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                picPath = cursor.getString(columnIndex);
                                cursor.close();
                                cursor = null;
                            }
                        } catch (Exception e) {

                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                    // Accepts only paths ending in .png, .PNG, .jpg or .JPG; for example "a.jpeg"
                    // or "a.Jpg" is rejected and clears picPath and the avatar.
                    if (picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".PNG") && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG"))) {
                        MyTools.showToast(getContext(), "文件错误，请重新选择");
                        picPath = null;
                        img_photo.setImageBitmap(null);
                        return;
                    }
                    ImageLoader.getInstance().displayImage("file://" + picPath, img_photo, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            MyTools.showToast(getContext(), "文件错误，请重新选择");
                            picPath = null;
                            img_photo.setImageBitmap(null);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Same flow as request code 101, except that a null bitmap skips both
                            // the file write and the upload.
                            if (loadedImage != null) {
                                try {
                                    FileOutputStream out = new FileOutputStream(new File(SApplication.mCacheFile, "upload_head.jpg"));
                                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (getPhotoFile().contains(".png") || getPhotoFile().contains(".jpg") || getPhotoFile().contains(".PNG") || getPhotoFile().contains(".JPG")) {
                                    personalHeadPicPresenter.upLoadPic(user, "1");
                                    action.append("#upload");
                                } else {
                                    MyTools.showToast(getContext(), "图片格式错误");
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    break;
            }
        }
    }

    @ViewInject(R.id.lin_frg_dots)
    private LinearLayout mLinDots;
    @ViewInject(R.id.vp_frg)
    private ViewPager mViewPager;
    private List<View> mImageViews;
    @ViewInject(R.id.img_title)
    private ImageView img_photo;
    @ViewInject(R.id.vp_info)
    private ViewPager vp_info;
    @ViewInject(R.id.view_progress)
    private TextView view_progress;
    @ViewInject(R.id.fm_frame)
    private FrameLayout frame;
    @ViewInject(R.id.btn_ask)
    private TextView tv_name;
    @ViewInject(R.id.tv_progress)
    private TextView tv_progress;

    /**
     * Sets the bar width and label from a fraction, as passed by initView. Before the frame has
     * been laid out (width 0), the update waits for the next pre-draw pass and uses a fixed 120dp
     * width.
     */
    public void setInfoProgress(final double progress) {
        if (frame == null) {
            return;
        }
        if (frame.getWidth() == 0) {
            view_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int progress_num = ScreenUtils.dip2px(120, getContext());
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_progress.getLayoutParams();
                    // Width is that share of 120dp converted to pixels, and the label the rounded
                    // percentage. For example, progress 1 gives one full 120dp bar and "100%".
                    layoutParams.width = (int) (progress_num * progress);
                    view_progress.setLayoutParams(layoutParams);
                    view_progress.setText(Math.round(progress * 100) + "%");
                    frame.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this draw pass, so the next pass draws with the new
                    // width.
                    return false;
                }
            });
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_progress.getLayoutParams();
        // Once laid out, width is a share of the frame; a 600 pixel frame at 0.5 gives 300 pixels
        // and "50%".
        layoutParams.width = (int) (frame.getWidth() * progress);
        view_progress.setLayoutParams(layoutParams);
        view_progress.setText(Math.round(progress * 100) + "%");
    }

    public void setUser(User user) {
        // Unlike initView, the head URL is always prefixed with BASEURL here.
        tv_name.setText(user.getXm());
        ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
    }

    @Override
    public void checkFail() {
        MyTools.showToast(getContext(), "上传头像失败");
    }

    @Override
    public void onBackPress() {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
        // Ends the analytics page started in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
    }

}
