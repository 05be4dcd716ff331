/*
 * Fills a list with birth-certificate cards, one row for each Baby in the supplied list. getView
 * inflates the card layout only when the list has no view to recycle, and keeps the card's text
 * views in a ViewHoder stored as the view's tag. On that first pass it also sizes the card and
 * moves each field with padding scaled to the screen width. Every call then writes the row's own
 * birth details from its Baby. All the parent fields come from the one static
 * BirthCertificateActivity.mybaby, so every card shows the same parents. The context must be an
 * Activity, because the screen width is read through its window manager.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.BirthCertificateActivity;

import java.util.List;

public class   BirthCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, and rows index straight into it by position; a null list is allowed only
     * because getCount then reports zero rows.
     */
    List<Baby> babyList;
    public BirthCardAdapter(Context context,List<Baby> babyList) {
        this.context = context;
        this.babyList=babyList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView or getItem for a
        // position in it.
        return babyList != null ? babyList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return babyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids follow list order rather than the identity
        // of a Baby.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder hoder = null;
        // Only a freshly inflated card goes through the view lookups and the sizing pass below; a
        // recycled card already carries its holder and its adjusted padding.
        if (view == null) {
            view = View.inflate(context, R.layout.birthcard_item, null);
            hoder = new ViewHoder();
            hoder.rel_1=(RelativeLayout) view.findViewById(R.id.rel_1);
            hoder.baby_name=(TextView) view.findViewById(R.id.baby_name);
            hoder.baby_sex=(TextView) view.findViewById(R.id.baby_sex);
            hoder.baby_birthday_year=(TextView) view.findViewById(R.id.baby_birthday_year);
            hoder.baby_birthday_month=(TextView) view.findViewById(R.id.baby_birthday_month);
            hoder.baby_birthday_day=(TextView) view.findViewById(R.id.baby_birthday_day);
            hoder.baby_birthday_hour=(TextView) view.findViewById(R.id.baby_birthday_hour);
            hoder.baby_birthday_minute=(TextView) view.findViewById(R.id.baby_birthday_minute);
            hoder.baby_birthday_week=(TextView) view.findViewById(R.id.baby_birthday_week);
            hoder.baby_birth_weight=(TextView) view.findViewById(R.id.baby_birth_weight);
            hoder.baby_birth_hight=(TextView) view.findViewById(R.id.baby_birth_hight);
            hoder.baby_birth_province=(TextView) view.findViewById(R.id.baby_birth_province);
            hoder.baby_birth_city=(TextView) view.findViewById(R.id.baby_birth_city);
            hoder.baby_birth_county=(TextView) view.findViewById(R.id.baby_birth_county);
            hoder.baby_birth_hospital=(TextView) view.findViewById(R.id.baby_birth_hospital);

            hoder.baby_birth_mother_name=(TextView) view.findViewById(R.id.baby_birth_mother_name);
            hoder.baby_birth_mother_address=(TextView) view.findViewById(R.id.baby_birth_mother_address);
            hoder.baby_birth_mother_age=(TextView) view.findViewById(R.id.baby_birth_mother_age);
            hoder.baby_birth_mother_country=(TextView) view.findViewById(R.id.baby_birth_mother_country);
            hoder.baby_birth_mother_nation=(TextView) view.findViewById(R.id.baby_birth_mother_nation);
            hoder.baby_birth_mother_idno=(TextView) view.findViewById(R.id.baby_birth_mother_idno);
            hoder.baby_birth_father_name=(TextView) view.findViewById(R.id.baby_birth_father_name);
            hoder.baby_birth_father_address=(TextView) view.findViewById(R.id.baby_birth_father_address);
            hoder.baby_birth_father_age=(TextView) view.findViewById(R.id.baby_birth_father_age);
            hoder.baby_birth_father_country=(TextView) view.findViewById(R.id.baby_birth_father_country);
            hoder.baby_birth_father_nation=(TextView) view.findViewById(R.id.baby_birth_father_nation);
            hoder.baby_birth_father_idno=(TextView) view.findViewById(R.id.baby_birth_father_idno);


            // The width is read from the default display of the Activity's window, so building the
            // adapter with a context that is not an Activity makes this cast throw
            // ClassCastException.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;// 屏幕宽度（像素）
            // The card container is resized as fixed fractions of the screen width, with each
            // constant taken over 750.
            ViewGroup.LayoutParams  p=hoder.rel_1.getLayoutParams();
            // Integer arithmetic truncates: for a 1080-pixel-wide screen the height is
            // 1080*489/750 = 704 and the width is 1080*686/750 = 987, so the card keeps the same
            // shape on every screen.
            p.height=screenWidth*489/750;
            p.width=screenWidth*686/750;
            hoder.rel_1.setLayoutParams(p);

            // Each field is placed by adding a width-scaled offset, constant/750, to its existing
            // left and top padding, while right and bottom padding stay as in the layout. For a
            // 1080-pixel width, baby_name gains 1080*151/750 = 217 on the left and 1080*114/750 =
            // 164 on top. Because the offsets add to the current padding, this block must stay
            // inside the inflate branch; if it ran on recycled views, the text would move further
            // on every reuse.
            hoder.baby_name.setPadding(hoder.baby_name.getPaddingLeft()+screenWidth*151/750,hoder.baby_name.getPaddingTop()+screenWidth*114/750,
                    hoder.baby_name.getPaddingRight(),hoder.baby_name.getPaddingBottom());


            hoder.baby_sex.setPadding(hoder.baby_sex.getPaddingLeft()+screenWidth*302/750,hoder.baby_sex.getPaddingTop()+screenWidth*114/750,
                    hoder.baby_sex.getPaddingRight(),hoder.baby_sex.getPaddingBottom());

            // The birth-time parts share a top offset of 116/750 and step rightwards through year,
            // month, day, hour and minute, at 403, 482, 530, 575 and 618.
            hoder.baby_birthday_year.setPadding(hoder.baby_birthday_year.getPaddingLeft()+screenWidth*403/750,hoder.baby_birthday_year.getPaddingTop()+screenWidth*116/750,
                    hoder.baby_birthday_year.getPaddingRight(),hoder.baby_birthday_year.getPaddingBottom());

            hoder.baby_birthday_month.setPadding(hoder.baby_birthday_month.getPaddingLeft()+screenWidth*482/750,hoder.baby_birthday_month.getPaddingTop()+screenWidth*116/750,
                    hoder.baby_birthday_month.getPaddingRight(),hoder.baby_birthday_month.getPaddingBottom());

            hoder.baby_birthday_day.setPadding(hoder.baby_birthday_day.getPaddingLeft()+screenWidth*530/750,hoder.baby_birthday_day.getPaddingTop()+screenWidth*116/750,
                    hoder.baby_birthday_day.getPaddingRight(),hoder.baby_birthday_day.getPaddingBottom());

            hoder.baby_birthday_hour.setPadding(hoder.baby_birthday_hour.getPaddingLeft()+screenWidth*575/750,hoder.baby_birthday_hour.getPaddingTop()+screenWidth*116/750,
                    hoder.baby_birthday_hour.getPaddingRight(),hoder.baby_birthday_hour.getPaddingBottom());

            hoder.baby_birthday_minute.setPadding(hoder.baby_birthday_minute.getPaddingLeft()+screenWidth*618/750,hoder.baby_birthday_minute.getPaddingTop()+screenWidth*116/750,
                    hoder.baby_birthday_minute.getPaddingRight(),hoder.baby_birthday_minute.getPaddingBottom());

            // The second line of the card starts at 129/750 from the left; its top offsets vary
            // slightly by field, 146 for the week, 145 for the weight and 148 for the height.
            hoder.baby_birthday_week.setPadding(hoder.baby_birthday_week.getPaddingLeft()+screenWidth*129/750,hoder.baby_birthday_week.getPaddingTop()+screenWidth*146/750,
                    hoder.baby_birthday_week.getPaddingRight(),hoder.baby_birthday_week.getPaddingBottom());

            hoder.baby_birth_weight.setPadding(hoder.baby_birth_weight.getPaddingLeft()+screenWidth*334/750,hoder.baby_birth_weight.getPaddingTop()+screenWidth*145/750,
                    hoder.baby_birth_weight.getPaddingRight(),hoder.baby_birth_weight.getPaddingBottom());
            hoder.baby_birth_hight.setPadding(hoder.baby_birth_hight.getPaddingLeft()+screenWidth*546/750,hoder.baby_birth_hight.getPaddingTop()+screenWidth*148/750,
                    hoder.baby_birth_hight.getPaddingRight(),hoder.baby_birth_hight.getPaddingBottom());

            // The place fields share a top offset of 174/750, and the hospital sits at 175; they
            // run left to right through province, city, county and hospital.
            hoder.baby_birth_province.setPadding(hoder.baby_birth_province.getPaddingLeft()+screenWidth*113/750,hoder.baby_birth_province.getPaddingTop()+screenWidth*174/750,
                    hoder.baby_birth_province.getPaddingRight(),hoder.baby_birth_province.getPaddingBottom());
            hoder.baby_birth_city.setPadding(hoder.baby_birth_city.getPaddingLeft()+screenWidth*212/750,hoder.baby_birth_city.getPaddingTop()+screenWidth*174/750,
                    hoder.baby_birth_city.getPaddingRight(),hoder.baby_birth_city.getPaddingBottom());
            hoder.baby_birth_county.setPadding(hoder.baby_birth_county.getPaddingLeft()+screenWidth*300/750,hoder.baby_birth_county.getPaddingTop()+screenWidth*174/750,
                    hoder.baby_birth_county.getPaddingRight(),hoder.baby_birth_county.getPaddingBottom());
            hoder.baby_birth_hospital.setPadding(hoder.baby_birth_hospital.getPaddingLeft()+screenWidth*469/750,hoder.baby_birth_hospital.getPaddingTop()+screenWidth*175/750,
                    hoder.baby_birth_hospital.getPaddingRight(),hoder.baby_birth_hospital.getPaddingBottom());


            // Mother fields use a top offset of 224/750 for name, age, country and nation, 210 for
            // the address and 256 for the id number, which sits on a line of its own.
            hoder.baby_birth_mother_name.setPadding(hoder.baby_birth_mother_name.getPaddingLeft()+screenWidth*123/750,hoder.baby_birth_mother_name.getPaddingTop()+screenWidth*224/750,
                    hoder.baby_birth_mother_name.getPaddingRight(),hoder.baby_birth_mother_name.getPaddingBottom());
            hoder.baby_birth_mother_age.setPadding(hoder.baby_birth_mother_age.getPaddingLeft()+screenWidth*244/750,hoder.baby_birth_mother_age.getPaddingTop()+screenWidth*224/750,
                    hoder.baby_birth_mother_age.getPaddingRight(),hoder.baby_birth_mother_age.getPaddingBottom());
            hoder.baby_birth_mother_country.setPadding(hoder.baby_birth_mother_country.getPaddingLeft()+screenWidth*332/750,hoder.baby_birth_mother_country.getPaddingTop()+screenWidth*224/750,
                    hoder.baby_birth_mother_country.getPaddingRight(),hoder.baby_birth_mother_country.getPaddingBottom());
            hoder.baby_birth_mother_nation.setPadding(hoder.baby_birth_mother_nation.getPaddingLeft()+screenWidth*431/750,hoder.baby_birth_mother_nation.getPaddingTop()+screenWidth*224/750,
                    hoder.baby_birth_mother_nation.getPaddingRight(),hoder.baby_birth_mother_nation.getPaddingBottom());

            // The mother's nation is set here when the view is created and again in the per-row binding
            // below. It reads the same shared mybaby as the other parent fields.
            hoder.baby_birth_mother_nation.setText(BirthCertificateActivity.mybaby.getMother_nation());
            hoder.baby_birth_mother_address.setPadding(hoder.baby_birth_mother_address.getPaddingLeft()+screenWidth*484/750,hoder.baby_birth_mother_address.getPaddingTop()+screenWidth*210/750,
                    hoder.baby_birth_mother_address.getPaddingRight(),hoder.baby_birth_mother_address.getPaddingBottom());
            hoder.baby_birth_mother_idno.setPadding(hoder.baby_birth_mother_idno.getPaddingLeft()+screenWidth*458/750,hoder.baby_birth_mother_idno.getPaddingTop()+screenWidth*256/750,
                    hoder.baby_birth_mother_idno.getPaddingRight(),hoder.baby_birth_mother_idno.getPaddingBottom());



            // Father fields follow the mother layout further down: a top offset of 298/750 for
            // name, age, country and nation, 283 for the address and 327 for the id number, with
            // left offsets within one or two units of the mother's.
            hoder.baby_birth_father_name.setPadding(hoder.baby_birth_father_name.getPaddingLeft()+screenWidth*122/750,hoder.baby_birth_father_name.getPaddingTop()+screenWidth*298/750,
                    hoder.baby_birth_father_name.getPaddingRight(),hoder.baby_birth_father_name.getPaddingBottom());
            hoder.baby_birth_father_age.setPadding(hoder.baby_birth_father_age.getPaddingLeft()+screenWidth*243/750,hoder.baby_birth_father_age.getPaddingTop()+screenWidth*298/750,
                    hoder.baby_birth_father_age.getPaddingRight(),hoder.baby_birth_father_age.getPaddingBottom());
            hoder.baby_birth_father_country.setPadding(hoder.baby_birth_father_country.getPaddingLeft()+screenWidth*332/750,hoder.baby_birth_father_country.getPaddingTop()+screenWidth*298/750,
                    hoder.baby_birth_father_country.getPaddingRight(),hoder.baby_birth_father_country.getPaddingBottom());
            hoder.baby_birth_father_nation.setPadding(hoder.baby_birth_father_nation.getPaddingLeft()+screenWidth*430/750,hoder.baby_birth_father_nation.getPaddingTop()+screenWidth*298/750,
                    hoder.baby_birth_father_nation.getPaddingRight(),hoder.baby_birth_father_nation.getPaddingBottom());
            hoder.baby_birth_father_address.setPadding(hoder.baby_birth_father_address.getPaddingLeft()+screenWidth*483/750,hoder.baby_birth_father_address.getPaddingTop()+screenWidth*283/750,
                    hoder.baby_birth_father_address.getPaddingRight(),hoder.baby_birth_father_address.getPaddingBottom());
            hoder.baby_birth_father_idno.setPadding(hoder.baby_birth_father_idno.getPaddingLeft()+screenWidth*457/750,hoder.baby_birth_father_idno.getPaddingTop()+screenWidth*327/750,
                    hoder.baby_birth_father_idno.getPaddingRight(),hoder.baby_birth_father_idno.getPaddingBottom());



            // The holder is stored on the view, so a later call that receives this view as a
            // recycled view skips the lookups and the padding pass.
            view.setTag(hoder);
        } else {
            // A recycled view reaching this branch is assumed to have been built by this adapter,
            // since its tag is cast straight to ViewHoder.
            hoder = (ViewHoder) view.getTag();
        }

        // This binding runs for new and recycled cards alike, so every field must be set here; a
        // field left out would keep the text of whichever row last used the view.
        hoder.baby_name.setText(babyList.get(i).getName());
        hoder.baby_sex.setText(babyList.get(i).getBabySex());
        hoder.baby_birthday_year.setText(babyList.get(i).getBirthday_year());
        hoder.baby_birthday_month.setText(babyList.get(i).getBirthday_month());
        hoder.baby_birthday_day.setText(babyList.get(i).getBirthday_day());
        hoder.baby_birthday_hour.setText(babyList.get(i).getBirthday_hour());
        hoder.baby_birthday_minute.setText(babyList.get(i).getBirthday_minute());
        hoder.baby_birthday_week.setText(babyList.get(i).getWeek());
        hoder.baby_birth_weight.setText(babyList.get(i).getWeight());
        hoder.baby_birth_hight.setText(babyList.get(i).getHight());
        hoder.baby_birth_province.setText(babyList.get(i).getProvince());
        hoder.baby_birth_city.setText(babyList.get(i).getCity());
        hoder.baby_birth_county.setText(babyList.get(i).getCounty());
        hoder.baby_birth_hospital.setText(babyList.get(i).getHospital());

        // The parent fields ignore the position i and read the static mybaby, so every card shows
        // the same parents; mybaby must be set before the list first draws, or each of these calls
        // throws NullPointerException.
        hoder.baby_birth_mother_name.setText(BirthCertificateActivity.mybaby.getMother_name());
        hoder.baby_birth_mother_age.setText(BirthCertificateActivity.mybaby.getMother_age());
        hoder.baby_birth_mother_country.setText(BirthCertificateActivity.mybaby.getMother_country());
        hoder.baby_birth_mother_nation.setText(BirthCertificateActivity.mybaby.getMother_nation());
        hoder.baby_birth_mother_address.setText(BirthCertificateActivity.mybaby.getMother_address());
        hoder.baby_birth_mother_idno.setText(BirthCertificateActivity.mybaby.getMother_idno());
        hoder.baby_birth_father_name.setText(BirthCertificateActivity.mybaby.getFather_name());
        hoder.baby_birth_father_age.setText(BirthCertificateActivity.mybaby.getFather_age());
        hoder.baby_birth_father_country.setText(BirthCertificateActivity.mybaby.getFather_country());
        hoder.baby_birth_father_nation.setText(BirthCertificateActivity.mybaby.getFather_nation());
        hoder.baby_birth_father_address.setText(BirthCertificateActivity.mybaby.getFather_address());
        hoder.baby_birth_father_idno.setText(BirthCertificateActivity.mybaby.getFather_idno());

        return view;
    }



    /**
     * Holds the views found in one inflated card, so that getView searches the layout once per
     * card rather than once per bind.
     */
    static class ViewHoder {
        RelativeLayout rel_1;
        TextView baby_name;
        TextView baby_sex;
        TextView baby_birthday_year;
        TextView baby_birthday_month;
        TextView baby_birthday_day;
        TextView baby_birthday_hour;
        TextView baby_birthday_minute;
        TextView baby_birthday_week;
        TextView baby_birth_weight;
        TextView baby_birth_hight;
        TextView baby_birth_province;
        TextView baby_birth_city;
        TextView baby_birth_county;
        TextView baby_birth_hospital;

        TextView baby_birth_mother_name;
        TextView baby_birth_mother_address;
        TextView baby_birth_mother_age;
        TextView baby_birth_mother_country;
        TextView baby_birth_mother_nation;
        TextView baby_birth_mother_idno;
        TextView baby_birth_father_name;
        TextView baby_birth_father_address;
        TextView baby_birth_father_age;
        TextView baby_birth_father_country;
        TextView  baby_birth_father_nation;
        TextView baby_birth_father_idno;



    }

}
