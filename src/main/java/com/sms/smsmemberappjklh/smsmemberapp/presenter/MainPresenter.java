/*
 * Drives the main screen. At construction it creates one instance of each content fragment, and
 * switchFragment shows them in a container: it hides whichever fragment carries
 * currentContentFragmentTag and shows or adds the requested one. It also builds a left SlidingMenu
 * attached to the activity (setSidebar), opens or toggles it, and records the open state in the
 * open field through listeners. The view's context must be a BaseFragmentActivity, since the
 * constructor and setSidebar cast it. setSidebar must run, or setMenu be called, before
 * openOrCloseView, which uses menu without a null check.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.KinshipFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AuthenticationFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderRecordFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MyOrderFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MyProfileFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoFragmentOne1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoProblemFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ReferralFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TestreportsFragment1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.WalletFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MyDoctorFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.Main2ActivityView;

public class MainPresenter {
	/**
	 * Set to 1 by the open listener and to 0 by the closed listener that openOrCloseView
	 * registers; it stays 0 until openOrCloseView has been called.
	 */
	public int open;
	/**
	 * Built by setSidebar or supplied through setMenu; null until one of them runs, in which case
	 * setMenuOpen does nothing.
	 */
	public SlidingMenu menu;
	private Thread thread;
	private long timer = 0;// 传进来的时间
	private long startTimer = 0;// 传进来的时间
	private long tempTime = 0;// 临时时间
	private Double distance = 0.0;// 距离
	private Double calories = 0.0;// 热量
	private Double velocity = 0.0;// 速度
	private int step_length = 0;// 步长
	private int weight = 0;// 体重
	private int total_step = 0;// 总计大约步数
	private Main2ActivityView activityView;
	/**
	 * Fetched once from the host activity in the constructor; both switchFragment overloads start
	 * their transactions on it and look fragments up by tag in it.
	 */
	private FragmentManager fragmentManager;
	private MyProfileFragment myProfileFragment;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoFragment PersonalInfoFragment;
	private PersonalInfoFragmentOne1 PersonalInfoFragmentOne1;
	private PersonalInfoProblemFragment3 PersonalInfoProblemFragment3;

	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderRecordFragment doctorOrderRecordFragment;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ReferralFragment referralFragment;

	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MyDoctorFragment MyDoctorFragment;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.KinshipFragment kinshipFragment;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AuthenticationFragment authenticationFragment;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MyOrderFragment myOrderFragment;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TestreportsFragment1 testreportsFragment1;
	private com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.WalletFragment walletFragment;

	public MyOrderFragment getMyOrderFragment() {
		return myOrderFragment;
	}

	public void setMyOrderFragment(MyOrderFragment myOrderFragment) {
		this.myOrderFragment = myOrderFragment;
	}

	public PersonalInfoFragmentOne1 getPersonalInfoFragmentOne1() {
		return PersonalInfoFragmentOne1;
	}

	public void setPersonalInfoFragmentOne1(PersonalInfoFragmentOne1 PersonalInfoFragmentOne1) {
		this.PersonalInfoFragmentOne1 = PersonalInfoFragmentOne1;
	}

	public PersonalInfoProblemFragment3 getPersonalInfoProblemFragment3() {
		return PersonalInfoProblemFragment3;
	}

	public void setPersonalInfoProblemFragment3(PersonalInfoProblemFragment3 PersonalInfoProblemFragment3) {
		this.PersonalInfoProblemFragment3 = PersonalInfoProblemFragment3;
	}

	public TestreportsFragment1 getTestreportsFragment1() {
		return testreportsFragment1;
	}

	public void setTestreportsFragment1(TestreportsFragment1 testreportsFragment1) {
		this.testreportsFragment1 = testreportsFragment1;
	}

	public AuthenticationFragment getAuthenticationFragment() {
		return authenticationFragment;
	}

	public void setAuthenticationFragment(AuthenticationFragment authenticationFragment) {
		this.authenticationFragment = authenticationFragment;
	}

	public SlidingMenu getMenu() {
		return menu;
	}

	public void setMenu(SlidingMenu menu) {
		this.menu = menu;
	}

	public MyProfileFragment getMyProfileFragment() {
		return myProfileFragment;
	}

	public com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ReferralFragment getReferralFragment() {
		return referralFragment;
	}

	public com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoFragment getPersonalInfoFragment() {
		return PersonalInfoFragment;
	}

	public com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderRecordFragment getDoctorOrderRecordFragment() {
		return doctorOrderRecordFragment;
	}

	public com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MyDoctorFragment getMyDoctorFragment() {
		return MyDoctorFragment;
	}

	public void setMyDoctorFragment(com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MyDoctorFragment myDoctorFragment) {
		MyDoctorFragment = myDoctorFragment;
	}

	public com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.WalletFragment getWalletFragment() {
		return walletFragment;
	}

	public com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.KinshipFragment getKinshipFragment() {
		return kinshipFragment;
	}

	/**
	 * Each fragment is created once here, so later switchFragment calls receive the same instances
	 * and can show them again instead of adding duplicates; the getters return these same
	 * instances.
	 */
	public MainPresenter(Main2ActivityView activityView) {
		this.activityView = activityView;
		// Throws ClassCastException if the view's context is not a BaseFragmentActivity.
		this.fragmentManager = ((BaseFragmentActivity) activityView.getContext()).getSupportFragmentManager();
		myProfileFragment = new MyProfileFragment();
		PersonalInfoFragment = new PersonalInfoFragment();
		PersonalInfoFragmentOne1 = new PersonalInfoFragmentOne1();
		PersonalInfoProblemFragment3 = new PersonalInfoProblemFragment3();
		doctorOrderRecordFragment = new DoctorOrderRecordFragment();
		referralFragment = new ReferralFragment();
		MyDoctorFragment = new MyDoctorFragment();
		kinshipFragment = new KinshipFragment();
		authenticationFragment = new AuthenticationFragment();
		myOrderFragment = new MyOrderFragment();
		testreportsFragment1 = new TestreportsFragment1();
		walletFragment = new WalletFragment();
	}

	/**
	 * Tag of the fragment shown last; null before the first switch, so the first call hides
	 * nothing.
	 */
	public String currentContentFragmentTag;

	/**
	 * 切换fragment（隐藏当前的，显示或添加新的），不能传入空的fragment对象
	 * 
	 * @param fragment
	 */
	public void switchFragment(int containerViewId, Fragment fragment, String tag) {
		// tag must not be null; asking for the fragment that is already current commits nothing.
		if (tag.equals(this.currentContentFragmentTag)) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The outgoing fragment is found by its tag rather than kept as a reference; if the
		// manager no longer holds it, nothing is hidden.
		if (currentContentFragmentTag != null) {
			Fragment currentFragment = fragmentManager.findFragmentByTag(currentContentFragmentTag);
			if (currentFragment != null) {
				fragmentTransaction.hide(currentFragment);
			}
		}
		// An instance added earlier is only shown again, which keeps its state and view; otherwise
		// it is added to containerViewId under tag, and that is what lets the tag-only overload
		// find it later.
		if (fragment != null && fragment.isAdded()) {
			fragmentTransaction.show(fragment);
		} else {
			fragmentTransaction.add(containerViewId, fragment, tag);
		}
		// The tag is recorded before the commit, so a repeat call for the same tag returns early
		// even while this transaction is still pending.
		this.currentContentFragmentTag = tag;
		// commitAllowingStateLoss does not throw when the activity has already saved its state, at
		// the cost that this switch can be lost if that saved state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 以tag为标识切换fragment，fragment须已通过该tag添加，否则不做切换。
	 * 
	 * @param containerViewId
	 * @param tag
	 * */
	public void switchFragment(int containerViewId, String tag) {
		// tag must not be null; the current tag is a no-op, as in the other overload.
		if (tag.equals(this.currentContentFragmentTag)) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (currentContentFragmentTag != null) {
			Fragment currentFragment = fragmentManager.findFragmentByTag(currentContentFragmentTag);
			if (currentFragment != null) {
				fragmentTransaction.hide(currentFragment);
			}
		}
		// Only fragments already in the manager under this tag can be shown. A tag never added
		// returns here, and the hide queued above is never committed, so the current fragment
		// stays visible and the current tag is unchanged.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			return;
		} else {
			// A fragment found by tag is normally already added, so the show branch is the usual
			// path.
			if (fragment != null && fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.add(containerViewId, fragment, tag);
			}
			this.currentContentFragmentTag = tag;
			fragmentTransaction.commitAllowingStateLoss();
		}

	}

	/**
	 * Formats a millisecond count as HH:MM:SS by prefixing each part with "00" and keeping its
	 * last two characters. Example: 3723500 ms gives 3723 s, hours 1, minutes 123/60 = 2, seconds
	 * 3, so "01:02:03"; the 500 ms remainder is dropped, and 100 hours or more keep only the last
	 * two hour digits (100 h gives "00").
	 */
	private String getFormatTime(long time) {
		long secondCount = time / 1000;
		long seconds = secondCount % 60;
		long minutes = (secondCount % 3600) / 60;
		long hours = secondCount / 3600;
		String second = "00" + seconds;
		second = second.substring(second.length() - 2);
		String minute = "00" + minutes;
		minute = minute.substring(minute.length() - 2);
		String hour = "00" + hours;
		hour = hour.substring(hour.length() - 2);
		return hour + ":" + minute + ":" + second;

	}

	/**
	 * 设置侧边栏
	 */
	public void setMenuOpen() {
		// Opens the menu while its view is not shown, otherwise toggles it.
		if (menu != null) {
			if (!menu.isShown()) {
				menu.showMenu();
			} else {
				menu.toggle();
			}

		}
	}

	/**
	 * 显示侧边栏
	 */
	public View setSidebar() {

		// Each call builds a new SlidingMenu and replaces the menu field. The behind offset is a
		// quarter of the display width, for example 270 px on a 1080 px wide display.
		menu = new SlidingMenu(activityView.getContext());
		menu.setMode(SlidingMenu.LEFT);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffset(((BaseFragmentActivity) activityView.getContext()).getWindowManager().getDefaultDisplay().getWidth() / 4);
		menu.setFadeDegree(0.55f);
		// The menu is attached to the host activity before its layout is set; the returned view is
		// the inflated main_slidingmenu layout, so its child views can be looked up.
		menu.attachToActivity((BaseFragmentActivity) activityView.getContext(), SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.main_slidingmenu);
		return menu.getMenu();
	}

	/**
	 * 打开关闭
	 */
	public void openOrCloseView() {
		// The listeners are set on every call before toggling, so open follows the menu state from
		// then on; toggle opens a closed menu and closes an open one.
		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
				open = 1;

			}
		});
		menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				open = 0;

			}
		});

		menu.toggle();

	}
}
