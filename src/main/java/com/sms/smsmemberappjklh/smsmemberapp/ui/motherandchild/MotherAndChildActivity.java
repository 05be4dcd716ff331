/*
 * Hosts a mother-and-child screen with two tabs, each a fragment in the fl_content container,
 * switched by two radio buttons. initFragment hides whichever fragments exist, then adds or shows
 * the chosen one. onCreate picks the starting tab from the intent, then resets the public static
 * child list and current child. onResume stamps an access start time, and onPause reports the
 * action buffer with that time and the pause time through MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
@SuppressWarnings("unused")
public class MotherAndChildActivity extends BaseFragmentActivity {
	@ViewInject(R.id.timeline)
	private RadioButton timeline;
	@ViewInject(R.id.mzshow)
	private RadioButton mzshow;

	private LinetimeFragment ltFragment;
	private ShowFragment showFragment;
	public static List<Child> childdetail; // 所有孩子的详情
	public static Child child; // 当前孩子的详情
	private static final String TAG = "MotherAndChildActivity1";
	private StringBuffer action = new StringBuffer();
	private String accessTime = "";

	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onResume(this);
		// Start of the visit, sent as the last argument of updateMonitor in onPause.
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		MobclickAgent.onPause(this);

		String model = SApplication.model;
		String version = PackageUtils.versionName;
		MonitorPresenter.updateMonitor(user, model, version, user.getMemberId(), "母子情深首页中间件", action.toString(),
				DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Emptied after each report so the next pause does not send the same actions again.
		action.delete(0, action.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motherandchilactivity);
		ViewUtils.inject(this);
		// "1" opens the timeline tab; any other value, or none (ChildDetailActivity and
		// SendPicActivity start this screen without one), opens the mzshow tab.
		if ("1".equals(getIntent().getStringExtra("position"))) {
			initFragment(0);
			timeline.setChecked(true);
		} else {
			initFragment(1);
			mzshow.setChecked(true);
		}
		// Runs after the first fragment is chosen and replaces both static fields on every
		// creation of this activity.
		initView();
	}

	private void initView() {
		childdetail = new ArrayList<Child>();
		child = new Child();
	}

	private void initFragment(int i) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// After the activity is recreated, the fragment manager restores fragments by tag, so
		// looking them up here reuses them instead of adding duplicates to fl_content.
		if (ltFragment == null) {
			ltFragment = (LinetimeFragment) getSupportFragmentManager().findFragmentByTag("linetime");
		}
		if (showFragment == null) {
			showFragment = (ShowFragment) getSupportFragmentManager().findFragmentByTag("show");
		}
		// Hiding both first leaves only the chosen fragment visible; on the first call neither
		// exists yet.
		hideFragment(ft);
		switch (i) {
		case 0:
			if (ltFragment == null) {
				ltFragment = new LinetimeFragment();
				// This tag must match the lookup in the null check above, or a recreated activity
				// would add a second timeline fragment.
				ft.add(R.id.fl_content, ltFragment, "linetime");
			} else {
				ft.show(ltFragment);
			}
			break;

		case 1:
			if (showFragment == null) {
				showFragment = new ShowFragment();
				ft.add(R.id.fl_content, showFragment, "show");
			} else {
				ft.show(showFragment);
			}
			break;
		// Any other index only hides both, leaving the container blank.
		default:
			break;
		}
		ft.commit();
	}

	private void hideFragment(FragmentTransaction ft) {
		if (ltFragment != null) {
			ft.hide(ltFragment);
		}
		if (showFragment != null) {
			ft.hide(showFragment);
		}
	}

	@OnClick(R.id.right)
	public void onrightClick(View v) {
		// Opens PopDialogActivity over this screen without finishing it.
		startActivity(new Intent(this, PopDialogActivity.class));
	}

	@OnClick(R.id.left)
	public void onLeftClick(View v) {
		this.finish();
	}

	@OnClick(R.id.timeline)
	public void ontimelineClick(View v) {
		initFragment(0);
	}

	@OnClick(R.id.mzshow)
	public void onmzshowClick(View v) {
		initFragment(1);
	}

}
