/*
 * Runs the mother-and-child section: the home screen with timeline and show wall, growth charts,
 * the baby profile, post detail and publishing photos, a voice clip and a video. home creates a
 * member (and optionally a baby) in the shared store, logs in and opens the section from the
 * profile tab; it waits for the header so tests start from a loaded screen. Posts are found either
 * in the store's conferences table (post) or in ShowFragment's static list (shown). Because that
 * list is static, tests wait for the wall's pending reply before ending. Album answers media
 * queries with one file, so the album screen has a picture to offer.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Bimp;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** Mother-and-child home, growth curves, baby profile, post detail, publishing photos and a video. */
@RunWith(RobolectricTestRunner.class)
public class MotherAndChildJobsTest {

	/** The device's image library as the album reads it: one picture. */
	public static class Album extends ContentProvider {
		/**
		 * Set before the provider is registered; query reads it for its only row.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		/**
		 * Any uri or selection gets the same single row. The projection must have exactly one
		 * column, or addRow throws IllegalArgumentException.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[]{path});
			return c;
		}
		/**
		 * Inserts, deletes and updates do nothing here; only query is used.
		 */
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Read at class load, which also starts the test server before any test.
	 */
	private static final Store st = TestServer.get().store;

	/**
	 * A timed-out wait still ends in an assertion failure.
	 */
	static void await(BooleanSupplier done) throws Exception {
		TestServer.waitFor(done);
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A user's tap on a word: the click goes to the clickable view that holds it. */
	static void tap(Activity a, int wordId) {
		// Walks up from the word to the first clickable ancestor, e.g. a label inside a clickable
		// bar. If none is clickable, the loop stops at the top view and clicks that.
		View v = a.findViewById(wordId);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}

	static Intent next(Activity a) throws Exception {
		// Peeks until an intent is queued, then takes it off the queue.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// A wrong screen fails here, before its views are looked up.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** A small PNG file, as a picture on the device: a colour pattern, so a filter changes it. */
	static File png(String name) throws Exception {
		// Written to the app's cache directory, so the file is readable by the app under test.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Each channel varies with position and stays below 256, e.g. pixel (10, 5) is rgb(60, 40,
		// 50); a uniform image would look the same after a filter.
		for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) b.setPixel(x, y, Color.rgb(x * 6, y * 8, x * y % 256));
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality argument has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** A new member (with a baby born months ago unless babyName is null), logged in, tapping 母子情深 on the home page. */
	static ActivityController<MotherAndChildActivity> home(String phone, String babyName, int months) throws Exception {
		// The name ends with the phone's last two digits, e.g. "...0001" gives "01".
		Map<String, Object> m = TestMember.create(phone, "name", "李" + phone.substring(9));
		if (babyName != null) {
			// The baby's birth date is the given number of months before today, so the age shown
			// depends on it.
			Map<String, Object> b = new LinkedHashMap<>(Map.of("id", st.nextId(), "memberId", m.get("memberId"), "babyName", babyName,
					"babySex", 1, "babyBirthdate", LocalDate.now().minusMonths(months).toString(), "babyHeadPic", ""));
			st.table("babies").add(b);
		}
		MainActivity main = TestMember.login(phone);
		// The entry is tapped on the profile fragment's view, which MainActivity's presenter
		// holds.
		MainActivity.mainPresenter.getMyProfileFragment().getView().findViewById(R.id.mother_and_child).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		// The section is opened with position "1".
		assertEquals("1", i.getStringExtra("position"));
		ActivityController<MotherAndChildActivity> c = Robolectric.buildActivity(MotherAndChildActivity.class, i).setup();
		// With no baby, the header shows the no-relative text instead of a name.
		await(() -> text(c.get(), R.id.headname).equals(babyName == null ? "还未添加亲友" : babyName));
		return c;
	}

	static Map<String, Object> post(Object memberId, String content) {
		// A linear scan that returns the first post by that member with that text, or null once it
		// is deleted.
		for (Map<String, Object> c : st.table("conferences")) {
			if (memberId.equals(c.get("memberId")) && content.equals(c.get("topicContent"))) return c;
		}
		return null;
	}

	/** Where the show wall lists the post with this text, or -1. */
	static int shown(String content) {
		// A static list that can be null before the wall first loads; it is checked on each pass.
		List<Child> l = ShowFragment.childshows;
		for (int i = 0; l != null && i < l.size(); i++) if (content.equals(l.get(i).getTopicContent())) return i;
		return -1;
	}

	/** Opens the show wall tab; its list (a static of ShowFragment) is new once the tab's view is there. */
	static void showWall(MotherAndChildActivity home) throws Exception {
		home.findViewById(R.id.mzshow).performClick();
		// The wall's list view exists only once the tab's fragment is shown.
		await(() -> home.findViewById(R.id.mz_show) != null);
	}

	/** A row of a list of the screen, as drawn. */
	static View row(Activity a, int listId, int i) {
		// Builds a fresh row from the adapter rather than reading an on-screen child.
		AbsListView l = a.findViewById(listId);
		return l.getAdapter().getView(i, null, l);
	}

	@Test
	public void homeShowsBabyTimelineAndShowWall() throws Exception {
		MotherAndChildActivity home = home("13900130001", "小满", 5).get();
		// A baby born five months ago is shown as five months old.
		assertTrue(text(home, R.id.baby_age).startsWith("出生5个月"));
		await(() -> text(home, R.id.taketext).equals("拍照上传"));
		// A new member has no timeline posts.
		assertEquals(0, ((AbsListView) home.findViewById(R.id.mz_timeline)).getAdapter().getCount());
		showWall(home);
		await(() -> shown("今天第一次自己走了五步") >= 0);
		// At first this other post is not on the wall.
		assertEquals(-1, shown("南瓜小米粥，宝宝吃光了"));
		// Tapping a post's topic reloads the wall with that topic only.
		row(home, R.id.mz_show, shown("今天第一次自己走了五步")).findViewById(R.id.topic_view).performClick();
		// After the reload every item has the tapped topic, and the first post is still there.
		await(() -> ShowFragment.childshows.stream().allMatch(c -> "宝宝成长".equals(c.getTopicName())));
		assertTrue(shown("今天第一次自己走了五步") >= 0);
	}

	/** The measured line (the first data set) of a growth chart, as the chart stand-in holds it. */
	static List<Entry> measured(LineChart chart) {
		try {
			// The chart's private data field is read by reflection; it is null until the chart is
			// given data.
			Field data = LineChart.class.getDeclaredField("data");
			data.setAccessible(true);
			LineData d = (LineData) data.get(chart);
			// Data set 0 is the measured line.
			return d == null ? null : d.getDataSets().get(0).getYVals();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void recreatedHomeKeepsOneTimeline() throws Exception {
		// After recreation exactly one timeline fragment may remain, not a restored one plus a
		// newly added one.
		ActivityController<MotherAndChildActivity> c = home("13900130061", "小安", 5);
		c.recreate();
		await(() -> text(c.get(), R.id.headname).equals("小安"));
		assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LinetimeFragment).count());
	}

	@Test
	public void heightAndWeightEntryShowsOnTheCurves() throws Exception {
		MotherAndChildActivity home = home("13900130011", "小禾", 8).get();
		LineChart chart = home.findViewById(R.id.baby_heigtht_line_chart);
		// Opening the development tab requests the growth data, which fills the charts.
		home.findViewById(R.id.mz_development_status_layout).performClick();
		await(() -> measured(chart) != null);
		// A new baby has no measurements, so the measured line is empty.
		assertTrue(measured(chart).isEmpty());
		home.findViewById(R.id.wh_input).performClick();
		View d = TestMember.latestDialog().findViewById(R.id.btn_bp_ok).getRootView();
		// The drag length is 200 dp in pixels, e.g. 200 px at density 1.0 or 300 px at 1.5.
		float cells = 20 * 10 * home.getResources().getDisplayMetrics().density;
		for (int id : new int[]{R.id.scale_mark1, R.id.scale_mark}) {
			View ruler = d.findViewById(id);
			// Each ruler gets a press and a leftward drag of that length, without a release.
			ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
			ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300 - cells, 10, 0));
		}
		// After the drags the dialog reads 80 for height and 6 for weight.
		assertEquals("80", ((TextView) d.findViewById(R.id.hight)).getText().toString());
		assertEquals("6", ((TextView) d.findViewById(R.id.weight)).getText().toString());
		d.findViewById(R.id.btn_bp_ok).performClick();
		await(() -> !measured(chart).isEmpty());
		Entry e = measured(chart).get(0);
		assertEquals(80f, e.getVal(), 0);
		// The point's x index is 8, the baby's age in months.
		assertEquals(8, e.getXIndex());
		assertEquals(6f, measured(home.findViewById(R.id.baby_weight_line_chart)).get(0).getVal(), 0);
	}

