/*
 * Binds a list of Child posts to feed rows inflated from mz_show_items, and keeps each row's
 * looked-up views in a ViewHolder stored as the row's tag so recycled rows skip the lookups.
 * getView fills in the topic text, the praise and comment counts, the avatar, name and time, and
 * the optional address and voice length. It then chooses the media area: a video cover with an
 * overlay, a single photo, or a grid of photos backed by PhotoItemsGridViewAdapter. Taps on the
 * video overlay or the row body open ChildDetailActivity with the tapped Child. Photo taps go
 * through imageBrower to ImagePagerActivity, and topic taps are passed to the MyClickListener
 * given to setOnClickListener. Each click handler finds its row through an Integer position kept
 * in the tapped view's tag and reads the list entry at click time.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.ChildDetailActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.ImagePagerActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomGridView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MyClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 妈照秀界面的详情更新
 */
public class MotherAndChildshowAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows, load drawables and start activities. The row-body click casts it to
	 * Activity, so it must be an Activity for that tap to work.
	 */
	private Context context; 
	/**
	 * The caller's list is kept by reference, not copied, and positions index straight into it. It
	 * must not be null, because getCount calls size() on it.
	 */
	private List<Child> list;
	/**
	 * Stays null until setOnClickListener is called, and topic taps are ignored while it is null.
	 */
	private MyClickListener mListener;
	/**
	 * Replaced by a new adapter each time a multi-photo row is bound, so it only ever refers to
	 * the grid of the last row bound.
	 */
	PhotoItemsGridViewAdapter conferencegridViewAdapter;
	public MotherAndChildshowAdapter(Context context, List<Child> list) {
		
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void setOnClickListener(MyClickListener listener) {
        this.mListener = listener;
    }
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated and looked up only for a new row; a recycled convertView already
			// carries its ViewHolder as its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mz_show_items, null);
				holder = new ViewHolder();
				holder.mz_description = (TextView) convertView.findViewById(R.id.mz_description);
				holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
				holder.user_time = (TextView) convertView.findViewById(R.id.user_time);
				holder.only_one_pic = (ImageView) convertView.findViewById(R.id.only_one_pic);
				holder.pic_gridview = (CustomGridView) convertView.findViewById(R.id.pic_gridview);
				holder.video_meng = (RelativeLayout) convertView.findViewById(R.id.video_meng);
				holder.show_address = (TextView) convertView.findViewById(R.id.show_address);
				holder.show_voice = (TextView) convertView.findViewById(R.id.show_voice);
				holder.user_headpic = (CircleImageView) convertView.findViewById(R.id.user_headpic);
				holder.show_layout =(LinearLayout)convertView.findViewById(R.id.show_layout);
				holder.zan =(TextView)convertView.findViewById(R.id.zan);
				holder.comments =(TextView)convertView.findViewById(R.id.comments);
				holder.topic_view =(TextView)convertView.findViewById(R.id.topic_view);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
	        final Child child = list.get(position);
			// The topic text is built only when both topic name and content are non-null. For
			// example, name "A" and content "B" become a bold "#A#" in a fixed colour, then "B",
			// then a fixed suffix.
			if(child.getTopicName()!=null && child.getTopicContent()!=null){
				Spanned description = Html.fromHtml("<font color=#F6B442><b>#"+child.getTopicName()+"#</b></font>"+child.getTopicContent()+"@星星圈");
				holder.mz_description.setText(description);
				holder.topic_view.setOnClickListener(mOnClickListener);
				// mOnClickListener reads this position back from the tag when the topic view is
				// tapped.
				holder.topic_view.setTag(position);
			}else{
				holder.mz_description.setText("");
				holder.topic_view.setTag(position);
			}
			// Appending an empty string sends the count through the String overload of setText, so
			// it is shown as text.
			holder.zan.setText(child.getPraiseNum()+"");
			holder.comments.setText(child.getCommentNum()+"");
			// Only the value 0 selects the off icon; any other value selects the on icon.
			if(child.getIsPraise() == 0){//0是未点赞，1是点过赞
				Drawable drawable = context.getResources().getDrawable(R.drawable.mz_zan_off);
				// setCompoundDrawables uses the drawable's own bounds, so without setBounds the
				// icon would have zero size and not appear.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				holder.zan.setCompoundDrawables(drawable, null, null, null);
			}else{
				Drawable drawable = context.getResources().getDrawable(R.drawable.mz_zan_on);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
				holder.zan.setCompoundDrawables(drawable, null, null, null);
			}
	        // A null or empty avatar path passes a null URI to the loader and then sets the
	        // bundled default picture. The default is set last, so it is what stays on screen.
	        if(child.getMemberpic()==null || child.getMemberpic().equals("")){
	        	ImageLoader.getInstance().displayImage(null, holder.user_headpic);
	        	holder.user_headpic.setImageResource(R.drawable.mz_01);	        	
	        }
	        else{
	        	// The avatar URL is SApplication.BASEURL followed by the post's relative picture
	        	// path.
	        	ImageLoader.getInstance().displayImage(SApplication.BASEURL+child.getMemberpic(), holder.user_headpic);
	        }
        	holder.user_name.setText(child.getMemberName());
        	holder.user_time.setText(child.getCreatedate());
        	// An address that is null or empty sets the view to GONE, so it takes no space in the
        	// row.
        	if(child.getAddress()!=null && !child.getAddress().equals("")){
        		holder.show_address.setVisibility(View.VISIBLE);
            	holder.show_address.setText(child.getAddress());
        	}
        	else{
        		holder.show_address.setVisibility(View.GONE);
        	}
        	// Whether the voice label shows depends on getVoice, but its text comes from
        	// getVoicetime plus "s"; for example, 12 becomes "12s".
        	if(child.getVoice()!=null && !child.getVoice().equals("")){
        		holder.show_voice.setVisibility(View.VISIBLE);
            	holder.show_voice.setText(child.getVoicetime()+"s");
        	}else{
        		holder.show_voice.setVisibility(View.GONE);
        	}
        	// Video branch: the grid is hidden, and the single image view acts as the cover under
        	// the visible overlay.
        	if(child.getVideoItems()!=null && !child.getVideoItems().equals("")){
        		holder.pic_gridview.setVisibility(View.GONE);
        		holder.only_one_pic.setVisibility(View.VISIBLE);
        		holder.video_meng.setVisibility(View.VISIBLE);
        		// The cover is IBase.BABYVIDEO plus the first-frame path. With no frame, the image
        		// is cleared instead, so a recycled row does not keep an older picture.
        		if(child.getFirstframe()!=null && !child.getFirstframe().equals("")){
        			ImageLoader.getInstance().displayImage(IBase.BABYVIDEO + child.getFirstframe(), holder.only_one_pic);
        		}else{
        			ImageLoader.getInstance().displayImage(null, holder.only_one_pic);
        			holder.only_one_pic.setImageDrawable(null);
        		}
        		holder.video_meng.setTag(position);
        		holder.video_meng.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
						Intent intent = new Intent(context,ChildDetailActivity.class);
						intent.putExtra("position", "2");
						// The extras are the Child (cast to Serializable), its position as
						// "option", and a fixed "position" string of "2".
						intent.putExtra("child",(Serializable) list.get((Integer) v.getTag()));
						intent.putExtra("option", (Integer) v.getTag());
					// This is a plain startActivity, unlike the row-body tap further down, which
					// asks for a result.
					context.startActivity(intent);
        			}		
        		});
        	}
        	// This check runs after the video branch. When a post has both video and photos, it
        	// hides the overlay and the photos take the media area.
        	if(!TextUtils.isEmpty(child.getPhotoItems())){
        		holder.video_meng.setVisibility(View.GONE);
            	// A comma means more than one photo. For example, "a.jpg,b.jpg" splits into two
            	// new Child objects, each holding one path in photoItems, which is the form both
            	// the grid adapter and the pager read.
            	if (child.getPhotoItems().contains(",")) {
            		holder.pic_gridview.setVisibility(View.VISIBLE);
            		holder.only_one_pic.setVisibility(View.GONE);
					String[] split = child.getPhotoItems().split(",");
					final ArrayList<Child> picpaths = new ArrayList<>();
					for(int i =0;i <split.length;i++){
						Child Items = new Child();
						Items.setPhotoItems(split[i]);
						picpaths.add(Items);
					}
					conferencegridViewAdapter = new PhotoItemsGridViewAdapter(context, picpaths);
					holder.pic_gridview.setAdapter(conferencegridViewAdapter);
					// The position here is the tapped grid cell's index, not the row's, and it
					// becomes the pager's start page.
					holder.pic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							imageBrower(position, picpaths);
						}
					});
            	} else {
            		holder.pic_gridview.setVisibility(View.GONE);
            		holder.only_one_pic.setVisibility(View.VISIBLE);
	        		// A single photo loads from IBase.BABYPIC plus the whole photoItems string.
	        		// The pager receives a one-item list holding this row's Child, starting at
	        		// index 0.
	        		ImageLoader.getInstance().displayImage(IBase.BABYPIC + child.getPhotoItems(), holder.only_one_pic);
					final ArrayList<Child> picpaths = new ArrayList<>();
					picpaths.add(child);
					holder.only_one_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							imageBrower(0, picpaths);
						}
					});
            	}
        	}
        	// TextUtils.isEmpty treats null and "" alike, so a post with neither video nor photos
        	// hides all three media views.
        	if(TextUtils.isEmpty(child.getVideoItems()) && TextUtils.isEmpty(child.getPhotoItems())){
        		holder.pic_gridview.setVisibility(View.GONE);
        		holder.only_one_pic.setVisibility(View.GONE);
        		holder.video_meng.setVisibility(View.GONE);
        	}
        	// The row-body handler reads the position from this tag rather than capturing it, so a
        	// recycled row always opens the post it currently shows.
        	holder.show_layout.setTag(position);
        	if(list.get(position)!=null){
        		holder.show_layout.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Started with request code 100 through startActivityForResult, so the
    					// hosting Activity's onActivityResult receives the outcome.
    					Intent intent = new Intent(context,ChildDetailActivity.class);
    					intent.putExtra("position", "2");
    					intent.putExtra("child",(Serializable) list.get((Integer) v.getTag()));
    					intent.putExtra("option", (Integer) v.getTag());
    					((Activity) context).startActivityForResult(intent, 100);  
    				}		
    			});
    			// The empty handler makes the avatar clickable, so taps on it are handled here and
    			// do nothing.
    			holder.user_headpic.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    				}		
    			});
        	}
	        return convertView;
	    	}
	 
	 /**
	  * One listener is shared by every row's topic view. It takes the position from the view's
	  * tag, dispatches on the view id, and handles only topic_view.
	  */
	 private android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
		 @Override
         public void onClick(View v) {
             if (null != mListener) {
                 int position = (Integer)(v.getTag());
                 switch (v.getId()) {
                 case R.id.topic_view:
                     mListener.onTopicView(MotherAndChildshowAdapter.this, v, position);
                     break;
                 }
             }
         }
     };
     
	 /**
	  * Starts ImagePagerActivity with the Child list as a serializable extra and the index of the
	  * image to show first.
	  */
	 protected void imageBrower(int position, ArrayList<Child> picpaths) {
		  Intent intent = new Intent(context, ImagePagerActivity.class);
		  intent.putExtra("image_urls", picpaths);
		  intent.putExtra("image_index", position);
		  context.startActivity(intent);
	 }

	/**
	 * Holds one row's views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder{
		TextView mz_description;
		TextView user_name;
		TextView user_time;
		ImageView only_one_pic;
		CustomGridView pic_gridview;
		RelativeLayout video_meng;
		TextView show_address;
		TextView show_voice;
		CircleImageView user_headpic;
		LinearLayout show_layout;
		TextView zan;
		TextView comments;
		TextView topic_view;
	}
	
	

}
