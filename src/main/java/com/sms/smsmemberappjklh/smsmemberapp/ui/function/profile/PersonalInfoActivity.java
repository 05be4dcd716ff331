/*
 * Shows a profile screen either for the logged-in user or, when the intent carries a "member"
 * extra, for that family member. A six-tab strip (mViewPager with dot indicators) is kept in step
 * with vp_info, whose adapter a presenter supplies through setAdapter. Changing the head picture
 * runs click, photo chooser, camera (101) or gallery (102), crop (2001), then local display, then
 * a two-step upload. The first upload reply's "content" becomes fileName, and request then starts
 * the second step, which ends in disActivity. Between onResume and onPause, upload steps are
 * appended to action and sent with accessTime to MonitorPresenter, then cleared.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.PersonalHeadPicPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.PersonalInfoPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MainViewPagerTransformer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalHeadInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalInfoInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HeadPicCutActivity;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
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
 * Implements both view interfaces so the info presenter and the head-picture presenter call back
 * into this activity; they share picPath and fileName only through getPhotoFile and
 * getPhotoFileName.
 */
public class PersonalInfoActivity extends BaseFragmentActivity implements PersonalInfoInterface,PersonalHeadInterface {

	/**
	 * Bound to the view with id btn_ask; it shows the xm value of the user, or of the user passed
	 * to setUser.
	 */
	@ViewInject(R.id.btn_ask)
	private TextView tv_name;

	@ViewInject(R.id.vp_info)
	private ViewPager vp_info;
	@ViewInject(R.id.vp_frg)
	private ViewPager mViewPager;

	/**
	 * Created on each picture click, and again in onActivityResult for a camera result if it is
	 * still null.
	 */
	PersonalHeadPicPresenter personalHeadPicPresenter;
	private List<View> mImageViews;
	@ViewInject(R.id.lin_frg_dots)
	private LinearLayout mLinDots;
	@ViewInject(R.id.img_title)
	private ImageView img_photo;
	/**
	 * Server-side name taken from the "content" field of the first upload reply and handed back
	 * through getPhotoFileName for the second step.
	 */
	private String fileName;
	/**
	 * Local path of the picked, taken or cropped image; reset to null whenever picking or decoding
	 * fails.
	 */
	private String picPath;
	/**
	 * Member object returned to the caller as the activity result; filled only in disActivity
	 * after a successful upload for a member.
	 */
	private MemberFamily family;

	@ViewInject(R.id.tv_progress)
    private TextView tv_progress;
	@ViewInject(R.id.view_progress)
	private TextView view_progress;
	@ViewInject(R.id.fm_frame)
	private FrameLayout frame;
	private LoadingDialog loadingDialog;
	PersonalInfoPresenter personalInfoPresenter;

	private final String mPageName = "PersonalInfoActivity";
	/**
	 * Static, so it is shared by every instance of this activity; only getMemberFamily writes it.
	 */
	public static int source;

