/*
 * Tests editing the member's own profile, lifestyle habits and head picture, real-name
 * authentication, and the health-record sections. Helpers write text straight into fields, pick
 * items from the latest popup list, make a gallery result from a JPEG written to the cache folder,
 * and drive the smoking panel and the `SearchActivity` add flow. Each test creates a member in the
 * server's store, logs in, opens a fragment and awaits toasts or field text. It then checks the
 * member map and the stored rows the app's requests changed. Activity hand-offs are followed by
 * hand: the test takes each started intent, builds the target activity, and passes its result back
 * with `receiveResult`.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import static com.sms.smsmemberappjklh.smsmemberapp.TestMember.await;
import static com.sms.smsmemberappjklh.smsmemberapp.TestMember.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HeadPicCutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Own profile with lifestyle and head picture, real-name authentication, my health info. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	public static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Picks item text from the list popup the screen just opened. */
	static void pick(String item) {
		// The popup most recently shown by the app must have a `ListView` as content, or the cast
		// throws.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared by equals, so the adapter must hold the label strings; every
			// matching item is clicked, not only the first.
			if (item.equals(list.getAdapter().getItem(i))) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
	}

	/** A small JPEG in the app's cache folder, as a gallery pick would return it. */
	public static Intent pickedPhoto() throws Exception {
		// The fixed file name means each call overwrites the previous picture.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
		// The picture is a 64 by 64 solid blue bitmap, saved as a JPEG at quality 90.
		Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Only the data URI is set; callers pass RESULT_OK themselves when delivering it.
		return new Intent().setData(Uri.fromFile(f));
	}

	/** Opens the smoking panel, marks the row with that label (or unmarks the marked one for null) and confirms. */
	private static void smoking(View v, String label) {
		v.findViewById(R.id.relatsmoke).performClick();
		// The panel is taken to be the latest dialog, the one the click above opened.
		View panel = TestMember.latestDialog().getWindow().getDecorView();
		for (int id : new int[]{R.id.rel_none, R.id.rel_month, R.id.rel_week, R.id.rel_day, R.id.rel_daymore, R.id.rel_chew}) {
			View r = panel.findViewById(id);
			// With null, the row whose check mark is visible is clicked, which clears that choice;
			// otherwise the row whose name equals the label is clicked.
			if (label == null ? r.findViewById(R.id.img_choose).getVisibility() == View.VISIBLE : label.equals(text(r, R.id.tv_name))) {
				r.performClick();
			}
		}
		panel.findViewById(R.id.btn_sure).performClick();
	}

	@Test
	public void editOwnProfileWithLifestyleAndHeadPicture() throws Exception {
		Map<String, Object> m = TestMember.create("13900070001");
		// This drinking row (lsType "2") is seeded so the lifestyle section has one habit before
		// any smoking is added.
		TestServer.get().store.table("lifeStyles").add(new LinkedHashMap<>(Map.of("id", TestServer.get().store.nextId(),
				"memberId", m.get("memberId"), "lsName", "没有饮酒", "lsDesc", "没有饮酒", "lsType", "2")));
		MainActivity main = TestMember.login("13900070001");
		main.findViewById(R.id.person_edit).performClick();
		View v = shown(MainActivity.mainPresenter.getPersonalInfoFragment());
		// The mobile number appearing marks the profile reply as handled.
		await(() -> text(v, R.id.tv_sj).equals("13900070001"));
		// profile: edit, save, and reload in a restarted main screen
		type(v, R.id.tv_name, "赵敏");
		v.findViewById(R.id.tv_sex).performClick();
		pick("女");
		type(v, R.id.tv_birthDate, "1990-05-06");
		type(v, R.id.tv_height, "168");
		type(v, R.id.tv_weight, "55");
		type(v, R.id.tv_address, "北京市朝阳区");
		v.findViewById(R.id.prensoninfobtn).performClick();
		await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("赵敏", m.get("name"));
		// Picking "女" is stored as sex code "302003" in the member map.
		assertEquals("302003", m.get("sex"));
		// A second main activity is built without logging in again, so the saved profile must come
		// back from the stored login.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.person_edit).performClick();
		View v2 = shown(MainActivity.mainPresenter.getPersonalInfoFragment());
		await(() -> text(v2, R.id.tv_name).equals("赵敏"));
		assertEquals("女", text(v2, R.id.tv_sex));
		assertEquals("1990-05-06", text(v2, R.id.tv_birthDate));
		assertEquals("168", text(v2, R.id.tv_height));
		// lifestyle: add, edit, delete a smoking habit
		assertTrue(!v2.findViewById(R.id.tv_smokeinfo).isShown());
		v2.findViewById(R.id.relat_center).performClick();
		await(() -> text(v2, R.id.tv_drinkinfo).equals("没有饮酒"));
		assertTrue(v2.findViewById(R.id.tv_smokeinfo).isShown());
		smoking(v2, "每天吸烟");
		await(() -> text(v2, R.id.tv_smokeinfo).equals("每天吸烟"));
		smoking(v2, "每周吸烟");
		await(() -> text(v2, R.id.tv_smokeinfo).equals("每周吸烟"));
		assertTrue(TestServer.get().store.where("lifeStyles", "memberId", m.get("memberId")).stream().anyMatch(r -> "每周吸烟".equals(r.get("lsName"))));
		smoking(v2, null);
		await(() -> text(v2, R.id.tv_smokeinfo).isEmpty());
		// Add, edit and delete leave only the seeded drinking row, so the edit replaced the
		// smoking row rather than adding one.
		assertEquals(1, TestServer.get().store.where("lifeStyles", "memberId", m.get("memberId")).size());
		// head picture: pick from the gallery, crop, upload, show
		v2.findViewById(R.id.img_title).performClick();
		TestMember.latestDialog().findViewById(R.id.tv_photowall).performClick();
		Intent gallery = shadowOf(again).getNextStartedActivity();
		// The gallery result goes back to the activity, which then starts the crop screen.
		shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, pickedPhoto());
		Intent crop = shadowOf(again).getNextStartedActivity();
		HeadPicCutActivity cut = Robolectric.buildActivity(HeadPicCutActivity.class, crop).setup().get();
		cut.findViewById(R.id.sure).performClick();
		// The crop screen's result is passed back, and only this step starts the upload awaited
		// next.
		shadowOf(again).receiveResult(crop, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
		await(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(String.valueOf(m.get("memberPic")).endsWith(".jpg"));
		// The saved login holds a local file URL for the head picture, while the server row holds
		// an uploaded ".jpg" name.
		assertTrue(JsonAnalysis.analysisLoginInfo(again.getPreferencesUtil().getString("user", "")).getHeadUrl().startsWith("file://"));
	}

	/** Opens real-name authentication from the side menu's certification button. */
	private static View authentication(String mobile) throws Exception {
		MainActivity main = TestMember.login(mobile);
		main.findViewById(R.id.certification).performClick();
		return shown(MainActivity.mainPresenter.getAuthenticationFragment());
	}

	@Test
	public void realNameAuthenticationWithPhoto() throws Exception {
		Map<String, Object> m = TestMember.create("13900070002");
		View v = authentication("13900070002");
		MainActivity main = (MainActivity) v.getContext();
		type(v, R.id.et_name, "钱芳");
		v.findViewById(R.id.tv_sex).performClick();
		pick("女");
		type(v, R.id.et_idcard, "110105198506121029");
		// The picture code is taken from the store, so the SMS request below is accepted.
		type(v, R.id.et_img_code, TestServer.get().store.newPictureCode());
		v.findViewById(R.id.bt_getvercode).performClick();
		// The SMS code exists in the store only after the request is handled, so it is awaited
		// before being typed.
		await(() -> TestServer.get().store.smsCodes.containsKey("13900070002"));
		type(v, R.id.et_vercode, TestServer.get().store.smsCodes.get("13900070002"));
		v.findViewById(R.id.img_photo).performClick();
		TestMember.latestDialog().findViewById(R.id.tv_photowall).performClick();
		// Unlike the head picture, the ID photo goes up straight from the gallery result, with no
		// crop step.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, pickedPhoto());
		await(() -> "上传证件照片成功".equals(ShadowToast.getTextOfLatestToast()));
		v.findViewById(R.id.btn_ok).performClick();
		await(() -> "上传实名制信息成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, m.get("verified"));
		assertEquals("110105198506121029", m.get("cardNo"));
		assertTrue(String.valueOf(m.get("picture")).endsWith(".jpg"));
		assertEquals(1, JsonAnalysis.analysisLoginInfo(main.getPreferencesUtil().getString("user", "")).getVerified());
	}

	@Test
	public void idNumberNotMatchingSexIsRefused() throws Exception {
		Map<String, Object> m = TestMember.create("13900070003");
		View v = authentication("13900070003");
		type(v, R.id.et_name, "孙强");
		v.findViewById(R.id.tv_sex).performClick();
		pick("男");
		type(v, R.id.et_idcard, "110105198506121029");
		v.findViewById(R.id.btn_ok).performClick();
		// The refusal toast is read without waiting, so this check is made before any request; the
		// same ID number was accepted with "女" in the test above.
		assertEquals("身份证号与性别不匹配", ShadowToast.getTextOfLatestToast());
		assertEquals(0, m.get("verified"));
	}

	/**
	 * Adds one record in the open add panel: the name is picked in SearchActivity (the first hit for
	 * the query, or the typed text when pick is false), then the date is typed and the panel saved.
	 */
	public static void addRecord(Activity host, String query, boolean pick, int dateId, String date) throws Exception {
		// The panel must already be the latest dialog when this is called.
		View add = TestMember.latestDialog().getWindow().getDecorView();
		add.findViewById(R.id.et_name).performClick();
		Intent search = shadowOf(host).getNextStartedActivity();
		// Tapping the name field starts `SearchActivity`, which is built here from that intent.
		SearchActivity sa = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		EditText et = sa.findViewById(R.id.et_search);
		et.setText(query);
		ListView hits = sa.findViewById(R.id.lv_search);
		if (pick) {
			// The first hit's view is built fresh, so the query must return at least one hit.
			hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
		} else {
			// The Done action returns the typed text as the name instead of a dictionary entry.
			et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		// Returning the search result to the host fills the panel's name before the date is typed
		// and the panel saved.
		shadowOf(host).receiveResult(search, shadowOf(sa).getResultCode(), shadowOf(sa).getResultIntent());
		type(add, dateId, date);
		add.findViewById(R.id.btn_add).performClick();
	}

	@Test
	public void myHealthInfoRecordsFromTheDictionaries() throws Exception {
		Map<String, Object> m = TestMember.create("13900070004", "name", "李华", "birthDate", "1980-02-03");
		MainActivity main = TestMember.login("13900070004");
		MainActivity.mAdapter.getView(6, null, null).performClick();
		View v = shown(MainActivity.mainPresenter.getPersonalInfoFragmentOne1());
		// Each row gives the section layout, the search query, whether to pick a hit, the date
		// field, the table, its name column and the expected stored name; for example "ASPL"
		// should pick "阿司匹林肠溶片".
		Object[][] sections = {{R.id.allergy_layout, "青霉", true, R.id.et_time, "allergies", "allergyName", "青霉素"},
				{R.id.vaccine_layout, "乙肝", true, R.id.et_time, "vaccines", "vaccineName", "乙肝疫苗"},
				{R.id.medications_layout, "ASPL", true, R.id.et_time, "medRecords", "medName", "阿司匹林肠溶片"},
				{R.id.conditions_layout, "高血压", true, R.id.et_time, "symptoms", "symptomName", "高血压"},
				{R.id.treatments_layout, "阑尾切除术", false, R.id.et_date, "treatments", "treatmentName", "阑尾切除术"}};
		// The add button stays hidden until a section is expanded.
		assertTrue(!v.findViewById(R.id.button_add).isShown());
		for (Object[] s : sections) {
			View sec = v.findViewById((Integer) s[0]);
			ListView list = sec.findViewById(R.id.health_list);
			sec.findViewById(R.id.relat_health).performClick();
			// A new member has no records, so each section first shows its empty list.
			await(() -> sec.findViewById(R.id.null_list).getVisibility() == View.VISIBLE);
			assertTrue(v.findViewById(R.id.button_add).isShown());
			v.findViewById(R.id.button_add).performClick();
			addRecord(main, (String) s[1], (Boolean) s[2], (Integer) s[3], "2015-06-01");
			// Each section saves one record, so its list must show exactly one row.
			await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
			Map<String, Object> row = TestServer.get().store.where((String) s[4], "memberId", m.get("memberId")).get(0);
			assertEquals(s[6], row.get(s[5]));
		}
		// Picking from the dictionary stores the entry's code along with its name.
		assertEquals("5259002", TestServer.get().store.where("symptoms", "memberId", m.get("memberId")).get(0).get("symptomCode"));
	}
}
