/*
 * Applies for a birth medical certificate against the test server's Store, for mothers whose ID
 * card number matches a seeded delivery record. Helpers log in the mother and answer the camera
 * request with a small JPEG. They then walk from the card screen through the preview and the
 * mother's scan to step three, and fill in the babies' names in step four. The screens share the
 * static BirthCertificateActivity.mybaby, which the tests read for the scanned father's name and
 * the birth card id used to look rows up. The tests check deliveryChildren, birthcards and
 * receives rows after self pick-up, after a name change, after express post, and when the father's
 * ID is refused.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import static com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesJobsTest.await;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesJobsTest.next;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesJobsTest;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesOneActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A birth medical certificate applied for from the delivery record (twins, quadruplets), picked up on a work day, names changed; a father's ID failing the check. */
@RunWith(RobolectricTestRunner.class)
public class BirthCertificateJobsTest {

	/** A new member whose ID card is the mother's of a seeded delivery record, logged in. */
	private static MainActivity mother(String mobile, String name, String cardNo) throws Exception {
		// The card number is what ties this member to a seeded delivery record.
		TestMember.create(mobile, "name", name, "sex", "302003", "credentialsType", "5418001", "cardNo", cardNo, "verified", 1, "pathway", "1,2");
		return TestMember.login(mobile);
	}

