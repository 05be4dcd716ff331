/*
 * Drives the family-circle feature and a relative's profile through the app's screens under
 * Robolectric. circle() logs a member in and opens the kinship fragment from the profile fragment.
 * From there, invitations(), open() and search() reach the invitation and add-by-phone screens,
 * while adding by hand goes through dialogs read with TestMember.latestDialog, and listIn finds
 * the picker list inside them. A relative's profile is a PersonalInfoActivity whose pager pages
 * page() finds by fragment class. Screen text and toasts are checked along with the server store's
 * family, relatives, record and monitor tables.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection;

import static com.sms.smsmemberappjklh.smsmemberapp.TestMember.await;
import static com.sms.smsmemberappjklh.smsmemberapp.TestMember.shown;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ProfileJobsTest.addRecord;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ProfileJobsTest.text;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ProfileJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.AddFamilyActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.InvitedActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AllergiesFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.BasicsFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ConditionsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MedicationsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TreatmentsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.VaccineFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HeadPicCutActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** The family circle, and a relative's profile and records. */
@RunWith(RobolectricTestRunner.class)
public class KinshipJobsTest {

	/** Logs in and opens the family circle from the home page; returns its view once the list is loaded. */
	private static View circle(String mobile) throws Exception {
		// Each login builds a new home activity, so the fragments come from that member's
		// presenter.
		TestMember.login(mobile);
		shown(MainActivity.mainPresenter.getMyProfileFragment()).findViewById(R.id.friend_circle_img).performClick();
		View v = shown(MainActivity.mainPresenter.getKinshipFragment());
		// both start visible; the list's reply hides one
		await(() -> v.findViewById(R.id.lin_empty).getVisibility() != v.findViewById(R.id.lin_data).getVisibility());
		return v;
	}

	private static String rowName(View circle, int i) {
		ListView list = circle.findViewById(R.id.lv_kinship);
		// A fresh row view is built for the index, so the name reflects the adapter's current
		// data.
		return text(list.getAdapter().getView(i, null, list), R.id.tv_name);
	}

	private static int rows(View circle) {
		// The count comes from the adapter and not from the views on screen.
		return ((ListView) circle.findViewById(R.id.lv_kinship)).getAdapter().getCount();
	}

	/** Taps the circle's title corner and returns the intent of the invitations screen it starts. */
	private static Intent invitations(View circle) {
		circle.findViewById(R.id.tr_top).performClick();
		// The intent is consumed and returned, so the caller can build the screen with it and
		// later pass the screen's result back to the circle with receiveResult under the same
		// intent.
		return shadowOf((Activity) circle.getContext()).getNextStartedActivity();
	}

	private static InvitedActivity open(Intent invitations) {
		return Robolectric.buildActivity(InvitedActivity.class, invitations).setup().get();
	}

	/** Searches a phone number on the add-relative screen reached from the invitations screen. */
	private static AddFamilyActivity search(InvitedActivity invited, String mobile) {
		// serch_bt starts the add screen; the search itself runs on the keyboard action, and its
		// reply arrives later, so callers wait for the list or the toast.
		invited.findViewById(R.id.serch_bt).performClick();
		AddFamilyActivity add = Robolectric.buildActivity(AddFamilyActivity.class, shadowOf(invited).getNextStartedActivity()).setup().get();
		EditText phone = add.findViewById(R.id.edt_search);
		phone.setText(mobile);
		phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return add;
	}

