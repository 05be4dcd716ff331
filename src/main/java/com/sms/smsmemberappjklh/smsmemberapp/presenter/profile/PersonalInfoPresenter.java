/*
 * Builds the page list for a fragment pager and hands it to a PersonalInfoInterface view. The
 * constructor creates one fragment of each kind and orders them in a list with addFmView. It then
 * wraps the list in a MyFrageStatePagerAdapter bound to the activity's support FragmentManager and
 * gives that adapter to the view. The getters and setters expose the fragment fields to callers
 * that need to reach a page directly.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AllergiesFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.BasicsFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ConditionsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MedicationsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TreatmentsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.VaccineFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalInfoInterface;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoPresenter {
    private List<Fragment> arrayfm;
    private PersonalInfoInterface personalInfoInterface;
    private FragmentManager fragmentManager;
    private MyFrageStatePagerAdapter frageStatePagerAdapter;
    private BasicsFragment basicsFragment;
    private ConditionsFragment2 conditionsFragment;
    private AllergiesFragment2 allergiesFragment;
    private MedicationsFragment2 medicationsFragment;
    private TreatmentsFragment2 treatmentsFragment;
    private VaccineFragment2 vaccineFragment;
    /**
     * When true, the basics page is put first in the list. Only the constructor sets it.
     */
    private boolean mflag;

    public TreatmentsFragment2 getTreatmentsFragment() {
        return treatmentsFragment;
    }

    /**
     * Replaces only the field. The list given to the adapter keeps the instance made in the
     * constructor, so a fragment set here, or through any other setter, is not shown as a page.
     */
    public void setTreatmentsFragment(TreatmentsFragment2 treatmentsFragment) {
        this.treatmentsFragment = treatmentsFragment;
    }

    public AllergiesFragment2 getAllergiesFragment() {
        return allergiesFragment;
    }

    public void setAllergiesFragment(AllergiesFragment2 allergiesFragment) {
        this.allergiesFragment = allergiesFragment;
    }

    public MedicationsFragment2 getMedicationsFragment() {
        return medicationsFragment;
    }

    public void setMedicationsFragment(MedicationsFragment2 medicationsFragment) {
        this.medicationsFragment = medicationsFragment;
    }

    public ConditionsFragment2 getConditionsFragment() {
        return conditionsFragment;
    }

    public void setConditionsFragment(ConditionsFragment2 conditionsFragment) {
        this.conditionsFragment = conditionsFragment;
    }

    public BasicsFragment getBasicsFragment() {
        return basicsFragment;
    }

    public void setBasicsFragment(BasicsFragment basicsFragment) {
        this.basicsFragment = basicsFragment;
    }


    public VaccineFragment2 getVaccineFragment() {
        return vaccineFragment;
    }

    public void setVaccineFragment(VaccineFragment2 vaccineFragment) {
        this.vaccineFragment = vaccineFragment;
    }

    public PersonalInfoPresenter(PersonalInfoInterface personalInfoInterface, boolean mflag) {
        this.mflag = mflag;
        // The view's context is cast to BaseFragmentActivity, so building this presenter from any
        // other context throws ClassCastException.
        fragmentManager = ((BaseFragmentActivity) personalInfoInterface.getContext()).getSupportFragmentManager();
        this.personalInfoInterface = personalInfoInterface;
        // mflag is assigned and every fragment is created before addFmView runs, because addFmView
        // reads both. Moving these lines after it would put nulls in the list or always skip the
        // basics page.
        basicsFragment = new BasicsFragment();
        conditionsFragment = new ConditionsFragment2();
        allergiesFragment = new AllergiesFragment2();
        medicationsFragment = new MedicationsFragment2();
        treatmentsFragment = new TreatmentsFragment2();
        vaccineFragment = new VaccineFragment2();
        arrayfm = new ArrayList<>();
        addFmView();
        frageStatePagerAdapter = new MyFrageStatePagerAdapter(fragmentManager);
        // The list is filled before it is given to the adapter, and the adapter reaches the view
        // last, so the view never receives an adapter with an empty list.
        frageStatePagerAdapter.setFragmentList(arrayfm);
        this.personalInfoInterface.setAdapter(frageStatePagerAdapter);

    }

    /**
     * Gives the page order. With mflag true there are six pages: basics at index 0, then
     * conditions at 1 through vaccine at 5. With mflag false there are five, and conditions moves
     * to index 0, so any page index depends on the flag.
     */
    private void addFmView() {
        if (mflag) {
            arrayfm.add(basicsFragment);
        }
        arrayfm.add(conditionsFragment);
        arrayfm.add(allergiesFragment);
        arrayfm.add(medicationsFragment);
        arrayfm.add(treatmentsFragment);
        arrayfm.add(vaccineFragment);
    }
}