	@Test
	public void babyAddedAndEdited() throws Exception {
		ActivityController<MotherAndChildActivity> c = home("13900130021", null, 0);
		MotherAndChildActivity home = c.get();
		// The corner button opens the add menu.
		home.findViewById(R.id.right).performClick();
		open(PopDialogActivity.class, shadowOf(home).getNextStartedActivity()).findViewById(R.id.addpic).performClick();
		// With no relative the add-photo entry only shows a toast.
		assertEquals("请先前往亲友圈添加亲友", ShadowToast.getTextOfLatestToast());
		// No screen of the app starts the add mode (its titles send users to 亲友圈): it is opened as its caller would.
		String birth = LocalDate.now().minusMonths(3).toString();
		// Each step is mode, name and birth date; a null date keeps the stored one.
		String[][] steps = {{"1", "小米", birth}, {"2", "小米粒", null}};
		for (String[] step : steps) {
			// In edit mode the profile editor is opened by tapping the baby's picture on the home
			// screen.
			if (step[0].equals("2")) home.findViewById(R.id.muzi_headpic).performClick();
			AddOneChildActivity one = open(AddOneChildActivity.class, step[0].equals("1")
					? new Intent(home, AddOneChildActivity.class).putExtra("position", "1") : shadowOf(home).getNextStartedActivity());
			assertEquals(step[0], one.getIntent().getStringExtra("position"));
			// The edit screen opens with the name saved in step 1.
			if (step[2] == null) assertEquals("小米", text(one, R.id.et_babyname));
			((TextView) one.findViewById(R.id.et_babyname)).setText(step[1]);
			if (step[2] != null) ((TextView) one.findViewById(R.id.baby_birthday)).setText(step[2]);
			assertEquals("下一步", text(one, R.id.button_right));
			// The label itself is not clickable, so the tap goes to its clickable parent.
			tap(one, R.id.button_right);
			AddTwoChildActivity two = open(AddTwoChildActivity.class, shadowOf(one).getNextStartedActivity());
			// Girl is picked when adding and boy when editing, so the stored sex must change.
			two.findViewById(step[0].equals("1") ? R.id.choice_girl : R.id.choice_boy).performClick();
			assertEquals("完成", text(two, R.id.button_right));
			tap(two, R.id.button_right);
			// Finishing the second screen also finishes the first.
			await(() -> two.isFinishing() && one.isFinishing());
			// Resuming the home screen reloads the header.
			c.pause().resume();
			await(() -> text(home, R.id.headname).equals(step[1]));
		}
		Map<String, Object> b = st.find("babies", "memberId", st.find("members", "mobile", "13900130021").get("memberId"));
		assertEquals("小米粒", b.get("babyName"));
		// The boy choice from the edit step is stored as 1.
		assertEquals(1, b.get("babySex"));
		// The birth date from step 1 survives the edit, which did not set one.
		assertEquals(birth, b.get("babyBirthdate"));
	}

