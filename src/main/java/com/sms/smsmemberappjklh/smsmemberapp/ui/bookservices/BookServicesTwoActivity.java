/*
 * Lets the member pick a hospital or service provider for the service chosen on the previous
 * booking screen, which hands over its choice through the shared static bean
 * BookServicesOneActivity.staticbean. initView sends three requests up front: contract status, the
 * signed and non-signed provider lists, and a recommended list. The presenters answer through the
 * BookServiceInterface and SignInterface callbacks below, which swap in new lists and rebuild the
 * list adapters. A filter dialog writes a hospital class code and a region code onto the same
 * shared bean before a query, and a text search queries by name. Tapping any row copies that
 * provider's fields into the shared bean and opens BookServicesThreeActivity. Every request is
 * logged into a breadcrumb buffer that onPause reports and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.ArrayWheelAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.OnWheelChangedListener;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.WheelView;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BookServicePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约服务界面
 */

public class BookServicesTwoActivity extends BaseActivity implements OnWheelChangedListener, View.OnClickListener, BookServiceInterface, SignInterface {
    @ViewInject(R.id.mydoctor_list)
    private CustomListView mydoctor_list;
    /**
     * Shows the providers of the signed service team. It is rebuilt together with mydoctor_list
     * each time getServiceList delivers data.
     */
    @ViewInject(R.id.mysigneddoctor_list)
    private CustomListView mysigneddoctor_list;
    /**
     * Shows the recommended hospitals at first. A non-empty text or filter search later reuses the
     * same list view for its results.
     */
    @ViewInject(R.id.recommenddoctor_list)
    private CustomListView recommenddoctor_list;
    /**
     * Wraps the non-signed section. getServiceList hides or shows it, depending on whether that
     * callback's second list is empty.
     */
    @ViewInject(R.id.mydoctor_layout)
    private LinearLayout mydoctor_layout;

    /**
     * These three lists start empty in initView. The callbacks replace them whole rather than
     * adding to them, and the row click handlers read whichever list is current at the moment of
     * the click.
     */
    private List<BookServicesBean> mySignedDoctorList;//已签约服务团队列表
    private List<BookServicesBean> myDoctorList;//非签约服务团队列表
    /**
     * After a non-empty search, this holds the search results instead of the recommendations, so
     * clicks on the lower list then resolve against the results.
     */
    private List<BookServicesBean> recommendDoctorList;//推荐医院列表
    /**
     * Its search key runs a fuzzy hospital-name query. The listener for it is installed in
     * initView.
     */
    @ViewInject(R.id.search_edit)
    private EditText search_edit;
    /**
     * Both presenters are built in initView with this activity as their view, and each reports
     * back through the interface methods implemented further down.
     */
    private BookServicePresenter bookServicePresenter;
    private SignPresenter signPresenter;
    /**
     * The prompt to sign with a doctor. getSignStatus shows it for status "2", and both
     * getSignStatus and the cancel click can hide it.
     */
    @ViewInject(R.id.sign_layout)
    private RelativeLayout sign_layout;
    /**
     * The section shown in place of the sign prompt when getSignStatus receives status "1".
     */
    @ViewInject(R.id.signdoctor_layout)
    private LinearLayout signdoctor_layout;
    /**
     * The page name passed to MobclickAgent.onPageStart and onPageEnd. Both calls must use the
     * same string so the analytics start and end of a page visit pair up.
     */
    private final String mPageName = "BookServicesTwoActivity";
    @ViewInject(R.id.service_tiltle)
    private TextView service_tiltle;
    @ViewInject(R.id.service_content)
    private TextView service_content;
    @ViewInject(R.id.title_img)
    private CircleImageView title_img;
    /**
     * Hidden or shown by request(). When shown, its click opens the product description dialog for
     * the URL taken from the response.
     */
    @ViewInject(R.id.tv_see_more)
    private TextView tv_see_more;

    /**
     * The filter dialog. A new one is built on every tap of the search area, and submit dismisses
     * whichever one is current.
     */
    ShowDialog showDialog;
    /**
     * These chips and the address row are bound by setViews to the views of the most recently
     * opened filter dialog. They stay null until the first open, and onClick only reaches them
     * through listeners that setViews registers.
     */
    private TextView address_more, general_hospital_text, chinese_medicine_hospital_text, specialist_hospital_text, maternal_and_child_health_hospital_text, community_health_services_text, outpatient_department_text, not_limited_to_text;
    private Button submit_bt;
    /**
     * Tapping this row opens the region wheel dialog, handled by the address_more_layout case of
     * onClick.
     */
    private LinearLayout address_more_layout;

    //选择地区
    ShowDialog showDialogCity;

    /**
     * 选择按钮
     */
    private Button mBtnConfirm, mBtncancel;

    /**
     * 省的WheelView控件
     */
    private WheelView mViewProvince;

    /**
     * 市的WheelView控件
     */
    private WheelView mViewCity;

    /**
     * 区的WheelView控件
     */
    private WheelView mViewDistrict;

    /**
     * Kept in a field, not a local variable, because the close listener made inside
     * showProtocolDialog has to dismiss it later.
     */
    private ShowDialog showProtocalDialog;

