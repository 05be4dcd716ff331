/*
 * Connects a mother-and-child view to UserImpl web calls. Each public method starts one request (a
 * file batch upload, a single voice upload, a conference release or a topic-type fetch) with an
 * anonymous callback. That callback passes loading-dialog changes to the view and hands the raw
 * result, with a request code, to disposeResult. disposeResult checks the status and parses the
 * JSON reply. It uses the request code to pick which view callback receives the parsed Child data,
 * then toasts the server message. Progress updates are ignored.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter;

import android.app.Activity;
import android.view.View;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PhotoHandleDefaultInterface;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoHandleDefaultPresenter {
	private UserImpl userImpl;
	private PhotoHandleDefaultInterface photoHandleDefaultInterface;
	/**
	 * Request codes go to UserImpl with each call and come back through disposeResult, where they
	 * choose the parsing branch.
	 */
	public final static int UP_LOADFILES = 101;
	public final static int RELEASE_CONFERENCE = 102;
	public final static int UP_LOAD_VEDIO_FILES = 103;
	public final static int UP_LOAD_VOICE_FILES = 104;
	public final static int GET_TOPIC_NAME = 105;
	public final static int UP_LOAD_VOICE_FILE = 106;

	ShowDialog showDialog = null;
	Activity activity = null;
	View thisView = null;

	public PhotoHandleDefaultPresenter(PhotoHandleDefaultInterface photoHandleDefaultInterface) {
		this.photoHandleDefaultInterface = photoHandleDefaultInterface;
		// The view must already supply a context here, since the UserImpl instance is obtained
		// from it.
		userImpl = UserImpl.getUserImpl(photoHandleDefaultInterface.getContext());
	}

	public void uploadConferenceFile(User user, final Child child, List<File> files) {
		userImpl.uploadConferenceFile(user, child, files, new ObjectWebInterface() {
			@Override
			public void loading(long total, long progress, boolean done) {

			}

			@Override
			public void requestResult(Object object) {
				// The result is cast to Object[] unchecked, so any other object type throws
				// ClassCastException on the callback thread.
				Object[] mObject = (Object[]) object;
				disposeResult(mObject, UP_LOADFILES, child);
			}

			@Override
			public void showDialog(boolean isShow, boolean isCancle) {
				photoHandleDefaultInterface.showDialog(isCancle);
			}

		}, UP_LOADFILES, false);
	}

	public void uploadvoiceFile(User user, final Child child, List<File> files) {
		// Voice batches use the same UserImpl upload call as photos. Only the request code
		// differs, and that code makes disposeResult parse the reply with getuploadvoice instead
		// of getuploadpic.
		userImpl.uploadConferenceFile(user, child, files, new ObjectWebInterface() {
			@Override
			public void loading(long total, long progress, boolean done) {

			}

			@Override
			public void requestResult(Object object) {
				Object[] mObject = (Object[]) object;

				disposeResult(mObject, UP_LOAD_VOICE_FILES, child);
			}

			@Override
			public void showDialog(boolean isShow, boolean isCancle) {
				photoHandleDefaultInterface.showDialog(isCancle);
			}

		}, UP_LOAD_VOICE_FILES, false);
	}

	public void upLoadVoice(User mUserTemp, File file, String volleyerTime, Child child) {
		// A single voice file goes through upLoadPic with the recording time. The reply's content
		// string is stored on the given child rather than parsed into a new one.
		userImpl.upLoadPic(mUserTemp, file, volleyerTime, new ObjectWebInterface() {
			@Override
			public void loading(long total, long progress, boolean done) {

			}

			@Override
			public void requestResult(Object object) {
				Object[] mObject = (Object[]) object;

				disposeResult(mObject, UP_LOAD_VOICE_FILE, child);
			}

			@Override
			public void showDialog(boolean isShow, boolean isCancle) {
				photoHandleDefaultInterface.showDialog(isCancle);
			}

		}, UP_LOAD_VOICE_FILE, false);
	}

	public void uploadConferenceVedioFile(User user, final Child child, List<File> files) {
		userImpl.uploadConferenceFile(user, child, files, new ObjectWebInterface() {
			@Override
			public void loading(long total, long progress, boolean done) {}

			@Override
			public void requestResult(Object object) {
				Object[] mObject = (Object[]) object;
				disposeResult(mObject, UP_LOAD_VEDIO_FILES, child);
			}

			@Override
			public void showDialog(boolean isShow, boolean isCancle) {
				photoHandleDefaultInterface.showDialog(isCancle);
			}

		}, UP_LOAD_VEDIO_FILES, false);
	}

	public void addConference(User user, final Child child) {
		userImpl.addConference(user, child, new ObjectWebInterface() {
			@Override
			public void loading(long total, long progress, boolean done) {

			}

			@Override
			public void requestResult(Object object) {
				Object[] mObject = (Object[]) object;

				disposeResult(mObject, RELEASE_CONFERENCE, child);
			}

			@Override
			public void showDialog(boolean isShow, boolean isCancle) {
				photoHandleDefaultInterface.showDialog(isCancle);
			}

		}, RELEASE_CONFERENCE, false);
	}

	public void getTopicType(User user) {
		userImpl.getTopicType(user, new ObjectWebInterface() {
			@Override
			public void loading(long total, long progress, boolean done) {

			}

			@Override
			public void requestResult(Object object) {
				Object[] mObject = (Object[]) object;

				disposeResult(mObject, GET_TOPIC_NAME, null);
			}

			// No dialog is shown for the topic fetch, because this callback ignores showDialog.
			@Override
			public void showDialog(boolean isShow, boolean isCancle) {

			}

		}, GET_TOPIC_NAME, false);
	}

	// mObject[0] is the request status (0 = success, response body in mObject[2])
	private void disposeResult(Object[] mObject, int requestCode, Child child) {
		// Results that arrive after the view has no context are dropped without any toast.
		if (photoHandleDefaultInterface.getContext() == null) {
			return;
		}
		switch ((Integer) mObject[0]) {
		case 0:
			String result = mObject[2].toString();
			try {
				CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
				// Only code 1 counts as success. Any other code shows only the server's message.
				if (checkMessage.code == 1) {
					switch (requestCode) {
					case UP_LOADFILES:
						JSONObject object = new JSONObject(result);
						// The content field holds JSON text inside a string, so it is parsed a
						// second time. If the field is missing, optString returns "", which makes
						// this constructor throw JSONException and leads to the failure toast.
						JSONObject contentObject = new JSONObject(object.optString("content"));
						Child mChild = JsonAnalysis.getuploadpic(contentObject);
						photoHandleDefaultInterface.uploadConferenceFile(mChild);
						break;
					case UP_LOAD_VEDIO_FILES:
						JSONObject object0 = new JSONObject(result);
						JSONObject contentObject0 = new JSONObject(object0.optString("content"));
						Child mChildTemps = JsonAnalysis.getuploadvedio(contentObject0);
						photoHandleDefaultInterface.uploadConferencevedioFile(mChildTemps);
						break;
					case RELEASE_CONFERENCE:
						photoHandleDefaultInterface.addConference(child);
						break;
					case UP_LOAD_VOICE_FILES:
						JSONObject object1 = new JSONObject(result);
						JSONObject contentObject1 = new JSONObject(object1.optString("content"));
						Child mChildTemp = JsonAnalysis.getuploadvoice(contentObject1);
						photoHandleDefaultInterface.uploadConferencevoiceFile(mChildTemp);
						break;
					case GET_TOPIC_NAME:
						JSONObject object2 = new JSONObject(result);
						// For topic types, the content string is parsed as a JSON array, and each
						// entry becomes a Child in the list.
						JSONArray jsonArray = new JSONArray(object2.optString("content"));
						List<Child> childs = JsonAnalysis.getTopicType(jsonArray);
						photoHandleDefaultInterface.getTopicType(childs);
						break;
					case UP_LOAD_VOICE_FILE:
						JSONObject object3 = new JSONObject(result);
						// The plain content string is saved as the voice value on the caller's
						// child. That child then goes to the same view callback used for voice
						// batch uploads.
						child.setVoice(object3.optString("content"));
						photoHandleDefaultInterface.uploadConferencevoiceFile(child);
						break;

					default:
						break;
					}
					// The server message is toasted after each successful branch, including
					// unknown request codes.
					photoHandleDefaultInterface.checkLoginToast(checkMessage.message);
				} else {
					photoHandleDefaultInterface.checkLoginToast(checkMessage.message);
				}
			} catch (JSONException e) {
				// On a parse error, the failure toast is shown and no view callback runs.
				e.printStackTrace();
				photoHandleDefaultInterface.checkLoginToast("请求失败");
			}
			break;
		// This outer switch is on the status value, not the request code. A status equal to 101
		// shows the failure toast, while any other non-zero status falls to default and shows
		// nothing.
		case UP_LOADFILES:
			photoHandleDefaultInterface.checkLoginToast("请求失败");
			break;

		default:
			break;
		}

	}

}
