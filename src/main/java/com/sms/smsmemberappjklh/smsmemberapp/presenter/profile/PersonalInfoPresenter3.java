/*
 * Builds the ordered fragment list for a pager and gives it to a PersonalInfoInterface view. In
 * the constructor, one fragment of each kind is created and addFmView orders them. The list then
 * goes into a MyFrageStatePagerAdapter on the activity's support FragmentManager, and that adapter
 * is handed to the view. Getters and setters expose each fragment field so callers can reach a
 * page directly.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AllergiesFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.BasicsFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ConditionsFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MedicationsFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TreatmentsFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.VaccineFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalInfoInterface;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoPresenter3 {
    private List<Fragment> arrayfm;
    private PersonalInfoInterface personalInfoInterface;
    private FragmentManager fragmentManager;
    private MyFrageStatePagerAdapter frageStatePagerAdapter;
    private BasicsFragment basicsFragment;
    private ConditionsFragment3 conditionsFragment;
    private AllergiesFragment3 allergiesFragment;
    private MedicationsFragment3 medicationsFragment;
    private TreatmentsFragment3 treatmentsFragment;
    private VaccineFragment3 vaccineFragment;
    /**
     * When true, the basics page leads the list. It is set only in the constructor.
     */
    private boolean mflag;

    public TreatmentsFragment3 getTreatmentsFragment() {
        return treatmentsFragment;
    }

    /**
     * Changes the field alone. The adapter's list still holds the fragment built in the
     * constructor, so a fragment passed to this or any other setter never appears as a page.
     */
    public void setTreatmentsFragment(TreatmentsFragment3 treatmentsFragment) {
        this.treatmentsFragment = treatmentsFragment;
    }

    public AllergiesFragment3 getAllergiesFragment() {
        return allergiesFragment;
    }

    public void setAllergiesFragment(AllergiesFragment3 allergiesFragment) {
        this.allergiesFragment = allergiesFragment;
    }

    public MedicationsFragment3 getMedicationsFragment() {
        return medicationsFragment;
    }

    public void setMedicationsFragment(MedicationsFragment3 medicationsFragment) {
        this.medicationsFragment = medicationsFragment;
    }

    public ConditionsFragment3 getConditionsFragment() {
        return conditionsFragment;
    }

    public void setConditionsFragment(ConditionsFragment3 conditionsFragment) {
        this.conditionsFragment = conditionsFragment;
    }

    public BasicsFragment getBasicsFragment() {
        return basicsFragment;
    }

    public void setBasicsFragment(BasicsFragment basicsFragment) {
        this.basicsFragment = basicsFragment;
    }


    public VaccineFragment3 getVaccineFragment() {
        return vaccineFragment;
    }

    public void setVaccineFragment(VaccineFragment3 vaccineFragment) {
        this.vaccineFragment = vaccineFragment;
    }

    public PersonalInfoPresenter3(PersonalInfoInterface personalInfoInterface, boolean mflag) {
        this.mflag = mflag;
        // The cast requires the view's context to be a BaseFragmentActivity; any other context
        // throws ClassCastException here.
        fragmentManager = ((BaseFragmentActivity) personalInfoInterface.getContext()).getSupportFragmentManager();
        this.personalInfoInterface = personalInfoInterface;
        // addFmView reads mflag and the fragment fields, so both must be set before it runs.
        // Calling it earlier would add nulls, or would skip the basics page because mflag defaults
        // to false.
        basicsFragment = new BasicsFragment();
        conditionsFragment = new ConditionsFragment3();
        allergiesFragment = new AllergiesFragment3();
        medicationsFragment = new MedicationsFragment3();
        treatmentsFragment = new TreatmentsFragment3();
        vaccineFragment = new VaccineFragment3();
        arrayfm = new ArrayList<>();
        addFmView();
        frageStatePagerAdapter = new MyFrageStatePagerAdapter(fragmentManager);
        // The list is complete before the adapter receives it, and the view gets the adapter only
        // afterwards, so the view never sees an adapter with an empty page list.
        frageStatePagerAdapter.setFragmentList(arrayfm);
        this.personalInfoInterface.setAdapter(frageStatePagerAdapter);

    }

    /**
     * Gives the page order. If mflag is true there are six pages, with basics at index 0 and
     * vaccine at 5. If it is false there are five, starting with conditions at index 0, so page
     * indices shift by one with the flag.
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
