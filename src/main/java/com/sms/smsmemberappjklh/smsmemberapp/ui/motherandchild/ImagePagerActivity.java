/*
 * Full-screen pager over a list of posts' photos, with a "current/total" label. onCreate reads the
 * list and the start index from the intent, attaches an adapter that builds one ImageView per page
 * on demand and loads its picture by URL, and keeps the label in step through a page-change
 * listener. A tap on any photo finishes the viewer.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen photo viewer. Extras: "image_urls", a list of Child whose getPhotoItems() is a file
 * name under IBase.BABYPIC, and "image_index", the page to open on. Tapping a photo closes it.
 */
public class ImagePagerActivity extends BaseActivity {
    @ViewInject(R.id.pager)
    private ViewPager pager;
    @ViewInject(R.id.indicator)
    private TextView indicator;

    private ArrayList<Child> urls;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        ViewUtils.inject(this);
        // The list is read before the adapter and listener are attached, because both read it.
        urls = (ArrayList<Child>) getIntent().getSerializableExtra("image_urls");
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the label is 1-based: position 2 in a list of 5 shows
                // "3/5".
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        // setCurrentItem clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        // Sets the opening label directly instead of relying on the listener, which reports only
        // page changes.
        indicator.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView; destroyItem removes it, so the container holds
            // only the pages the pager keeps alive.
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The URL is the IBase.BABYPIC prefix followed by the item's getPhotoItems() value.
            ImageLoader.getInstance().displayImage(IBase.BABYPIC + urls.get(position).getPhotoItems(), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is matched by identity because instantiateItem returns the ImageView itself
            // as the page key.
            return view == object;
        }
    }
}
