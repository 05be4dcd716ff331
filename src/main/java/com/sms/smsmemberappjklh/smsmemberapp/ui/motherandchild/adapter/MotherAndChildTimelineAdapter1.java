/*
 * Binds the user's own Child entries to compact timeline rows shown by MyProfileFragment, reusing
 * rows through a ViewHolder kept in each row's tag. Each row shows the topic line, the full
 * creation time, address, voice length and one media area: video, photo grid, single photo or
 * none. A tap on the video overlay sets the fragment's isShowErro to true and asks the fragment to
 * play the video. Every other tap target sets it to false and opens MotherAndChildActivity, so the
 * fragment passed in must be non-null.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MyProfileFragment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.ImagePagerActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.MotherAndChildActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的母婴数据适配器
 */
public class MotherAndChildTimelineAdapter1 extends BaseAdapter {
    /**
     * Stored by reference, not copied; count, items and the click listeners read it when they run,
     * and it must be non-null.
     */
    private List<Child> list;
    /**
     * Used for inflation and launches; imageBrower casts it to Activity, so it must be one.
     */
    private Context context;
    /**
     * Receives video playback requests and has its isShowErro flag set by each click listener.
     */
    private MyProfileFragment mprf;

    public MotherAndChildTimelineAdapter1(Context context, List<Child> list, MyProfileFragment mprf) {
        this.context = context;
        this.list = list;
        this.mprf = mprf;
    }

