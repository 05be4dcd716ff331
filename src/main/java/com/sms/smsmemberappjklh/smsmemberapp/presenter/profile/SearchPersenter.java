/*
 * Searches local records by name through PersonalSql and shows the matches in one SearchAdapter
 * owned by this presenter. The view's type, read once in the constructor, fixes the kind of
 * record, and search picks the query for that type on every call.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieRaw;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.SearchAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.ISearch;

import java.util.List;

public class SearchPersenter {
    private SearchAdapter searchAdapter;
    private ISearch iSearch;
    /**
     * Read once, so a later change in the view's type does not affect search.
     */
    private int type;
    private PersonalSql personalSql;
    private List<ThisConditions> conditions;
    private List<ThisDrugBean> drugBeans;
    private List<AllergieRaw> allergieRaws;
    private List<VaccineBean> vaccineBean;

    public SearchPersenter(ISearch iSearch) {
        this.iSearch = iSearch;
        type = iSearch.getType();
        searchAdapter = new SearchAdapter(iSearch.getContext(), type);
        personalSql = PersonalSql.getPersonalSql(iSearch.getContext());

    }


    /**
     * Types 0, 1, 2 and 4 query conditions, drugs, allergies and vaccines by s. A null result
     * leaves the adapter and view as they were, while a non-null list, even an empty one, replaces
     * the adapter's data and sets the adapter on the view again. Any other type does nothing.
     */
    public void search(String s) {
        switch (type) {
            case 4:
                vaccineBean = personalSql.getNameVaccineBean(s);
                if (vaccineBean != null) {
                    searchAdapter.setVaccineBean(vaccineBean);
                    iSearch.setAdapter(searchAdapter);
                }
                break;
            case 0:
                conditions = personalSql.getNameThisConditions(s);
                if (conditions != null) {
                    searchAdapter.setThisConditions(conditions);
                    iSearch.setAdapter(searchAdapter);
                }
                break;
            case 1:
                drugBeans = personalSql.getNameThisDrug(s);
                if (drugBeans != null) {
                    searchAdapter.setDrugBeans(drugBeans);
                    iSearch.setAdapter(searchAdapter);
                }
                break;
            case 2:
                allergieRaws = personalSql.getNameThisAllergieRaw(s);
                if (allergieRaws != null) {
                    searchAdapter.setAllergieRaw(allergieRaws);
                    iSearch.setAdapter(searchAdapter);
                }
                break;
            case 3:
                // Type 3 runs no query and ignores s; it copies the view's getEditText value back
                // through setString.
                iSearch.setString(iSearch.getEditText());
                break;
        }

    }
}