	/**
	 * Collects "#"-prefixed tags of the upload steps done since the last pause, sent and emptied
	 * in onPause.
	 */
	private StringBuffer action=new StringBuffer();
	/**
	 * Time this screen was last resumed; sent as the visit start in onPause.
	 */
	private String accessTime="";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_layout);
		ViewUtils.inject(this);
		// Runs after ViewUtils.inject because initView reads the injected views.
		initView(null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@OnClick({R.id.img_title,R.id.tv_progress})
	public void onImageClick(View v){
		// source is written only by getMemberFamily, which is called first here, so the value
		// checked belongs to this screen's "member" extra; the user's own profile is not checked.
		if(getMemberFamily() != null && source != 1){
			return;
		}
		// A fresh presenter per click, so its chooser state does not carry over between clicks.
		personalHeadPicPresenter = new PersonalHeadPicPresenter(this);
		personalHeadPicPresenter.showChoosePhotoView();

	}


	protected void onPause() {
		//添加统计内容
		AtyModule.getinstance().onPause(this);
		MobclickAgent.onPageEnd(mPageName);
		// Reports under the logged-in user's own member id, even when a family member is shown,
		// along with the collected actions and the resume-to-pause time span.
		MonitorPresenter.updateMonitor(this.user, SApplication.model, PackageUtils.versionName, this.user.getMemberId(),
				"个人信息", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
		// Cleared so the next pause reports only actions taken after this one.
		action.delete(0,action.length());
		super.onPause();

	}

	protected void onResume() {
		AtyModule.getinstance().onResume();
		MobclickAgent.onPageStart(mPageName);
		accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		super.onResume();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		setLeft(R.drawable.main_titlt_back);
		SApplication.getInstance().state=100;
		// Builds the tab strip, dots and pager listeners; vp_info gets its adapter later through
		// setAdapter.
		initData();
		personalInfoPresenter = new PersonalInfoPresenter(this, true);
		loadingDialog = new LoadingDialog(this);
		if(getMemberFamily()==null) {
			tv_name.setText(user.getXm());
			setTitle("个人信息");
			if (!TextUtils.isEmpty(user.getHeadUrl()) && user.getHeadUrl().contains("file://")) {
				ImageLoader.getInstance().displayImage(user.getHeadUrl(), img_photo);
			} else if (!TextUtils.isEmpty(user.getHeadUrl())) {
				ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
			} else {
				// A null URI makes ImageLoader drop any pending load for this view before the
				// default resource is set.
				ImageLoader.getInstance().displayImage(null, img_photo);
				img_photo.setImageResource(R.drawable.user_default_head_img);
			}
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Relation codes 0 to 11 map to labels; any other number leaves the label empty, and a
		// non-numeric relation makes parseInt throw.
		switch (Integer.parseInt(getMemberFamily().getRelation())) {
		case 0:
			sb.append("父亲");
			break;
		case 1:
			sb.append("母亲");
			break;
		case 2:
			sb.append("姐姐");
			break;
		case 3:
			sb.append("哥哥");
			break;
		case 4:
			sb.append("弟弟");
			break;
		case 5:
			sb.append("朋友");
			break;
		case 6:
			sb.append("妻子");
			break;
		case 7:
			sb.append("儿子");
			break;
		case 8:
			sb.append("女儿");
			break;
		case 9:
			sb.append("丈夫");
			break;
		case 10:
			sb.append("妹妹");
			break;
		case 11:
			sb.append("其它 ");
			break;
		}
		// The relation label is prefixed only for members whose source is 1, e.g. relation "1"
		// gives "母亲" + name + "的信息".
		if(getMemberFamily().getSource()==1){
			setTitle(sb.toString()+getMemberFamily().getName()+"的信息");
		}else{
			setTitle(getMemberFamily().getName()+"的信息");
		}
		// The bar is drawn only when the shared map holds the logged-in user's member id; the
		// ratio is statisticses out of 7, e.g. 5 gives 0.714.
		Map<String,Integer> map= ProgressInfoServer.getInstance().map;
		if(!map.isEmpty()){
			if(map.containsKey(user.getMemberId())){
                setInfoProgress(getMemberFamily().getStatisticses()/7.0);
			}

		}
	}

	@OnClick(R.id.top_back_layout)
	public void onTopClick(View v) {
		// Toolbar back returns result 10001 with the cached family field under "memberFamily"
		// whenever a member is shown.
		if(getMemberFamily()!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("memberFamily", family);
			intent.putExtras(bundle);
			setResult(10001, intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back sets result 10001 only when family was cached by a successful member
		// upload; the key event then still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(family!=null){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("memberFamily", family);
					intent.putExtras(bundle);
					setResult(10001, intent);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	public void initData() {
		// 初始化ViewPager
		mImageViews = new ArrayList<View>();
		View v = View.inflate(PersonalInfoActivity.this, R.layout.btn_main,
				null);
		((TextView)v.findViewById(R.id.btn_main)).setText("基本资料");
		View v1 = View.inflate(PersonalInfoActivity.this, R.layout.btn_main,
				null);
		((TextView)v1.findViewById(R.id.btn_main)).setText("症状");
		View v2 = View.inflate(PersonalInfoActivity.this, R.layout.btn_main,
				null);
		((TextView)v2.findViewById(R.id.btn_main)).setText("过敏史");
		View v3 = View.inflate(PersonalInfoActivity.this, R.layout.btn_main,
				null);
		((TextView)v3.findViewById(R.id.btn_main)).setText("服药记录");
		View v4 = View.inflate(PersonalInfoActivity.this, R.layout.btn_main,
				null);
		((TextView)v4.findViewById(R.id.btn_main)).setText("治疗手术");
		View v5 = View.inflate(PersonalInfoActivity.this, R.layout.btn_main,
				null);
		((TextView)v5.findViewById(R.id.btn_main)).setText("接种疫苗");
		mImageViews.add(v);
		mImageViews.add(v1);
		mImageViews.add(v2);
		mImageViews.add(v3);
		mImageViews.add(v4);
		mImageViews.add(v5);
		mViewPager.setPageTransformer(true, new MainViewPagerTransformer());
		// Adapter over the fixed list of six label views: instantiateItem adds the same instance
		// each time, destroyItem removes it, and isViewFromObject matches by identity.
		mViewPager.setAdapter(new PagerAdapter() {

			
            @Override
            public int getCount() {
            	return mImageViews == null ? 0 : mImageViews.size();
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewGroup) container).addView(mImageViews.get(position));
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

		// One 24px square dot per tab with 12px side margins; the first starts filled because the
		// pager opens on item 0.
		for (int i = 0; i < mImageViews.size(); i++) {
			// 循环创建底部的点
			View view = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24,
					24);
			view.setPadding(6, 0, 6, 0);
			params.setMargins(12, 0, 12, 0);
			view.setLayoutParams(params);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.crad_grid_ok);
			} else {
				view.setBackgroundResource(R.drawable.crad_grid_not);
			}
			mLinDots.addView(view);
		}

		// Selecting a tab repaints the dots and moves vp_info to the same index; vp_info mirrors
		// back, and ViewPager ignores setCurrentItem on the item already shown, so the pair does
		// not loop.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				changeDots();
				vp_info.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Keeps up to four pages on each side of the current one alive, so nearby tabs are not
		// rebuilt on every swipe.
		vp_info.setOffscreenPageLimit(4);
		vp_info.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

                mViewPager.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});




	}
	/**
	 * 修改信息条的状态
	 */
	private void changeDots() {
		// The dot whose index equals the current tab is filled and all others cleared, so it works
		// for any dot count.
		for (int i = 0; i < mLinDots.getChildCount(); i++) {
			View view = mLinDots.getChildAt(i);
			if (i != mViewPager.getCurrentItem()) {
				view.setBackgroundResource(R.drawable.crad_grid_not);
			} else {
				view.setBackgroundResource(R.drawable.crad_grid_ok);
			}
		}
	}


	@Override
	public void request(String res, int cmd) {
		// A null reply is ignored; otherwise "content" is stored as fileName before the second
		// upload step starts, and JSON that cannot be parsed shows the failure toast.
		if (res != null) {
			try {
				JSONObject j = new JSONObject(res);
				fileName = j.optString("content");
				personalHeadPicPresenter.startUpload(user);
				action.append("#uploadMemberHeadPic");
			} catch (JSONException e) {
				e.printStackTrace();
				checkFail();
			}
		}
	}

	@Override
	public void checkLoginToast(String toast) {
		MyTools.showToast(this, toast);
	}

	@Override
	public void checkFail() {
		MyTools.showToast(this, "上传头像失败");
	}

	@Override
	public void disActivity() {
		MyTools.showToast(this, "上传头像成功");
		MainActivity activity = (MainActivity) SApplication.getInstance().getActivityByName("MainActivity");
		// The logged-in user's own picture is persisted to preferences and pushed to MainActivity.
		// For a family member the local path is kept on the cached family object.
		if (activity != null && !TextUtils.isEmpty(picPath) && getMemberFamily() == null) {
			user.setHeadUrl("file://"+picPath);
			preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
			activity.changePic(picPath);
		}else{
			if(family==null){
				family=getMemberFamily();
			}
			if(family!=null){
				family.setLocalPicPath(picPath);
			}
		}
	}

	@Override
	public void showDialog(boolean isshow) {
		// Both branches return early on a null dialog and skip show or dismiss when it is already
		// in that state, so repeated calls are harmless.
		if(isshow){
			if (loadingDialog == null) {
				return;
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}else{
			if (loadingDialog == null) {
				return;
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

	}

	@Override
	public void loadingDialog(long count, long current, boolean isDownloading) {
		
	}

	@Override
	public String getMemberId() {
		// Goes through getUser_2, so it returns the member's fmMemberId while a member is shown
		// and the user's own id otherwise.
		return getUser_2().getMemberId();
	}

	@Override
	public String getPhotoFileName() {
		return fileName;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return this.preferencesUtil;
	}

	@Override
	public void setAdapter(MyFrageStatePagerAdapter adaper) {
		vp_info.setAdapter(adaper);
	}

	/**
	 * Reads and deserializes the intent extra on every call, returning null without it, and
	 * records the member's source in the static field as a side effect.
	 */
	public MemberFamily getMemberFamily(){
		MemberFamily member=null;
		if(getIntent().getSerializableExtra("member")!=null){
			member=(MemberFamily) getIntent().getSerializableExtra("member");
			source=member.getSource();
		}
		return member;
	}

	/**
	 * When a family member is shown, returns a copy of user that takes the member's id and
	 * fmMemberId; this.user keeps the logged-in user's own.
	 */
	public User getUser_2(){
		User user=this.user;
		if(getMemberFamily()!=null){
			try {
				// The copy is made by turning the user into JSON and parsing it back, so setting
				// the id fields below leaves this.user unchanged.
				user=JsonAnalysis.analysisLoginInfo(JSONTools.userToJsonStr(this.user));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			user.setId(getMemberFamily().getId());
			user.setMemberId(getMemberFamily().getFmMemberId());
		}
		return user;
	}
	@Override
	public String getPhotoFile() {
		return picPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; 101 is the camera, 102 the gallery and 2001 the
		// crop screen this activity starts.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				// Made again when the activity was recreated while the camera was in front; the
				// camera wrote to the presenter's fixed file either way.
				if (personalHeadPicPresenter == null) {
					personalHeadPicPresenter = new PersonalHeadPicPresenter(this);
				}
				picPath = personalHeadPicPresenter.mHeadPicPath;
				// The camera reuses one fixed file, so its memory and disk cache entries are
				// evicted to keep the old photo from being shown again.
				MemoryCacheUtils.removeFromCache("file://"+picPath, ImageLoader.getInstance().getMemoryCache());
				DiskCacheUtils.removeFromCache("file://"+picPath,ImageLoader.getInstance().getDiskCache());
				Intent in1=new Intent(this, HeadPicCutActivity.class);
				in1.putExtra("picpath", picPath);
				startActivityForResult(in1,2001);
				break;
			case 102:
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				if (originalUri == null) {
					MyTools.showToast(this, "选择图片文件出错");
					picPath=null;
					img_photo.setImageBitmap(null);
					return;
				}
				//Android 4.4 change
				if(Build.VERSION.SDK_INT<19){
					String[] proj = {MediaStore.Images.Media.DATA};
					picPath = null;
					Cursor cursor = null;
					try{
						cursor = resolver.query(originalUri, proj, null, null, null);
						if (cursor != null) {
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							picPath =  cursor.getString(column_index);
							cursor.close();
						}
					}
					catch(Exception e){

					}finally {
						if(cursor!=null&&!cursor.isClosed()){
							cursor.close();
						}

					}
				}
				else{
					picPath=GetPathFromUri4kitkat.getPath(this, originalUri);
				}

				// Only the extensions .png, .PNG, .jpg and .JPG reach the crop screen; for
				// example, "a.jpeg" is rejected and clears the image.
				if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
					Intent in2=new Intent(this, HeadPicCutActivity.class);
					in2.putExtra("picpath", picPath);
					startActivityForResult(in2, 2001);
				}
				else {
					MyTools.showToast(this, "文件错误，请重新选择");
					picPath = null;
					img_photo.setImageBitmap(null);
				}
				break;
			case 2001:
				// The crop screen returns the path of the cropped file under "picPath".
				picPath=data.getStringExtra("picPath");
				if(picPath!=null){
					ImageLoader.getInstance().displayImage("file://"+picPath, img_photo, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							MyTools.showToast(PersonalInfoActivity.this.getContext(), "文件错误，请重新选择");
							picPath = null;
							img_photo.setImageBitmap(null);

						}
						@Override
						public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
							// The upload starts only after the cropped file has decoded into a
							// bitmap; the extension test here uses contains, not endsWith.
							if (loadedImage != null) {
								if (getPhotoFile().contains(".png") || getPhotoFile().contains(".jpg") || getPhotoFile().contains(".PNG") || getPhotoFile().contains(".JPG")) {
									personalHeadPicPresenter.upLoadPic(user,"1");
									action.append("#upload");
								} else {
									MyTools.showToast(PersonalInfoActivity.this.getContext(), "图片格式错误");
								}
							}
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

				}
				break;
			}
			
		}

	}

	/**
	 * Writes the bitmap as JPEG at quality 100 into the "xingyicut" folder on external storage,
	 * named by the current millisecond time, and returns the File even when writing failed.
	 */
	public File saveImage(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "xingyicut");
		if (!dir.exists()) {
			dir.mkdir();
		}
		String photoName = System.currentTimeMillis() + ".jpg";
		File file = new File(dir, photoName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	double pro;
    /**
     * Rounds the ratio to two decimals, e.g. 0.714 becomes round(71.4)/100 = 0.71 and the text
     * reads "71%". A frame not yet laid out has width 0, so the bar is sized at pre-draw against a
     * fixed 120dp width; otherwise against the frame's width.
     */
    public void setInfoProgress(double pro){
		if(frame==null){
			return;
		}
		int width = frame.getWidth();
		this.pro= Math.round(pro * 100) / 100.0;
		if(width==0){
			view_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					int f=ScreenUtils.dip2px(120,getContext());
					FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)view_progress.getLayoutParams();
					params.width=(int)(f*PersonalInfoActivity.this.pro);
					view_progress.setLayoutParams(params);
					view_progress.setText((int)Math.round(PersonalInfoActivity.this.pro*100)+"%");
					frame.getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
		}else{
			FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)view_progress.getLayoutParams();
			params.width=(int)(frame.getWidth()*this.pro);
			view_progress.setLayoutParams(params);
			view_progress.setText((int)Math.round(this.pro*100)+"%");
		}
	}

	/**
	 * Shows a given user's name and head; a head URL that is empty or the literal text "null"
	 * falls back to the kinship default image.
	 */
	public void setUser(User user){
		tv_name.setText(user.getXm());
		if (!TextUtils.isEmpty(user.getHeadUrl()) && !user.getHeadUrl().equals("null")) {
			ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
		} else {
			ImageLoader.getInstance().displayImage(null, img_photo);
			img_photo.setImageResource(R.drawable.kinship_default_head_img);
		}

	}

}