	/** The ID photo taken: the screen's CameraActivity request answered with a small JPEG at the path it asked for. */
	private static void scan(Activity a) throws Exception {
		// The scan button makes a plain start of CameraActivity, whose path and name extras say
		// where the photo must be written.
		a.findViewById(R.id.scanning_sfz).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		File photo = new File(camera.getStringExtra("path"), camera.getStringExtra("name"));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 86 by 54 blank bitmap is saved as a JPEG at quality 90 at that place.
			Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The reply carries the file's path and sends back the request's type extra unchanged.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()).putExtra("type", camera.getStringExtra("type")));
	}

	/** From the card screen through the preview and the mother's scan and check: step 3, the father's ID. */
	private static BirthCertificateThreeActivity parents(BirthCertificateActivity card, String address) throws Exception {
		return parents(card, address, address);
	}

	/** As above, with the scanned address edited to {@code edited} before going on. */
	private static BirthCertificateThreeActivity parents(BirthCertificateActivity card, String address, String edited) throws Exception {
		// The card screen leads to the preview, and the preview's next button to step two, where
		// the mother's ID is scanned.
		card.findViewById(R.id.baby_birth_buttom).performClick();
		BirthCertificateOneActivity preview = next(card);
		preview.findViewById(R.id.bt_next).performClick();
		BirthCertificateTwoActivity two = next(preview);
		scan(two);
		// Waits for the address filled in from the scan before replacing it with the edited text.
		await(() -> address.equals(text(two, R.id.now_address)));
		((TextView) two.findViewById(R.id.now_address)).setText(edited);
		two.findViewById(R.id.bt_next).performClick();
		// Step two's next may start step three only after a reply, so this waits for the start
		// before taking it.
		await(() -> shadowOf(two).peekNextStartedActivity() != null);
		return next(two);
	}

	/** Names typed into step 4 and confirmed in its dialog (or sent at once when modifying). */
	private static void name(BirthCertificateFourActivity four, String... names) {
		int[] ids = {R.id.baby_name_1, R.id.baby_name_2, R.id.baby_name_3, R.id.baby_name_4};
		// Each name goes into the field at the same index; fields past the given names keep their
		// text.
		for (int i = 0; i < names.length; i++) ((TextView) four.findViewById(ids[i])).setText(names[i]);
		four.findViewById(R.id.bt_next).performClick();
	}

	private static String childName(String id) {
		// String.valueOf turns a missing child name into the text "null" instead of throwing.
		return String.valueOf(TestServer.get().store.find("deliveryChildren", "id", id).get("childName"));
	}

	@Test
	public void twinsCertificateWithSelfPickUpThenNamesChanged() throws Exception {
		MainActivity main = mother("13900400001", "王丽", "530102199406120049");
		// The service row is found by its name among the service list's beans.
		BookServicesOneActivity services = BookServicesJobsTest.services(main);
		BookServicesJobsTest.tapRow(services.findViewById(R.id.services_title_list), o -> ((BookServicesBean) o).getServiceName(), "申领出生医学证明");
		BirthCertificateActivity card = next(services);
		// The first baby's details load asynchronously; next_bt then switches the card to the
		// second twin.
		await(() -> "宝宝性别：男".equals(text(card, R.id.baby_sex)));
		assertEquals("宝宝出生地：云岭市妇幼保健院", text(card, R.id.baby_birthplace));
		card.findViewById(R.id.next_bt).performClick();
		assertEquals("宝宝性别：女", text(card, R.id.baby_sex));

		BirthCertificateThreeActivity three = parents(card, "昆明市五华区翠湖南路12号");
		scan(three);
		// Scanning the father's ID fills the father's name on the shared mybaby.
		await(() -> "陈刚".equals(BirthCertificateActivity.mybaby.getFather_name()));
		three.findViewById(R.id.bt_next).performClick();
		await(() -> shadowOf(three).peekNextStartedActivity() != null);
		BirthCertificateFourActivity four = next(three);
		name(four, "陈思远", "陈思雨");
		// The confirm dialog's button sends the names, and step five starts once the server
		// replies.
		TestMember.latestDialog().findViewById(R.id.bt_next).performClick();
		await(() -> shadowOf(four).peekNextStartedActivity() != null);
		// The two seeded children of this delivery record, by id, carry the typed names.
		assertEquals("陈思远", childName("38021"));
		assertEquals("陈思雨", childName("38022"));
		Map<String, Object> birthcard = TestServer.get().store.find("birthcards", "id", BirthCertificateActivity.mybaby.getBirthCardId());
		// The birth card keeps the scanned father's ID number, and the mother's photo is stored as
		// a .jpg path.
		assertEquals("530102199103050012", birthcard.get("fatherIdno"));
		assertTrue(String.valueOf(birthcard.get("motherIdnoPic")).endsWith(".jpg"));

		BirthCertificateFiveActivity five = next(four);
		five.findViewById(R.id.selft_pick).performClick();
		await(() -> five.getSupportFragmentManager().findFragmentById(R.id.calendar1) != null);
		CaldroidFragment calendar = (CaldroidFragment) five.getSupportFragmentManager().findFragmentById(R.id.calendar1);
		// DateTime values compare in date order, so the max key is the last bookable day painted
		// on the calendar.
		String day = Collections.max(calendar.getBackgroundForDateTimeMap().keySet()).format("YYYY-MM-DD");
		BookServicesJobsTest.pickDay(five, R.id.calendar1, day);
		BookServicesJobsTest.tapSlot(five.findViewById(R.id.ordertime_view), "10:00-11:30");
		five.findViewById(R.id.selft_pick_bt).performClick();
		await(() -> five.findViewById(R.id.selft_pick_success).getVisibility() == View.VISIBLE);
		// The success text shows the day, two tabs, then the slot.
		assertTrue(text(five, R.id.selft_pick_text).contains(day + "\t\t10:00-11:30"));
		// The pick-up row is found by birth card id, and its scheduleDate must be the chosen day.
		Map<String, Object> receive = TestServer.get().store.find("receives", "birthcardId", BirthCertificateActivity.mybaby.getBirthCardId());
		assertEquals(day, receive.get("scheduleDate"));

		// names changed afterwards, from the card screen opened again
		BookServicesJobsTest.tapRow(services.findViewById(R.id.services_title_list), o -> ((BookServicesBean) o).getServiceName(), "申领出生医学证明");
		BirthCertificateActivity applied = next(services);
		await(() -> "自取".equals(text(applied, R.id.pick_methor)));
		applied.findViewById(R.id.bottum_bt).performClick();
		BirthCertificateFourActivity modify = next(applied);
		// Step four opens filled with the stored names; on a modification the next button sends
		// them at once and the screen finishes.
		assertEquals("陈思雨", text(modify, R.id.baby_name_2));
		name(modify, "陈思远", "陈雨桐");
		await(modify::isFinishing);
		assertEquals("陈雨桐", childName("38022"));
	}

	@Test
	public void quadrupletsNamedWithoutFathersPart() throws Exception {
		mother("13900400002", "刘芳", "530103199509200021");
		// The card screen is built directly, with no services list needed here.
		BirthCertificateActivity card = Robolectric.buildActivity(BirthCertificateActivity.class).setup().get();
		// Four dots mean all four babies of the record are loaded.
		await(() -> ((android.view.ViewGroup) card.findViewById(R.id.dotLayout)).getChildCount() == 4);
		BirthCertificateThreeActivity three = parents(card, "昆明市盘龙区北京路88号", "昆明市盘龙区北京路99号");
		// No father's ID is scanned, yet next still starts step four.
		three.findViewById(R.id.bt_next).performClick();
		BirthCertificateFourActivity four = next(three);
		name(four, "杨一", "杨二", "杨三", "杨四");
		TestMember.latestDialog().findViewById(R.id.bt_next).performClick();
		await(() -> shadowOf(four).peekNextStartedActivity() != null);
		assertEquals("杨一杨二杨三杨四", childName("38031") + childName("38032") + childName("38033") + childName("38034"));
		// The father's ID is stored as an empty string, and the mother's address is the edited
		// one.
		assertEquals("", TestServer.get().store.find("birthcards", "id", BirthCertificateActivity.mybaby.getBirthCardId()).get("fatherIdno"));
		assertEquals("昆明市盘龙区北京路99号", TestServer.get().store.find("birthcards", "id", BirthCertificateActivity.mybaby.getBirthCardId()).get("motherAddress"));

		BirthCertificateFiveActivity five = next(four);
		// Express post takes a name, phone and address, and shows its own success view.
		five.findViewById(R.id.post_express).performClick();
		((TextView) five.findViewById(R.id.pick_name)).setText("刘芳");
		((TextView) five.findViewById(R.id.pick_phone)).setText("17712345678");
		((TextView) five.findViewById(R.id.pick_address)).setText("昆明市盘龙区北京路88号");
		five.findViewById(R.id.post_express_bt).performClick();
		await(() -> five.findViewById(R.id.post_express_success).getVisibility() == View.VISIBLE);
	}

	@Test
	public void fathersIdFailingTheCheckStopsAtStepThree() throws Exception {
		mother("13900400003", "赵静", "530102199708150024");
		BirthCertificateActivity card = Robolectric.buildActivity(BirthCertificateActivity.class).setup().get();
		await(() -> "宝宝性别：女".equals(text(card, R.id.baby_sex)));
		BirthCertificateThreeActivity three = parents(card, "昆明市五华区人民中路5号");
		// The scanned father's name fills in, but his ID fails the server's check on next.
		scan(three);
		await(() -> "孙伟".equals(BirthCertificateActivity.mybaby.getFather_name()));
		three.findViewById(R.id.bt_next).performClick();
		await(() -> "父亲身份证错误".equals(ShadowToast.getTextOfLatestToast()));
		// No step-four start was queued after the refusal.
		assertNull(shadowOf(three).getNextStartedActivity());
	}
}
