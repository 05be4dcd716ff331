package com.sms.smsmemberappjklh.smsmemberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.ui.LoginActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MD5;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** A member made in the stand-in for one test (as if registered, password 123456), logged in from the login screen. */
public final class TestMember {

	/** Adds a member with the given mobile and extra fields (name, value, ...) and returns its stored row. */
	public static Map<String, Object> create(String mobile, Object... fields) {
		smsserver.Store st = TestServer.get().store;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("memberId", st.nextId());
		m.put("userId", st.nextId());
		m.put("mobile", mobile);
		m.put("password", MD5.getMD5("123456"));
		m.put("verified", 0);
		m.put("isMember", "0");
		for (int i = 0; i < fields.length; i += 2) m.put((String) fields[i], fields[i + 1]);
		st.table("members").add(m);
		return m;
	}

	/** Waits for the stand-in's reply to be handled and checks that the condition then holds. */
	public static void await(BooleanSupplier done) throws Exception {
		TestServer.waitFor(done);
		assertTrue(done.getAsBoolean());
	}

	/** The fragment's view once its switch has been committed. */
	public static View shown(Fragment f) throws Exception {
		await(() -> f.getView() != null);
		return f.getView();
	}

	/** Logs in on LoginActivity and returns the MainActivity it starts. */
	public static MainActivity login(String mobile) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		while (shadowOf(a).getNextStartedActivity() != null) {
			// started activities are recorded app-wide: drop those left by earlier steps
		}
		((EditText) a.findViewById(R.id.et_username)).setText(mobile);
		((EditText) a.findViewById(R.id.et_password)).setText("123456");
		a.findViewById(R.id.bt_login).performClick();
		TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** The newest dialog shown, leaving out the loading dialogs that requests still in flight open. */
	public static android.app.Dialog latestDialog() {
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (!(shown.get(i) instanceof com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog)) return shown.get(i);
		}
		return null;
	}
}
