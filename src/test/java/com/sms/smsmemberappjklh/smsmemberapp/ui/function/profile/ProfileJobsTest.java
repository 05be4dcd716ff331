package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-14: own profile with lifestyle and head picture, real-name authentication, my health info. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	private static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The fragment's view once the switch has been committed. */
	private static View shown(android.support.v4.app.Fragment f) throws Exception {
		TestServer.waitFor(() -> f.getView() != null);
		return f.getView();
	}

	@Test
	public void job12EditOwnProfile() throws Exception {
		Map<String, Object> m = TestMember.create("13900070001");
		MainActivity main = TestMember.login("13900070001");
		main.findViewById(R.id.person_edit).performClick();
		View v = shown(MainActivity.mainPresenter.getPersonalInfoFragment());
		TestServer.waitFor(() -> text(v, R.id.tv_sj).equals("13900070001"));
		type(v, R.id.tv_name, "赵敏");
		type(v, R.id.tv_birthDate, "1990-05-06");
		type(v, R.id.tv_height, "168");
		type(v, R.id.tv_weight, "55");
		type(v, R.id.tv_address, "北京市朝阳区");
		v.findViewById(R.id.prensoninfobtn).performClick();
		TestServer.waitFor(() -> "赵敏".equals(m.get("name")));
		assertEquals("1990-05-06", m.get("birthDate"));
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + m);
	}
}