	@Test
	public void postDetailCommentPraiseImagesAndDelete() throws Exception {
		MotherAndChildActivity home = home("13900130031", "小桃", 6).get();
		Map<String, Object> m = st.find("members", "mobile", "13900130031");
		// The PNG bytes are saved on the server, and the returned name is used as the post's
		// photo.
		String photo = TestServer.get().saveFile("p.png", Files.readAllBytes(png("p.png").toPath()));
		// The post is put straight into the store with one photo and shown status.
		st.table("conferences").add(new LinkedHashMap<>(Map.of("id", st.nextId(), "memberId", m.get("memberId"),
				"babyId", st.find("babies", "memberId", m.get("memberId")).get("id"), "releaseType", "1", "photoItems", photo,
				"topicCode", 2, "topicName", "萌宝日常", "topicContent", "会翻身了", "showStatus", "1", "createDate", Store.now())));
		showWall(home);
		await(() -> shown("会翻身了") >= 0);
		int i = shown("会翻身了");
		row(home, R.id.mz_show, i).findViewById(R.id.only_one_pic).performClick();
		// The single picture opens the image pager at 1 of 1.
		assertEquals("1/1", text(open(ImagePagerActivity.class, shadowOf(home).getNextStartedActivity()), R.id.indicator));
		row(home, R.id.mz_show, i).findViewById(R.id.show_layout).performClick();
		ChildDetailActivity d = open(ChildDetailActivity.class, shadowOf(home).getNextStartedActivity());
		// The pager's first child holds the image views.
		ViewGroup pager = (ViewGroup) ((ViewGroup) d.findViewById(R.id.viewpager)).getChildAt(0);
		// The detail is ready once the comment count and the first image are both in.
		await(() -> text(d, R.id.comment_count).equals("共0条评论") && pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		// a tap on the empty field starts typing: the keyboard stays and nothing is sent
		InputMethodManager keyboard = (InputMethodManager) d.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is raised first, so the check can see it is left up.
		keyboard.showSoftInput(d.findViewById(R.id.comment), 0);
		d.findViewById(R.id.comment).performClick();
		// A tap on the empty comment field sends nothing and leaves the keyboard up.
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		((TextView) d.findViewById(R.id.comment)).setText("真可爱");
		// With text in it, the same tap sends the comment.
		d.findViewById(R.id.comment).performClick();
		await(() -> text(d, R.id.comment_count).equals("共1条评论"));
		d.findViewById(R.id.click_zan).performClick();
		// The praise button's label becomes the new count.
		assertEquals("1", text(d, R.id.click_zan));
		d.findViewById(R.id.left).performClick();
		// Back sends the praise; the wait ends when the store holds this member's reply row of
		// type "2".
		await(() -> st.table("conferenceReplies").stream().anyMatch(r -> "2".equals(r.get("type")) && m.get("memberId").equals(r.get("memberId"))));
		// The wall's cached item has picked up both counts.
		assertEquals(1, ShowFragment.childshows.get(i).getPraiseNum());
		assertEquals(1, ShowFragment.childshows.get(i).getCommentNum());

		// The timeline tab is opened; the baby block then loads the member's own posts.
		home.findViewById(R.id.timeline).performClick();
		home.findViewById(R.id.baby_pic_layout).performClick();
		await(() -> ((AbsListView) home.findViewById(R.id.mz_timeline)).getAdapter().getCount() == 1);
		row(home, R.id.mz_timeline, 0).findViewById(R.id.lintime_content).performClick();
		ChildDetailActivity own = open(ChildDetailActivity.class, shadowOf(home).getNextStartedActivity());
		// Deleting the post starts a new home screen and finishes the old one.
		own.findViewById(R.id.delete_detail).performClick();
		MotherAndChildActivity again = open(MotherAndChildActivity.class, next(own));
		assertNull(post(m.get("memberId"), "会翻身了"));
		assertTrue(home.isFinishing());
		// The new home opens on the show wall tab.
		assertTrue(((RadioButton) again.findViewById(R.id.mzshow)).isChecked());
		await(() -> !ShowFragment.childshows.isEmpty()); // the new wall's reply handled here, not in the next test's set-up
	}

	@Test
	public void photosPickedCroppedFilteredAndPublished() throws Exception {
		MotherAndChildActivity home = home("13900130041", "小果", 10).get();
		Object memberId = st.find("members", "mobile", "13900130041").get("memberId");
		// The path is set before registration, so the first query returns this file.
		Album.path = png("album.png").getPath();
		// Registered under the media authority, so the album's media query reaches Album.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		home.findViewById(R.id.right).performClick();
		PopDialogActivity pop = open(PopDialogActivity.class, shadowOf(home).getNextStartedActivity());
		pop.findViewById(R.id.addpic).performClick();
		AlbumActivity album = open(AlbumActivity.class, shadowOf(pop).getNextStartedActivity());
		GridView grid = album.findViewById(R.id.album_grid);
		// The grid has two cells for the one picture; cell 1 is the one that is toggled.
		assertEquals(2, grid.getAdapter().getCount());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.toggle_button).performClick();
		album.findViewById(R.id.button_right).performClick();
		PhotoHandleDefaultActivity edit = open(PhotoHandleDefaultActivity.class, shadowOf(album).getNextStartedActivity());
		// The picked bitmap is kept to compare after a filter step with no choice made.
		Bitmap picked = Bimp.tempSelectBitmap.get(0).getBitmap();
		edit.findViewById(R.id.filter_pic).performClick();
		edit.findViewById(R.id.filter_pic_ok).performClick();
		assertTrue(picked.sameAs(Bimp.tempSelectBitmap.get(0).getBitmap())); // no filter chosen: the photo is kept as picked
		edit.findViewById(R.id.filter_pic).performClick();
		// This time a filter is chosen before confirming.
		edit.findViewById(R.id.pic_reminiscence_layout).performClick();
		edit.findViewById(R.id.filter_pic_ok).performClick();
		edit.findViewById(R.id.baby_shear_bt).performClick();
		// Idling lets the crop view lay out before a ratio is picked.
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.pic_1_1).performClick();
		edit.findViewById(R.id.shear_ok).performClick();
		Bitmap cropped = Bimp.tempSelectBitmap.get(0).getBitmap();
		// The 1:1 crop leaves a square picture.
		assertEquals(cropped.getWidth(), cropped.getHeight());
		edit.findViewById(R.id.send).performClick();
		SendPicActivity send = open(SendPicActivity.class, next(edit));
		GridView topics = send.findViewById(R.id.topic_gridview);
		await(() -> topics.getAdapter() != null);
		// Topic 2 is stored as the post's topic name checked below.
		topics.performItemClick(topics.getAdapter().getView(2, null, topics), 2, 2);
		send.findViewById(R.id.button_right).performClick();
		// Publishing without text is refused with a toast.
		assertEquals("请输入发表的文字内容", ShadowToast.getTextOfLatestToast());
		send.findViewById(R.id.record_lay).performClick();
		View record = TestMember.latestDialog().findViewById(R.id.record_bt);
		// a brief tap, released before the long press that starts recording, records nothing
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// A long press starts recording, and the looper then runs 3.5 seconds before release.
		record.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		// Releasing stops the recording and uploads it; 3 is stored as its length.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		await(() -> "录音上传成功".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) send.findViewById(R.id.conference_content)).setText("第一次去公园");
		// The address row starts the locate screen.
		send.findViewById(R.id.addr_lay).performClick();
		Intent locate = shadowOf(send).getNextStartedActivity();
		MZLocateActivity loc = open(MZLocateActivity.class, locate);
		((TextView) loc.findViewById(R.id.locate_addr)).setText("昆明市翠湖公园");
		loc.findViewById(R.id.button_right).performClick();
		// The locate screen's result is handed back by hand, since the two activities are not
		// linked here.
		shadowOf(send).receiveResult(locate, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
		send.findViewById(R.id.button_right).performClick();
		MotherAndChildActivity after = open(MotherAndChildActivity.class, next(send));
		Map<String, Object> p = post(memberId, "第一次去公园");
		assertEquals("亲子时光", p.get("topicName"));
		assertEquals("昆明市翠湖公园", p.get("address"));
		// The photo is saved on the server as a PNG name.
		assertTrue(((String) p.get("photoItems")).endsWith(".png"));
		assertEquals("3", p.get("voiceTime"));
		try (InputStream voice = new URL(IBase.BABYVOICE + p.get("voice")).openStream()) {
			// The uploaded voice file begins with the RIFF header of a WAV file.
			assertEquals("RIFF", new String(voice.readNBytes(4)));
		}
		await(() -> shown("第一次去公园") >= 0);
		after.findViewById(R.id.timeline).performClick();
		// The timeline tab loads after its view exists; the new post is its only item.
		await(() -> after.findViewById(R.id.mz_timeline) != null
				&& ((AbsListView) after.findViewById(R.id.mz_timeline)).getAdapter().getCount() == 1);
		assertEquals("小果", text(after, R.id.headname));
	}

