/*
 * Lets the user pick or type an entry for one of five record kinds, chosen by the type intent
 * extra, and hands it back to the caller through setResult before finishing. Each keystroke sends
 * the upper-cased text to SearchPersenter, which fills the list through setAdapter; clearing the
 * text empties the list. A result can come from tapping a list row, pressing the keyboard's Done
 * action or tapping the right-hand drawable of the search field; the last two return the typed
 * text as a new entry. onResume and onPause bracket a visit that is reported to MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieRaw;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.SearchPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.ISearch;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity implements ISearch, AdapterView.OnItemClickListener, View.OnTouchListener {

    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.lv_search)
    private ListView lv_search;

    /**
     * Also selects the result code and extra name: 0 gives 1001 with conditions, 1 gives 1003 with
     * drug, 2 gives 1002 with allergies, 3 gives 1004 with treatment, and 4 gives 1005 with
     * vaccineBean. getType exposes it through ISearch.
     */
    private int type = 0;// 0疾病,1用药,2过敏源,3处置,4疫苗

    private SearchPersenter searchPersenter;
    private final String mPageName  = "SearchActivity";
    /**
     * Sent together with accessTime in onPause, and emptied right after.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        ViewUtils.inject(this);

        // A missing extra falls back to 0.
        type = getIntent().getIntExtra("type",0);

        initView();

    }
    @Override
    protected void onPause() {
        // Reports the visit from accessTime to now and clears action before the superclass pause,
        // so each resume-to-pause span is reported once.
        MobclickAgent.onPageEnd(mPageName);
        MonitorPresenter.updateMonitor(user,SApplication.model,PackageUtils.versionName,
                user.getMemberId(),"搜索页",action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                accessTime);
        action.delete(0,action.length());
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(mPageName);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        super.onResume();
    }

    @Override
    public void initView() {

        // The presenter is created before the text watcher that calls it is attached.
        searchPersenter = new SearchPersenter(this);
        lv_search.setOnItemClickListener(this);
        et_search.setOnTouchListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text clears the list through setAdapter(null) instead of searching.
                if (TextUtils.isEmpty(charSequence)){
                    setAdapter(null);
                }else{
                    // The query is upper-cased, so asp is searched as ASP.
                    String key = charSequence.toString().toUpperCase();
                    searchPersenter.search(key);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done commits the typed text as a new entry. Drugs and vaccines get id or code
                // "0", where a row picked from the list carries its own.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Intent intent = new Intent();
                    switch (type){
                        case 0:
                            ThisConditions conditions = new ThisConditions();
                            conditions.setName(getEditText());
                            intent.putExtra("conditions",conditions);
                            setResult(1001,intent);
                            finish();
                            break;
                        case 1:
                            ThisDrugBean drug = new ThisDrugBean();
                            drug.setName(getEditText());
                            drug.setDrugId("0");
                            intent.putExtra("drug",drug);
                            setResult(1003,intent);
                            finish();
                            break;
                        case 2:
                            intent.putExtra("allergies",getEditText());
                            setResult(1002,intent);
                            finish();
                            break;
                        case 3:
                            intent.putExtra("treatment",getEditText());
                            setResult(1004,intent);
                            finish();
                            break;
                        case 4:
                            VaccineBean vaccineBean = new VaccineBean();
                            vaccineBean.setVaccineName(getEditText());
                            vaccineBean.setVaccineCode("0");
                            intent.putExtra("vaccineBean",vaccineBean);
                            setResult(1005,intent);
                            finish();
                            break;

                    }
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Runs after finish() too, since finish only schedules the close. With a type
                    // outside 0 to 4, no case matches and only the keyboard is hidden.
                    imm.hideSoftInputFromWindow(textView.getWindowToken(),0);
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs.
                return false;
            }
        });

    }
    @Override
    public int getType(){
        return type;
    }

    /**
     * Casts the tapped row by type, so the adapter must hold ThisConditions, ThisDrugBean,
     * AllergieRaw or VaccineBean to match. For allergies only the name string is returned, and for
     * type 3 the typed text is returned rather than the row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent();
        switch (type){
            case 0:
                ThisConditions conditions = (ThisConditions) adapterView.getAdapter().getItem(i);
                intent.putExtra("conditions",conditions);
                setResult(1001,intent);
                finish();
                break;
            case 1:
                ThisDrugBean drug = (ThisDrugBean) adapterView.getAdapter().getItem(i);
                intent.putExtra("drug",drug);
                setResult(1003,intent);
                finish();
                break;
            case 2:
                String allergies = ((AllergieRaw)adapterView.getAdapter().getItem(i)).getAllergieName();
                intent.putExtra("allergies",allergies);
                setResult(1002,intent);
                finish();
                break;
            case 3:
                intent.putExtra("treatment",getEditText());
                setResult(1004,intent);
                finish();
                break;
            case 4:
                VaccineBean vaccineBean = (VaccineBean) adapterView.getAdapter().getItem(i);
                intent.putExtra("vaccineBean",vaccineBean);
                setResult(1005,intent);
                finish();
                break;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Index 2 of the compound drawables is the right-hand one; without it the touch is
        // ignored.
        Drawable drawable = et_search.getCompoundDrawables()[2];
        if (drawable == null) return false;
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return false;
        // Hit test for the right icon when the finger lifts: with width 600, right padding 20 and
        // a 40 px icon, any x above 540 counts. A hit then returns the typed text exactly as the
        // Done action does.
        if (motionEvent.getX() > et_search.getWidth() - et_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
            Intent intent = new Intent();
            switch (type){
                case 0:
                    ThisConditions conditions = new ThisConditions();
                    conditions.setName(getEditText());
                    intent.putExtra("conditions",conditions);
                    setResult(1001,intent);
                    finish();
                    break;
                case 1:
                    ThisDrugBean drug = new ThisDrugBean();
                    drug.setName(getEditText());
                    drug.setDrugId("0");
                    intent.putExtra("drug",drug);
                    setResult(1003,intent);
                    finish();
                    break;
                case 2:
                    intent.putExtra("allergies",getEditText());
                    setResult(1002,intent);
                    finish();
                    break;
                case 3:
                    intent.putExtra("treatment",getEditText());
                    setResult(1004,intent);
                    finish();
                    break;
                case 4:
                    VaccineBean vaccineBean = new VaccineBean();
                    vaccineBean.setVaccineName(getEditText());
                    vaccineBean.setVaccineCode("0");
                    intent.putExtra("vaccineBean",vaccineBean);
                    setResult(1005,intent);
                    finish();
                    break;
            }
        }
        // Always false, so the EditText still handles the touch itself, for example by placing the
        // cursor.
        return false;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Passing null detaches the adapter, so the list shows nothing.
        if (adapter ==null){
            lv_search.setAdapter(null);
        }else{
            lv_search.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getEditText() {
        // Raw text as typed, without the upper-casing used for searching.
        return et_search.getText().toString();
    }


    @Override
    public void checkLoginToast(String message) {

    }

    /**
     * The activity itself serves as the context; the empty ISearch callbacks below are not used by
     * this screen.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void request(String args, int flag) {

    }

    @Override
    public void showDialog(boolean flag) {

    }

    @Override
    public void setString(String v) {

    }

    @Override
    public void loadingDialog(long fileSize, long downloadFileSize, boolean flag) {

    }
}