    /**
     * Holds one row's views, looked up once per inflated row so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView mz_description;
        TextView linetime_voice;
        TextView linetime_address;
        ImageView only_one_pic;
        CustomGridView pic_gridview;
        TextView tv_time;
        LinearLayout lintime_content;
        RelativeLayout video_meng;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    /**
     * Fields whose condition fails are cleared or hidden, so a recycled row shows no earlier values.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With nothing to recycle, mz_timeline_items1 is inflated and each view is looked up once;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mz_timeline_items1, null);
            holder = new ViewHolder();
            holder.mz_description = (TextView) convertView
                    .findViewById(R.id.mz_description);
            holder.linetime_voice = (TextView) convertView
                    .findViewById(R.id.linetime_voice);
            holder.linetime_address = (TextView) convertView
                    .findViewById(R.id.linetime_address);
            holder.only_one_pic = (ImageView) convertView
                    .findViewById(R.id.only_one_pic);
            holder.pic_gridview = (CustomGridView) convertView
                    .findViewById(R.id.pic_gridview);
            holder.lintime_content = (LinearLayout) convertView
                    .findViewById(R.id.lintime_content);
            holder.video_meng = (RelativeLayout) convertView
                    .findViewById(R.id.video_meng);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Child child = list.get(position);
        // 主题词
        if (child.getTopicName() != null && child.getTopicContent() != null) {
            // Html.fromHtml makes "#name#" bold and colored; for topic "A" and content "B" the
            // line reads #A#, then B, then a fixed suffix.
            String str = "<font color=#F6B442><b>#" + child.getTopicName()
                    + "#</b></font>" + child.getTopicContent() + "@星星圈";
            Spanned spanned = Html.fromHtml(str);
            holder.mz_description.setText(spanned);
        } else {
            // An entry missing either topic part shows an empty line, even when the other part is
            // set.
            holder.mz_description.setText("");
        }
        // 发布时间
        if (child.getCreatedate() != null) {
            // The creation string is shown whole, unlike the day and month slices in
            // MotherAndChildTimelineAdapter, so no length is assumed here.
            holder.tv_time.setText(child.getCreatedate());
        } else {
            holder.tv_time.setText("");
        }
        // 主题词地址
        if (child.getAddress() != null && !child.getAddress().equals("")) {
            holder.linetime_address.setVisibility(View.VISIBLE);
            holder.linetime_address.setText(child.getAddress());
        } else {
            holder.linetime_address.setVisibility(View.GONE);
        }
        // 语音
        if (child.getVoice() != null && !child.getVoice().equals("")) {
            holder.linetime_voice.setVisibility(View.VISIBLE);
            // Visibility follows getVoice while the text comes from getVoicetime, so a voice time
            // of 12 reads "12s".
            holder.linetime_voice.setText(child.getVoicetime() + "s");
        } else {
            holder.linetime_voice.setVisibility(View.GONE);
        }
        // 视频
        if (child.getVideoItems() != null && !child.getVideoItems().equals("")) {
            // Video takes priority over photos; the single image view carries the first frame
            // beneath the overlay.
            holder.pic_gridview.setVisibility(View.GONE);
            holder.only_one_pic.setVisibility(View.VISIBLE);
            holder.video_meng.setVisibility(View.VISIBLE);
            if (child.getFirstframe() != null
                    && !child.getFirstframe().equals("")) {
                ImageLoader.getInstance().displayImage(
                        IBase.BABYVIDEO + child.getFirstframe(),
                        holder.only_one_pic);
            } else {
                // A null URI still goes through the loader, so the view is handed to this row's
                // request instead of keeping a recycled frame.
                ImageLoader.getInstance().displayImage(null,
                        holder.only_one_pic);
            }
            // The listener reads the position from the tag at click time, so it uses the entry
            // this view was last bound to.
            holder.video_meng.setTag(position);
            holder.video_meng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the call, so it is already true while startVideo
                    // runs; the URL joins IBase.BABYVIDEO with that entry's video items.
                    mprf.isShowErro = true;
                    mprf.startVideo(IBase.BABYVIDEO + list.get((Integer) v.getTag()).getVideoItems());
                }
            });
        } else if (!TextUtils.isEmpty(child.getPhotoItems())) {
            holder.video_meng.setVisibility(View.GONE);
            // "a,b" gives two grid cells; "a," also takes this path with one cell, because split
            // drops trailing empty strings.
            if (child.getPhotoItems().contains(",")) {
                holder.pic_gridview.setVisibility(View.VISIBLE);
                holder.only_one_pic.setVisibility(View.GONE);
                String[] str = child.getPhotoItems().split(",");
                final ArrayList<Child> picpaths = new ArrayList<Child>();
                for (int i = 0; i < str.length; i++) {
                    Child child1 = new Child();
                    child1.setPhotoItems(str[i]);
                    picpaths.add(child1);
                }
                // Overwritten on every multi-photo bind, so the field only points at the newest
                // grid adapter; each grid keeps its own.
                conferencegridViewAdapter = new PhotoItemsGridViewAdapter1(
                        context, picpaths);
                holder.pic_gridview.setAdapter(conferencegridViewAdapter);
                holder.pic_gridview
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // The tapped cell index is not used: any cell opens
                                // MotherAndChildActivity, the same target as the row itself.
                                mprf.isShowErro = false;
                                Intent intent = new Intent(context, MotherAndChildActivity.class);
                                intent.putExtra("position", "1");
                                context.startActivity(intent);
                            }
                        });
            } else {
                holder.pic_gridview.setVisibility(View.GONE);
                holder.only_one_pic.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        IBase.BABYPIC + child.getPhotoItems(),
                        holder.only_one_pic);
                final ArrayList<Child> picpaths = new ArrayList<Child>();
                picpaths.add(child);
                // The single photo also leads to MotherAndChildActivity rather than to the image
                // viewer.
                holder.only_one_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mprf.isShowErro = false;
                        Intent intent = new Intent(context, MotherAndChildActivity.class);
                        intent.putExtra("position", "1");
                        context.startActivity(intent);
                    }
                });

            }
        } else {
            // With no media, all three media views are hidden so a recycled row drops earlier
            // images.
            holder.pic_gridview.setVisibility(View.GONE);
            holder.only_one_pic.setVisibility(View.GONE);
            holder.video_meng.setVisibility(View.GONE);
        }

        // The listener does not read this tag; every row opens the same activity with position
        // "1".
        holder.lintime_content.setTag(position);
        if (list.get(position) != null) {
            holder.lintime_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mprf.isShowErro = false;
                    Intent intent = new Intent(context, MotherAndChildActivity.class);
                    intent.putExtra("position", "1");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * 打开图片查看器
     *
     * @param position
     */
    protected void imageBrower(int position, ArrayList<Child> picpaths) {
        // The list is sent as a Serializable extra with the start index; the transition must
        // follow startActivity to apply, and the cast needs an Activity context.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", picpaths);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.my_scale_action_in, R.anim.my_alpha_action_out);
    }

    /**
     * Package-private field that getView reassigns on each multi-photo bind.
     */
    PhotoItemsGridViewAdapter1 conferencegridViewAdapter;
}