	@Test
	public void videoPublished() throws Exception {
		MotherAndChildActivity home = home("13900130051", "小树", 12).get();
		home.findViewById(R.id.right).performClick();
		PopDialogActivity pop = open(PopDialogActivity.class, shadowOf(home).getNextStartedActivity());
		pop.findViewById(R.id.addvedio).performClick();
		AddVedioActivity add = open(AddVedioActivity.class, shadowOf(pop).getNextStartedActivity());
		add.findViewById(R.id.choose_vedio).performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		// A small file with an mp4 box name is enough to be picked as a video.
		File clip = new File(add.getCacheDir(), "clip.mp4");
		Files.write(clip.toPath(), "ftypmp42 video".getBytes());
		Uri uri = Uri.fromFile(clip);
		// A frame is registered for this uri, so the thumbnail the app extracts from it is not
		// null.
		ShadowMediaMetadataRetriever.addFrame(add, uri, 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
		// The picker's result carries the clip's uri as its data.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		SendPicActivity send = open(SendPicActivity.class, next(add));
		// A picked video shows the video view on the publish screen.
		assertEquals(View.VISIBLE, send.findViewById(R.id.video_view).getVisibility());
		((TextView) send.findViewById(R.id.conference_content)).setText("学走路");
		send.findViewById(R.id.button_right).performClick();
		open(MotherAndChildActivity.class, next(send));
		Map<String, Object> p = post(st.find("members", "mobile", "13900130051").get("memberId"), "学走路");
		// A video post is stored as "2", where the seeded photo post above uses "1".
		assertEquals("2", p.get("releaseType"));
		assertTrue(((String) p.get("videoItems")).endsWith(".mp4"));
		// The extracted thumbnail is saved as a JPEG name next to the video.
		assertTrue(((String) p.get("videoPic")).endsWith(".jpg"));
		await(() -> !ShowFragment.childshows.isEmpty()); // the new wall's reply handled here, not in the next test's set-up
	}
}