    /**
     * The header above the recommended list. A non-empty search result sets it to "查找结果", and
     * nothing shown here sets it back.
     */
    @ViewInject(R.id.recomend_text)
    private TextView recomend_text;
    /**
     * A log of requests made during the current visit, built by appending tags such as
     * "#queryMemberContract" followed by "#getServiceList". onPause sends it and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * The time the current visit started. It is reset on every resume and sent with the log on
     * pause, so each report covers one resume-to-pause span.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        // AtyModule is told about the resume before super.onResume. onPause mirrors this by
        // calling AtyModule first there too.
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);    //统计页面(仅有Activity的应用中SDK自动调用，不需要单独写)
        // Uses the same "yyyy-MM-dd HH:mm:ss" format as the end time in onPause, so the two
        // timestamps in one report can be compared.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Only delegates to the superclass. The reporting work for this screen happens in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the accumulated action log with the current time as the end and accessTime as
        // the start. It reads user.getMemberId(), so user must already be set by the time the
        // screen pauses.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "预约服务机构表", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clears the buffer after reporting so the next visit starts with an empty log. Without
        // this, a later pause would report the same requests a second time.
        action.delete(0, action.length());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout must be set before ViewUtils.inject can find the
        // annotated views, and initView dereferences several of those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookservicestwo);
        ViewUtils.inject(this);
        initView();
    }

    /**
     * Creates the empty lists, the two presenters and the loading dialog, sends the three first
     * requests, fills the header from the shared bean and installs the search key handler.
     */
    @Override
    public void initView() {
        super.initView();
        setTitle("预约服务");
        setLeft(R.drawable.main_titlt_back);
        mySignedDoctorList = new ArrayList<BookServicesBean>();
        myDoctorList = new ArrayList<BookServicesBean>();
        recommendDoctorList = new ArrayList<BookServicesBean>();
        bookServicePresenter = new BookServicePresenter(this);
        signPresenter = new SignPresenter(this);
        // The loading dialog is created before the first request goes out. Because of that, a
        // showDialog(true) callback during those requests finds a non-null dialog to display.
        loadingDialog = new LoadingDialog(this);
        // Each request is followed at once by its tag in action, so the pause report lists every
        // call this visit made, in the order they were made.
        signPresenter.queryMemberContract(user);
        action.append("#queryMemberContract");
        // The service list and the recommendations are both queried with the shared bean, so
        // whatever type and code the previous screen stored there decide which providers come
        // back.
        bookServicePresenter.getServiceList(user, BookServicesOneActivity.staticbean);
        action.append("#getServiceList");
        bookServicePresenter.getServiceRecommend(user, BookServicesOneActivity.staticbean);
        action.append("#getServiceRecommend");

        // Reads straight from BookServicesOneActivity.staticbean. This screen therefore depends on
        // the previous screen having filled that bean before this one opens.
        service_tiltle.setText(BookServicesOneActivity.staticbean.getServiceName());
        service_content.setText(BookServicesOneActivity.staticbean.getServiceNameS());
        // Clears any hospital class left over from an earlier visit. The filter dialog therefore
        // starts with no class restriction, the same state as the "not limited" chip.
        BookServicesOneActivity.staticbean.setHospitalClass("");
        search_edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Any other editor action passes
                // through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //医院查询，模糊查询  查询接口
                    BookServicesBean bean = new BookServicesBean();
                    // The search bean copies only the type and code from the shared bean and adds
                    // the typed name. Any class or region chosen in the filter dialog is not
                    // applied to a text search.
                    bean.setType(BookServicesOneActivity.staticbean.getType());
                    bean.setCodeId(BookServicesOneActivity.staticbean.getCodeId());
                    bean.setServiceHospitalName(search_edit.getText().toString());
                    // The name is checked after the bean is built. An empty box shows a toast and
                    // sends no request, but the keyboard is hidden in both branches.
                    if (TextUtils.isEmpty(search_edit.getText().toString())) {
                        MyTools.showToast(BookServicesTwoActivity.this, "请输入医院名称");
                    } else {
                        bookServicePresenter.getServiceQuery(user, bean);
                        action.append("#getServiceQuery");
                    }
                    // Hides the soft keyboard after a search attempt, whether or not a request was
                    // sent.
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false lets the default editor handling continue after this handler has
                // run.
                return false;
            }
        });
    }


    /**
     * 已签约医院和非签约医院列表
     */
    private void initMySignedDoctor() {
        // Both adapters below are rebuilt on every getServiceList callback, each bound to the list
        // object current at that moment. The row layout and binding are the same in both.
        mysigneddoctor_list.setAdapter(new CommonAdapter<BookServicesBean>(this, mySignedDoctorList, R.layout.serviceshospital_item) {
            @Override
            public void convert(ViewHolder helper, BookServicesBean item) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The image is sized from the screen width on a 750-unit design grid. With integer
                // math on a 1080-pixel-wide screen, the height is 1080*116/750 = 167 and the width
                // is 1080*148/750 = 213.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.hospital_img).getLayoutParams();
                //获取当前控件的布局对象
                params.height = dm.widthPixels * 116 / 750;
                params.width = dm.widthPixels * 148 / 750;
                helper.getView(R.id.hospital_img).setLayoutParams(params);
                // A non-empty picture path is loaded as SApplication.BASEURL followed by that
                // path. A missing or empty path falls back to the bundled default hospital image.
                if (!TextUtils.isEmpty(item.getServiceHospitalPic())) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getServiceHospitalPic(), ((ImageView) helper.getView(R.id.hospital_img)));
                } else {
                    // The image loader is first given a null address so that any earlier load on
                    // this recycled row is superseded. Without that, an older picture could arrive
                    // later and overwrite the placeholder that is set next.
                    ImageLoader.getInstance().displayImage(null, ((ImageView) helper.getView(R.id.hospital_img)));
                    helper.setImageResource(R.id.hospital_img, R.drawable.hospital_default_img);
                }
                helper.setText(R.id.hospital_name, item.getServiceHospitalName());
                helper.setText(R.id.hospital_level, item.getServiceHospitalLevel());
                helper.setText(R.id.hospital_style, item.getServiceHospitalType());
                // The reservation count is shown with the "预约量：" label in front of it. The level,
                // type and address are shown as plain text.
                helper.setText(R.id.hospital_reservations, "预约量：" + item.getServiceHospitalReservations());
                helper.setText(R.id.hospital_address, item.getServiceHospitalAddress());
            }
        });
        // The non-signed list uses the same row layout and the same sizing and image rules as the
        // signed list above.
        mydoctor_list.setAdapter(new CommonAdapter<BookServicesBean>(this, myDoctorList, R.layout.serviceshospital_item) {
            @Override
            public void convert(ViewHolder helper, BookServicesBean item) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.hospital_img).getLayoutParams();
                //获取当前控件的布局对象
                params.height = dm.widthPixels * 116 / 750;
                params.width = dm.widthPixels * 148 / 750;
                helper.getView(R.id.hospital_img).setLayoutParams(params);
                if (!TextUtils.isEmpty(item.getServiceHospitalPic())) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getServiceHospitalPic(), ((ImageView) helper.getView(R.id.hospital_img)));
                } else {
                    ImageLoader.getInstance().displayImage(null, ((ImageView) helper.getView(R.id.hospital_img)));
                    helper.setImageResource(R.id.hospital_img, R.drawable.hospital_default_img);
                }
                helper.setText(R.id.hospital_name, item.getServiceHospitalName());
                helper.setText(R.id.hospital_level, item.getServiceHospitalLevel());
                helper.setText(R.id.hospital_style, item.getServiceHospitalType());
                helper.setText(R.id.hospital_reservations, "预约量：" + item.getServiceHospitalReservations());
                helper.setText(R.id.hospital_address, item.getServiceHospitalAddress());
            }
        });
        // Handles a click on a signed provider. The row's name, address, service id, price,
        // organisation id and geun id are copied into the shared bean, and then the next booking
        // screen opens.
        mysigneddoctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookServicesTwoActivity.this, BookServicesThreeActivity.class);
                // The extra "position" is always 1 on this screen, whichever of the three lists
                // the click came from.
                intent.putExtra("position", 1);
                // The handler indexes mySignedDoctorList at click time, so after a refresh it
                // reads the new list. That list is the same one the rebuilt adapter shows.
                BookServicesOneActivity.staticbean.setServiceHospitalName(mySignedDoctorList.get(position).getServiceHospitalName());
                BookServicesOneActivity.staticbean.setServiceHospitalAddress(mySignedDoctorList.get(position).getServiceHospitalAddress());
                BookServicesOneActivity.staticbean.setServiceId(mySignedDoctorList.get(position).getServiceId());
                BookServicesOneActivity.staticbean.setPrice(mySignedDoctorList.get(position).getPrice());
                BookServicesOneActivity.staticbean.setOrgaId(mySignedDoctorList.get(position).getOrgaId());
                BookServicesOneActivity.staticbean.setGeunId(mySignedDoctorList.get(position).getGeunId());
                startActivity(intent);
            }
        });
        // Handles a click on a non-signed provider, following the same steps as the signed case.
        // It indexes myDoctorList at the moment of the click.
        mydoctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookServicesTwoActivity.this, BookServicesThreeActivity.class);
                intent.putExtra("position", 1);
                BookServicesOneActivity.staticbean.setServiceHospitalName(myDoctorList.get(position).getServiceHospitalName());
                BookServicesOneActivity.staticbean.setServiceHospitalAddress(myDoctorList.get(position).getServiceHospitalAddress());
                BookServicesOneActivity.staticbean.setServiceId(myDoctorList.get(position).getServiceId());
                BookServicesOneActivity.staticbean.setPrice(myDoctorList.get(position).getPrice());
                BookServicesOneActivity.staticbean.setOrgaId(myDoctorList.get(position).getOrgaId());
                BookServicesOneActivity.staticbean.setGeunId(myDoctorList.get(position).getGeunId());
                startActivity(intent);
            }
        });
    }

    /**
     * Whatever the request or result codes are, the contract status and the service lists are
     * asked for again. This covers the return from the signing screen started with request code
     * 1001. The recommendations are not asked for again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        signPresenter.queryMemberContract(user);
        action.append("#queryMemberContract");
        bookServicePresenter.getServiceList(user, BookServicesOneActivity.staticbean);
        action.append("#getServiceList");
    }

    @OnClick(R.id.left_layout)
    public void onTopClick(View view) {
        // Closes this screen. The shared bean keeps any changes this screen made to it.
        finish();
    }

    @OnClick(R.id.button_sign_click)
    public void onSignDoctorClick(View view) {
        // Started for a result so that returning from signing runs onActivityResult, which
        // refreshes the sign status and the provider lists.
        startActivityForResult(new Intent(BookServicesTwoActivity.this, SignDoctorOneActivity.class), 1001);
    }

    @OnClick(R.id.cancle_click)
    public void onCancleSignDoctorClick(View view) {
        // Only hides the prompt. No request is sent, so a later getSignStatus callback with status
        // "2" can show it again.
        sign_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.search_layout)
    public void onSearchClick(View view) {
        // Each tap builds a new dialog from a freshly inflated layout. The chips are drawn in
        // their layout's default state, while the class code on the shared bean keeps its last
        // value.
        showDialog = new ShowDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.hospitol_address_dialog, null);
        showDialog.showDialog(dialogView, 0, getWindowManager(), 0.0f);
        // setViews runs after the dialog is shown, and it rebinds the chip fields to this dialog's
        // views. onClick then acts on the dialog that is currently open.
        setViews(dialogView);
    }

    /**
     * 设置视图文件
     *
     * @param paramView 布局文件
     */
    private void setViews(View paramView) {
        // Binds the filter dialog's address row, seven class chips and submit button to fields,
        // and routes all of their clicks to onClick. It then sizes each chip from the screen
        // width.
        address_more_layout = (LinearLayout) paramView.findViewById(R.id.address_more_layout);
        address_more = (TextView) paramView.findViewById(R.id.address_more);
        general_hospital_text = (TextView) paramView.findViewById(R.id.general_hospital_text);
        chinese_medicine_hospital_text = (TextView) paramView.findViewById(R.id.chinese_medicine_hospital_text);
        specialist_hospital_text = (TextView) paramView.findViewById(R.id.specialist_hospital_text);
        maternal_and_child_health_hospital_text = (TextView) paramView.findViewById(R.id.maternal_and_child_health_hospital_text);
        community_health_services_text = (TextView) paramView.findViewById(R.id.community_health_services_text);
        outpatient_department_text = (TextView) paramView.findViewById(R.id.outpatient_department_text);
        not_limited_to_text = (TextView) paramView.findViewById(R.id.not_limited_to_text);
        submit_bt = (Button) paramView.findViewById(R.id.submit_bt);
        // Every control here registers this activity as its listener, so all the filter behaviour
        // is in the onClick switch, chosen by view id.
        address_more_layout.setOnClickListener(this);
        general_hospital_text.setOnClickListener(this);
        chinese_medicine_hospital_text.setOnClickListener(this);
        specialist_hospital_text.setOnClickListener(this);
        maternal_and_child_health_hospital_text.setOnClickListener(this);
        community_health_services_text.setOnClickListener(this);
        outpatient_department_text.setOnClickListener(this);
        not_limited_to_text.setOnClickListener(this);
        submit_bt.setOnClickListener(this);

        // Each chip is 60/750 of the screen width tall, with text at 26/750 of the width in
        // pixels. On a 1080-pixel screen that gives a height of 86 px and text of 37 px after
        // integer division.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //通用医院
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) general_hospital_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        params.width = dm.widthPixels * 150 / 750;
        // The first chip gets a 20/750 left margin and the rest get 26/750. On a 1080-pixel screen
        // these are 28 px and 37 px.
        params.setMargins(dm.widthPixels * 20 / 750, 0, 0, 0);
        general_hospital_text.setLayoutParams(params);
        general_hospital_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
        //中医院
        params = (LinearLayout.LayoutParams) chinese_medicine_hospital_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        params.width = dm.widthPixels * 150 / 750;
        params.setMargins(dm.widthPixels * 26 / 750, 0, 0, 0);
        chinese_medicine_hospital_text.setLayoutParams(params);
        chinese_medicine_hospital_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
        //专科医院
        params = (LinearLayout.LayoutParams) specialist_hospital_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        params.width = dm.widthPixels * 150 / 750;
        params.setMargins(dm.widthPixels * 26 / 750, 0, 0, 0);
        specialist_hospital_text.setLayoutParams(params);
        specialist_hospital_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
        //妇幼保健医院
        params = (LinearLayout.LayoutParams) maternal_and_child_health_hospital_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        // The chip widths differ to fit their labels: 150, 150, 150, 169, 254, 124 and 100 units
        // out of 750, in the order they appear here.
        params.width = dm.widthPixels * 169 / 750;
        params.setMargins(dm.widthPixels * 26 / 750, 0, 0, 0);
        maternal_and_child_health_hospital_text.setLayoutParams(params);
        maternal_and_child_health_hospital_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
        //社区卫生服务
        params = (LinearLayout.LayoutParams) community_health_services_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        params.width = dm.widthPixels * 254 / 750;
        params.setMargins(dm.widthPixels * 26 / 750, 0, 0, 0);
        community_health_services_text.setLayoutParams(params);
        community_health_services_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
        //诊所
        params = (LinearLayout.LayoutParams) outpatient_department_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        params.width = dm.widthPixels * 124 / 750;
        params.setMargins(dm.widthPixels * 26 / 750, 0, 0, 0);
        outpatient_department_text.setLayoutParams(params);
        outpatient_department_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
        //不限定
        params = (LinearLayout.LayoutParams) not_limited_to_text.getLayoutParams();
        //获取当前控件的布局对象
        params.height = dm.widthPixels * 60 / 750;
        params.width = dm.widthPixels * 100 / 750;
        params.setMargins(dm.widthPixels * 26 / 750, 0, 0, 0);
        not_limited_to_text.setLayoutParams(params);
        not_limited_to_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26 / 750);
    }

    /**
     * Handles the filter dialog's chips, its address row and submit button, and the confirm and
     * cancel buttons of the region dialog. The two dialogs are wired to this method by setViews
     * and setUpViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.general_hospital_text:
                // Each chip case stores its own class code on the shared bean. That code takes
                // effect when submit passes the bean to getServiceQuery.
                BookServicesOneActivity.staticbean.setHospitalClass("1000200001");
                // The chip that was tapped is styled as selected, with a filled background and
                // white text. The other six are reset to the outline style and grey text, so
                // exactly one chip looks selected after any tap.
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                general_hospital_text.setTextColor(Color.WHITE);
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                chinese_medicine_hospital_text.setTextColor(Color.parseColor("#999999"));
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                specialist_hospital_text.setTextColor(Color.parseColor("#999999"));
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                maternal_and_child_health_hospital_text.setTextColor(Color.parseColor("#999999"));
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                community_health_services_text.setTextColor(Color.parseColor("#999999"));
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                outpatient_department_text.setTextColor(Color.parseColor("#999999"));
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                not_limited_to_text.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.chinese_medicine_hospital_text:
                BookServicesOneActivity.staticbean.setHospitalClass("1000200002");
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                general_hospital_text.setTextColor(Color.parseColor("#999999"));
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                chinese_medicine_hospital_text.setTextColor(Color.WHITE);
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                specialist_hospital_text.setTextColor(Color.parseColor("#999999"));
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                maternal_and_child_health_hospital_text.setTextColor(Color.parseColor("#999999"));
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                community_health_services_text.setTextColor(Color.parseColor("#999999"));
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                outpatient_department_text.setTextColor(Color.parseColor("#999999"));
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                not_limited_to_text.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.specialist_hospital_text:
                BookServicesOneActivity.staticbean.setHospitalClass("1000200017");
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                general_hospital_text.setTextColor(Color.parseColor("#999999"));
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                chinese_medicine_hospital_text.setTextColor(Color.parseColor("#999999"));
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                specialist_hospital_text.setTextColor(Color.WHITE);
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                maternal_and_child_health_hospital_text.setTextColor(Color.parseColor("#999999"));
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                community_health_services_text.setTextColor(Color.parseColor("#999999"));
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                outpatient_department_text.setTextColor(Color.parseColor("#999999"));
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                not_limited_to_text.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.maternal_and_child_health_hospital_text:
                BookServicesOneActivity.staticbean.setHospitalClass("1000200089");
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                general_hospital_text.setTextColor(Color.parseColor("#999999"));
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                chinese_medicine_hospital_text.setTextColor(Color.parseColor("#999999"));
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                specialist_hospital_text.setTextColor(Color.parseColor("#999999"));
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                maternal_and_child_health_hospital_text.setTextColor(Color.WHITE);
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                community_health_services_text.setTextColor(Color.parseColor("#999999"));
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                outpatient_department_text.setTextColor(Color.parseColor("#999999"));
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                not_limited_to_text.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.community_health_services_text:
                BookServicesOneActivity.staticbean.setHospitalClass("1000200043");
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                general_hospital_text.setTextColor(Color.parseColor("#999999"));
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                chinese_medicine_hospital_text.setTextColor(Color.parseColor("#999999"));
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                specialist_hospital_text.setTextColor(Color.parseColor("#999999"));
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                maternal_and_child_health_hospital_text.setTextColor(Color.parseColor("#999999"));
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                community_health_services_text.setTextColor(Color.WHITE);
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                outpatient_department_text.setTextColor(Color.parseColor("#999999"));
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                not_limited_to_text.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.outpatient_department_text:
                BookServicesOneActivity.staticbean.setHospitalClass("1000200051");
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                general_hospital_text.setTextColor(Color.parseColor("#999999"));
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                chinese_medicine_hospital_text.setTextColor(Color.parseColor("#999999"));
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                specialist_hospital_text.setTextColor(Color.parseColor("#999999"));
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                maternal_and_child_health_hospital_text.setTextColor(Color.parseColor("#999999"));
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                community_health_services_text.setTextColor(Color.parseColor("#999999"));
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                outpatient_department_text.setTextColor(Color.WHITE);
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                not_limited_to_text.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.not_limited_to_text:
                // An empty class removes the class filter. This is the same value initView stores
                // when the screen opens.
                BookServicesOneActivity.staticbean.setHospitalClass("");
                general_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                general_hospital_text.setTextColor(Color.parseColor("#999999"));
                chinese_medicine_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                chinese_medicine_hospital_text.setTextColor(Color.parseColor("#999999"));
                specialist_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                specialist_hospital_text.setTextColor(Color.parseColor("#999999"));
                maternal_and_child_health_hospital_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                maternal_and_child_health_hospital_text.setTextColor(Color.parseColor("#999999"));
                community_health_services_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                community_health_services_text.setTextColor(Color.parseColor("#999999"));
                outpatient_department_text.setBackgroundResource(R.drawable.yuanjiao_hospital_style);
                outpatient_department_text.setTextColor(Color.parseColor("#999999"));
                not_limited_to_text.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                not_limited_to_text.setTextColor(Color.WHITE);
                break;
            case R.id.address_more_layout:
                // A new region dialog is built on each tap. setUpViews then wires its wheels and
                // its two buttons back to this activity.
                showDialogCity = new ShowDialog(this);
                View dialogView2 = getLayoutInflater().inflate(R.layout.city_dialog, null);
                showDialogCity.showDialog(dialogView2, 0, getWindowManager());
                setUpViews(dialogView2);
                break;
            case R.id.submit_bt:
                // The hospital name is cleared before the query, so the filter search matches by
                // class and region rather than by any name left on the bean by an earlier row
                // click.
                BookServicesOneActivity.staticbean.setServiceHospitalName("");
                // A region code is required. A null code, an empty string or the text "null" all
                // stop here with a toast, and the filter dialog stays open.
                if (BookServicesOneActivity.staticbean.getServiceHospitalAddressCode() == null || BookServicesOneActivity.staticbean.getServiceHospitalAddressCode().equals("") || BookServicesOneActivity.staticbean.getServiceHospitalAddressCode().equals("null")) {
                    MyTools.showToast(this, "医院地址不能为空");
                    return;
                }
                // The whole shared bean is sent, carrying the type and code from the previous
                // screen plus the class and region chosen here. The results arrive in
                // getServiceListQuery.
                bookServicePresenter.getServiceQuery(user, BookServicesOneActivity.staticbean);
                action.append("#getServiceQuery");
                // The filter dialog is closed only after the request has been sent. The null and
                // isShowing checks make this safe to run even if the dialog was already closed.
                if (showDialog != null) {
                    if (showDialog.isShowing()) {
                        showDialog.dismiss();
                    }
                }
                break;
            case R.id.cancel_bt:
                // Closes the region dialog without changing the stored region code or the address
                // text.
                if (showDialogCity != null) {
                    if (showDialogCity.isShowing()) {
                        showDialogCity.dismiss();
                    }
                }
                break;
            case R.id.btn_confirm:
                // Copies the current wheel selection into the address row and the shared bean,
                // then closes the region dialog.
                showSelectedResult();
                break;
        }
    }


    /**
     * 设置视图文件
     *
     * @param paramView 布局文件
     */
    private void setUpViews(View paramView) {
        // Binds the three wheels and the two buttons of the region dialog. The wheel-change events
        // come back to onChanged and the button clicks come back to onClick.
        mViewProvince = (WheelView) paramView.findViewById(R.id.id_province);
        mViewCity = (WheelView) paramView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) paramView.findViewById(R.id.id_district);
        mBtnConfirm = (Button) paramView.findViewById(R.id.btn_confirm);
        mBtncancel = (Button) paramView.findViewById(R.id.cancel_bt);

        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
        // 添加change事件
        mBtnConfirm.setOnClickListener(this);
        // 添加onclick事件
        mBtncancel.setOnClickListener(this);
        // The province table is filled before the province wheel's adapter is created from
        // mProvinceDatas, because the adapter needs that data.
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setCurrentItem(0);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Starts the wheel chain at the first province. updateCities fills the city wheel and then
        // calls updateAreas, and the next line fills the district wheel a second time.
        updateCities(0);
        updateAreas(0);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas(int paramInt) {
        // Reads the city wheel's current index, looks up that city's name in the current
        // province's city array, and then fetches that city's districts.
        int i = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[i];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no district entry gets a single empty item, so the wheel still has one row
        // to show.
        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        // The district wheel always goes back to its first row after its data is replaced.
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities(int paramInt) {
        // The city list is taken from the province at the province wheel's current index. A
        // province with no entry falls back to a single empty city.
        int i = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[i];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // The city wheel is reset to its first row before updateAreas reads its index, so the
        // districts always match the first city of the new province.
        mViewCity.setCurrentItem(0);
        updateAreas(paramInt);
        return;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Keeps the current province, city, district and zip-code fields in step with the wheels.
        // A province change resets the cities and districts, and a city change resets the
        // districts.
        if (wheel == mViewProvince) {
            updateCities(1);
            // After a province or city change the district wheel sits at row 0, so the first
            // district name is the one selected.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
            // The zip code is looked up with the province, city and district names joined together
            // as one key. For example, the names A, B and C are looked up under the key "ABC".
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
        } else if (wheel == mViewCity) {
            updateAreas(1);
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
        } else if (wheel == mViewDistrict) {
            // Only a district change uses the new wheel index. The province and city names stay as
            // they were.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
        }
    }

    /**
     * 显示选择的地区
     */
    private void showSelectedResult() {
        // Does nothing unless the region dialog is open. Otherwise it closes the dialog, shows the
        // joined region names in the address row and stores the zip code on the shared bean.
        if (showDialogCity != null) {
            if (showDialogCity.isShowing()) {
                showDialogCity.dismiss();
                address_more.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                // This is the value that submit checks. Until a region has been confirmed here,
                // submit refuses to send the query.
                BookServicesOneActivity.staticbean.setServiceHospitalAddressCode(mCurrentZipCode);
            }
        }
    }

    /**
     * The response is parsed as JSON and its "content" field is read as a page path. The "see
     * more" link is shown only when that path is usable, and a parse failure is just printed.
     */
    @Override
    public void request(String json, int type) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string when "content" is missing, and that is handled the
            // same as an empty value.
            final String url = jsonObject.optString("content");
            // The link appears only when the content is neither empty nor the literal text "null".
            // In every other case it is hidden.
            if (!url.equals("") && url != null && !url.equals("null")) {
                tv_see_more.setVisibility(View.VISIBLE);
                tv_see_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final path is captured by the click listener. Each tap opens a new
                        // description dialog for that same path.
                        showProtocolDialog(url);
                    }
                });
            } else {
                tv_see_more.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出协议窗口
     */
    private void showProtocolDialog(String url) {
        // Builds a read-only description dialog: the checkbox and submit button are hidden, the
        // title is fixed, and a WebView loads the page. Everything is sized from the screen width.
        showProtocalDialog = new ShowDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.protocal_dialog, null);
        showProtocalDialog.showDialog(dialogView, 1, getWindowManager());
        TextView title_text = (TextView) dialogView.findViewById(R.id.title_text);
        ImageView cancel_bt = (ImageView) dialogView.findViewById(R.id.cancel_bt);
        WebView web_view = (WebView) dialogView.findViewById(R.id.web_view);
        View view = dialogView.findViewById(R.id.view);
        CheckBox check_box = (CheckBox) dialogView.findViewById(R.id.check_box);
        Button submit = (Button) dialogView.findViewById(R.id.submit);
        LinearLayout cancel_bt_layout = (LinearLayout) dialogView.findViewById(R.id.cancel_bt_layout);
        // The agreement checkbox and submit button in this layout are hidden, so the dialog only
        // displays the page and can only be closed.
        check_box.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //标题
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_text.getLayoutParams();
        // The title's top margin is 40 units out of 750. On a 1080-pixel screen that is
        // 40*1080/750 = 57 px.
        layoutParams.setMargins(0, 40 * dm.widthPixels / 750, 0, 0);
        title_text.setLayoutParams(layoutParams);
        // The title text is 38/750 of the screen width in pixels, which is 54 px on a 1080-pixel
        // screen.
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (38 * dm.widthPixels / 750));
        title_text.setText("产品说明");
        //取消
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancel_bt.getLayoutParams();
        //获取当前控件的布局对象
        params.height = 30 * dm.widthPixels / 750;
        params.width = 30 * dm.widthPixels / 750;
        cancel_bt.setLayoutParams(params);
        // The close layout's padding adds scaled amounts to the close image's own padding: 30 on
        // the left and right, 40 on top and 30 on the bottom, out of 750.
        cancel_bt_layout.setPadding(cancel_bt.getPaddingLeft() + 30 * dm.widthPixels / 750, cancel_bt.getPaddingTop() + 40 * dm.widthPixels / 750, cancel_bt.getPaddingRight() + 30 * dm.widthPixels / 750, cancel_bt.getPaddingBottom() + 30 * dm.widthPixels / 750);
        //资源显示
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) web_view.getLayoutParams();
        // The web area is 642/750 of the screen width tall, which is 924 px on a 1080-pixel
        // screen, with side margins of 24 units.
        params2.height = 642 * dm.widthPixels / 750;
        params2.setMargins(24 * dm.widthPixels / 750, 50 * dm.widthPixels / 750, 24 * dm.widthPixels / 750, 0);
        web_view.setLayoutParams(params2);
        //web
        WebSettings mWebSettings = web_view.getSettings();
        web_view.requestFocus();
        //隐藏滚动条
        web_view.setHorizontalScrollBarEnabled(false);
        mWebSettings.setSavePassword(false);//不保存密码
        // JavaScript, zoom, wide viewport and overview mode are switched on, so a wide page is
        // scaled to fit the dialog and can be zoomed.
        mWebSettings.setJavaScriptEnabled(true);//开放js
        mWebSettings.setBuiltInZoomControls(true);//支持缩放
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSaveFormData(true);
        // The page address is IBase.domainName followed by "/hoffice/" and the path from the
        // response.
        web_view.loadUrl(IBase.domainName + "/hoffice/" + url);
        web_view.setWebViewClient(new WebViewClient() {
            //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,不接管则返回false
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Redirects and link taps are loaded inside this same WebView. Returning true
                // tells the WebView that this code has handled the navigation.
                view.loadUrl(url);
                return true; // 相应完成返回true
            }
        });


        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) view.getLayoutParams();
        params4.setMargins(24 * dm.widthPixels / 750, 0, 24 * dm.widthPixels / 750, 38 * dm.widthPixels / 750);
        view.setLayoutParams(params4);
        // The whole close layout is the tap target, not just the small image, and a tap dismisses
        // the dialog kept in showProtocalDialog.
        cancel_bt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocalDialog.dismiss();
            }
        });
    }

    //加载数据
    LoadingDialog loadingDialog;

    /**
     * Shows or hides the loading dialog on the presenters' request. The isShowing checks make
     * repeated calls harmless, and a null dialog is simply skipped.
     */
    @Override
    public void showDialog(boolean b) {
        if (b) {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * This callback and the ones that follow with empty bodies do nothing. This screen does not
     * use those parts of the two view interfaces.
     */
    @Override
    public void checkLoginToast(String s) {
    }

    @Override
    public void signStatus(String s) {
    }

    @Override
    public void signDoctors(List<SignBean> sign, int size) {
    }

    @Override
    public void getGoodsList(List<Goods> goodse, int position) {
    }

    @Override
    public void getBookServicesBeanSmall(List<BookServicesBean> list) {
    }

    @Override
    public void getBookServicesBeanLarge(List<BookServicesBean> largeList) {
    }

    /**
     * The first list feeds the signed section and the second feeds the non-signed section.
     */
    @Override
    public void getServiceList(List<BookServicesBean> myServiceList, List<BookServicesBean> list) {
        // An empty second list hides its section, and a later non-empty refresh shows it again.
        if (list.size() == 0) {
            mydoctor_layout.setVisibility(View.GONE);
        } else {
            mydoctor_layout.setVisibility(View.VISIBLE);
        }
        // Both lists are replaced before the adapters are rebuilt, so each new adapter and each
        // click handler sees the same list object.
        mySignedDoctorList = myServiceList;
        myDoctorList = list;
        // Builds fresh adapters and click listeners on every call instead of updating the old ones
        // in place.
        initMySignedDoctor();
    }

    /**
     * Replaces the lower list with the recommendations and sets a fresh adapter and click handler.
     * A click copies the chosen row into the shared bean and opens the next booking screen, the
     * same as in the other two lists.
     */
    @Override
    public void getServiceListRecomend(List<BookServicesBean> list) {
        recommendDoctorList = list;
        // The recommended rows use the same layout, the same 750-unit image sizing and the same
        // default-image fallback as the other two lists.
        recommenddoctor_list.setAdapter(new CommonAdapter<BookServicesBean>(this, recommendDoctorList, R.layout.serviceshospital_item) {
            @Override
            public void convert(ViewHolder helper, BookServicesBean item) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.hospital_img).getLayoutParams();
                //获取当前控件的布局对象
                params.height = dm.widthPixels * 116 / 750;
                params.width = dm.widthPixels * 148 / 750;
                helper.getView(R.id.hospital_img).setLayoutParams(params);
                if (!TextUtils.isEmpty(item.getServiceHospitalPic())) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getServiceHospitalPic(), ((ImageView) helper.getView(R.id.hospital_img)));
                } else {
                    ImageLoader.getInstance().displayImage(null, ((ImageView) helper.getView(R.id.hospital_img)));
                    helper.setImageResource(R.id.hospital_img, R.drawable.hospital_default_img);
                }
                helper.setText(R.id.hospital_name, item.getServiceHospitalName());
                helper.setText(R.id.hospital_level, item.getServiceHospitalLevel());
                helper.setText(R.id.hospital_style, item.getServiceHospitalType());
                helper.setText(R.id.hospital_reservations, "预约量：" + item.getServiceHospitalReservations());
                helper.setText(R.id.hospital_address, item.getServiceHospitalAddress());
            }
        });
        recommenddoctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookServicesTwoActivity.this, BookServicesThreeActivity.class);
                intent.putExtra("position", 1);
                // recommendDoctorList is read at click time. After a non-empty search, the
                // position therefore refers to a search result.
                BookServicesOneActivity.staticbean.setServiceHospitalName(recommendDoctorList.get(position).getServiceHospitalName());
                BookServicesOneActivity.staticbean.setServiceHospitalAddress(recommendDoctorList.get(position).getServiceHospitalAddress());
                BookServicesOneActivity.staticbean.setServiceId(recommendDoctorList.get(position).getServiceId());
                BookServicesOneActivity.staticbean.setPrice(recommendDoctorList.get(position).getPrice());
                BookServicesOneActivity.staticbean.setOrgaId(recommendDoctorList.get(position).getOrgaId());
                BookServicesOneActivity.staticbean.setGeunId(recommendDoctorList.get(position).getGeunId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getPaidService(List<String> paidServiceList) {
    }

    /**
     * Handles the results of both the text search and the filter search. Results replace the lower
     * list, while an empty result leaves the previous rows in place.
     */
    @Override
    public void getServiceListQuery(List<BookServicesBean> list) {
        if (list.size() != 0) {
            // The header is relabelled as search results. It keeps that label for later searches,
            // and nothing shown here changes it back.
            recomend_text.setText("查找结果");
            // The field is replaced before the adapter and listener are rebuilt. A tap on a result
            // therefore looks up the same list that is on screen.
            recommendDoctorList = list;
            recommenddoctor_list.setAdapter(new CommonAdapter<BookServicesBean>(this, recommendDoctorList, R.layout.serviceshospital_item) {
                @Override
                public void convert(ViewHolder helper, BookServicesBean item) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.hospital_img).getLayoutParams();
                    //获取当前控件的布局对象
                    params.height = dm.widthPixels * 116 / 750;
                    params.width = dm.widthPixels * 148 / 750;
                    helper.getView(R.id.hospital_img).setLayoutParams(params);
                    if (!TextUtils.isEmpty(item.getServiceHospitalPic())) {
                        ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getServiceHospitalPic(), ((ImageView) helper.getView(R.id.hospital_img)));
                    } else {
                        ImageLoader.getInstance().displayImage(null, ((ImageView) helper.getView(R.id.hospital_img)));
                        helper.setImageResource(R.id.hospital_img, R.drawable.hospital_default_img);
                    }
                    helper.setText(R.id.hospital_name, item.getServiceHospitalName());
                    helper.setText(R.id.hospital_level, item.getServiceHospitalLevel());
                    helper.setText(R.id.hospital_style, item.getServiceHospitalType());
                    helper.setText(R.id.hospital_reservations, "预约量：" + item.getServiceHospitalReservations());
                    helper.setText(R.id.hospital_address, item.getServiceHospitalAddress());
                }
            });
            recommenddoctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(BookServicesTwoActivity.this, BookServicesThreeActivity.class);
                    intent.putExtra("position", 1);
                    BookServicesOneActivity.staticbean.setServiceHospitalName(recommendDoctorList.get(position).getServiceHospitalName());
                    BookServicesOneActivity.staticbean.setServiceHospitalAddress(recommendDoctorList.get(position).getServiceHospitalAddress());
                    BookServicesOneActivity.staticbean.setServiceId(recommendDoctorList.get(position).getServiceId());
                    BookServicesOneActivity.staticbean.setPrice(recommendDoctorList.get(position).getPrice());
                    BookServicesOneActivity.staticbean.setOrgaId(recommendDoctorList.get(position).getOrgaId());
                    BookServicesOneActivity.staticbean.setGeunId(recommendDoctorList.get(position).getGeunId());
                    startActivity(intent);
                }
            });
        } else {
            // An empty result only shows a toast. The list, its header and the click handler stay
            // as they were.
            MyTools.showToast(this, "暂无查询结果");
        }
    }

    @Override
    public Context getContext() {
        // Returns this activity as the context that the presenters use.
        return this;
    }

    /**
     * Switches between the sign prompt and the signed team section according to the contract
     * status. The doctor list passed in is not used here.
     */
    @Override
    public void getSignStatus(String status, List<SignDoctorStatus> doctor) {
        // Status "1" shows the signed section and hides the prompt, and "2" does the reverse. Any
        // other value leaves both views as they were.
        if (status.equals("1")) {
            sign_layout.setVisibility(View.GONE);
            signdoctor_layout.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {
            sign_layout.setVisibility(View.VISIBLE);
            signdoctor_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Progress updates are ignored. This screen shows only the on/off loading dialog handled by
     * showDialog.
     */
    @Override
    public void loadingDialog(long l, long total, boolean status) {

    }

    /**
     * Returns null rather than a preferences helper, so any caller of this method receives null.
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    /**
     * Schedule times are not used on this screen, so this callback does nothing.
     */
    @Override
    public void getScheduleDateTimes(List<DoctorSchedultTime> docTime) {

    }

    /**
     * Doctor work tables are not used on this screen, so this callback does nothing as well.
     */
    @Override
    public void getScheduleDate(List<DoctorWorkTable> docList) {

    }
}