	@Test
	public void inviteByPhoneAcceptAndDelete() throws Exception {
		// Each member has its own mobile number, so the store lookups by member id below stay
		// apart.
		Map<String, Object> a = TestMember.create("13900070011", "name", "周杰", "sex", "302001", "birthDate", "1985-06-12");
		Map<String, Object> b = TestMember.create("13900070012", "name", "吴昊", "sex", "302001", "birthDate", "1990-01-01");
		// a invites b by phone
		AddFamilyActivity add = search(open(invitations(circle("13900070011"))), "13900070012");
		// The result list has no adapter until the search reply is in.
		ListView found = add.findViewById(R.id.family_list);
		await(() -> found.getAdapter() != null);
		assertEquals("吴昊", text(found.getAdapter().getView(0, null, found), R.id.tv_name));
		// The row's add_bt sends the invitation; only the toast confirms that it was sent.
		found.getAdapter().getView(0, null, found).findViewById(R.id.add_bt).performClick();
		await(() -> "您的请求已发送，请等待对方回复".equals(ShadowToast.getTextOfLatestToast()));
		// b sees the invitation, accepts it and finds a in the circle
		View bCircle = circle("13900070012");
		// The circle view's context is b's home activity, which is needed later to deliver the
		// invitation screen's result.
		MainActivity bMain = (MainActivity) bCircle.getContext();
		// The corner shows 1 once b's pending invitations have loaded.
		await(() -> "1".equals(text(bCircle, R.id.tv_righttop)));
		Intent opened = invitations(bCircle);
		InvitedActivity invited = open(opened);
		ListView list = invited.findViewById(R.id.invited_list);
		await(() -> list.getAdapter() != null);
		assertEquals("周杰", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
		list.getAdapter().getView(0, null, list).findViewById(R.id.accept_bt).performClick();
		// A fresh row view is read on each poll, because the accept button's label changes only in
		// the adapter's data.
		await(() -> "已添加".equals(text(list.getAdapter().getView(0, null, list), R.id.accept_bt)));
		invited.findViewById(R.id.top_lt).performClick();
		// The result of the closed invitation screen is handed to b's home activity by hand under
		// the intent that opened it; the circle is then expected to reload and list a.
		shadowOf(bMain).receiveResult(opened, shadowOf(invited).getResultCode(), shadowOf(invited).getResultIntent());
		await(() -> rows(bCircle) == 1 && "周杰".equals(rowName(bCircle, 0)));
		// a finds b in the circle and deletes b
		View aCircle = circle("13900070011");
		// a's circle is loaded after b accepted, so b's row is already there.
		assertEquals("吴昊", rowName(aCircle, 0));
		ListView aList = aCircle.findViewById(R.id.lv_kinship);
		// The long-press listener is called directly with position 0 and a null view, which opens
		// the delete confirmation.
		aList.getOnItemLongClickListener().onItemLongClick(aList, null, 0, 0);
		TestMember.latestDialog().findViewById(R.id.btn_ok).performClick();
		await(() -> rows(aCircle) == 0);
		// Deleting removes the family rows of both members, not only the row of the one who
		// deleted.
		assertTrue(TestServer.get().store.where("family", "memberId", a.get("memberId")).isEmpty());
		assertTrue(TestServer.get().store.where("family", "memberId", b.get("memberId")).isEmpty());
	}

	@Test
	public void invitingAnUnregisteredPhoneIsRefused() throws Exception {
		TestMember.create("13900070014");
		AddFamilyActivity add = search(open(invitations(circle("13900070014"))), "13900079999");
		// An unknown number gives this toast, and the add screen closes itself.
		await(() -> "您要找的用户不存在，请手动添加亲友".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());
	}

	/** The first list inside a dialog's views. */
	private static ListView listIn(View v) {
		// Depth-first; returns the first ListView found, or null if there is none.
		if (v instanceof ListView) return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = listIn(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	@Test
	public void passportNumberIsNotReadAsResidentId() throws Exception {
		TestMember.create("13900070019");
		circle("13900070019").findViewById(R.id.btn_continueadd).performClick();
		View add = TestMember.latestDialog().getWindow().getDecorView();
		add.findViewById(R.id.rel_cardtype).performClick();
		ListView types = listIn(TestMember.latestDialog().getWindow().getDecorView());
		// Item 3 of the card-type picker is taken, and the next line checks that it is the
		// passport type.
		types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
		assertEquals("护照", text(add, R.id.tv_cardtype));
		// a number that reads as a resident ID gives no birthday or sex when the card is a passport
		type(add, R.id.edt_cardno, "110102196503012048");
		// Joining the two texts checks that both are blank in one assertion.
		assertEquals("", text(add, R.id.tv_birthday) + text(add, R.id.tv_sex));
	}

	/** The page of the relative's profile pager that is of the given class, once its view exists. */
	private static View page(PersonalInfoActivity info, Class<?> type) throws Exception {
		// Every fragment of the support manager is searched, and shown() waits for the match's
		// view; if no page has the class, the test fails with the class name.
		for (Fragment f : info.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return shown(f);
		}
		throw new AssertionError(type.getSimpleName());
	}

	@Test
	public void relativeAddedByHandWithProfileAndRecords() throws Exception {
		Map<String, Object> me = TestMember.create("13900070013", "name", "郑伟", "sex", "302001", "birthDate", "1988-03-02");
		View circle = circle("13900070013");
		MainActivity main = (MainActivity) circle.getContext();
		// add the mother by hand: name, relation, resident ID (which gives birth date and sex)
		circle.findViewById(R.id.btn_continueadd).performClick();
		// The dialog is kept, because the relation picker opens a second dialog, after which
		// latestDialog points at the picker.
		Dialog add = TestMember.latestDialog();
		type(add.getWindow().getDecorView(), R.id.edt_name, "张桂兰");
		type(add.getWindow().getDecorView(), R.id.edt_cardno, "110102196503012048");
		add.findViewById(R.id.rel_relation).performClick();
		ListView relations = listIn(TestMember.latestDialog().getWindow().getDecorView());
		// Relation 1 is the one the title later names before her name.
		relations.performItemClick(relations.getAdapter().getView(1, null, relations), 1, 1);
		add.findViewById(R.id.btn_ok).performClick();
		await(() -> rows(circle) == 1);
		Map<String, Object> mother = TestServer.get().store.find("relatives", "name", "张桂兰");
		// The birth date was never typed: it is derived from the ID number, as the add dialog
		// reads it.
		assertEquals("1965-03-01", mother.get("birthDate"));
		// her profile: open from the circle, edit and save
		ListView list = circle.findViewById(R.id.lv_kinship);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The controller is kept so the same screen can be recreated later.
		ActivityController<PersonalInfoActivity> infoScreen = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		PersonalInfoActivity info = infoScreen.get();
		assertEquals("母亲张桂兰的信息", text(info.getWindow().getDecorView(), R.id.title_text));
		View basics = page(info, BasicsFragment.class);
		await(() -> "张桂兰".equals(text(basics, R.id.tv_name)));
		// A relative's basics page shows the save bar and hides the smoking info.
		assertTrue(basics.findViewById(R.id.linear_save).isShown() && !basics.findViewById(R.id.tv_smokeinfo).isShown());
		assertEquals("1965-03-01", text(basics, R.id.tv_birthDate));
		type(basics, R.id.tv_height, "158");
		type(basics, R.id.tv_weight, "56");
		type(basics, R.id.tv_address, "北京市海淀区");
		basics.findViewById(R.id.linear_save).performClick();
		await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// mother is the store's row itself, read again without a new lookup, so the saved values
		// show in it.
		assertEquals("158", mother.get("height"));
		assertEquals("北京市海淀区", mother.get("address"));
		// one record of each kind, the name picked in the dictionaries
		Object[][] pages = {{ConditionsFragment2.class, "高血压", true, R.id.et_time, "symptoms"},
				{AllergiesFragment2.class, "青霉", true, R.id.et_time, "allergies"},
				{MedicationsFragment2.class, "ASPL", true, R.id.et_time, "medRecords"},
				{TreatmentsFragment2.class, "阑尾切除术", false, R.id.et_date, "treatments"},
				{VaccineFragment2.class, "乙肝", true, R.id.et_time, "vaccines"}};
		// Each row holds the page's fragment class, the dictionary text to pick, a flag passed on
		// to addRecord, the id of the date field and the store table that should gain one row.
		for (int i = 0; i < pages.length; i++) {
			Object[] p = pages[i];
			((ViewPager) info.findViewById(R.id.vp_info)).setCurrentItem(i + 1);
			// Pager page i + 1 is used because page 0 is the basics page.
			View v = page(info, (Class<?>) p[0]);
			// The hint is the empty-state text, so the page is ready before btn_add is tapped.
			await(() -> v.findViewById(R.id.tv_hint) != null && v.findViewById(R.id.tv_hint).isShown());
			v.findViewById(R.id.btn_add).performClick();
			addRecord(info, (String) p[1], (Boolean) p[2], (Integer) p[3], "2010-05-06");
			ListView rows = v.findViewById(R.id.lv_current);
			// Header views are counted by the adapter, so they are taken off before checking for
			// exactly one record.
			await(() -> rows.isShown() && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
			assertEquals(1, TestServer.get().store.where((String) p[4], "memberId", mother.get("memberId")).size());
		}
		// the screen made anew while the camera was in front, then the camera's picture; the visit is logged as mine
		Store store = TestServer.get().store;
		// The count before the recreate is kept, so the first new monitor row is at that index.
		int before = store.where("monitor", "pageName", "个人信息").size();
		infoScreen.recreate();
		// An OK result for request code 101 is delivered to the recreated instance, which must
		// still start the crop screen.
		shadowOf(infoScreen.get()).callOnActivityResult(101, Activity.RESULT_OK, null);
		assertEquals(HeadPicCutActivity.class.getName(), shadowOf(infoScreen.get()).getNextStartedActivity().getComponent().getClassName());
		// waitFor returns even when time runs out; a missing log row then fails at the get below.
		TestServer.waitFor(() -> store.where("monitor", "pageName", "个人信息").size() > before);
		// Both ids are compared as strings, so the test does not depend on how the store types
		// them.
		assertEquals(String.valueOf(me.get("memberId")), String.valueOf(store.where("monitor", "pageName", "个人信息").get(before).get("memberId")));
	}
}
