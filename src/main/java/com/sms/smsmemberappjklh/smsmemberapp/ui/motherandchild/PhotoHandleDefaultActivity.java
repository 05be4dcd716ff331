/*
 * Lets the user edit the photos held in the shared static list Bimp.tempSelectBitmap before they
 * are uploaded. The screen shows a large preview of the photo at mPosition and a one-row thumbnail
 * strip, which ends with an add tile while fewer than nine photos are chosen. The crop, filter and
 * sticker panels each replace the main panel (pic_main). Confirming a panel writes the new bitmap
 * back into the shared list at mPosition and sets isbeautify. Send either saves every in-memory
 * bitmap to the cache directory or uses the original gallery paths, then passes the files to the
 * presenter, whose uploadConferenceFile callback opens SendPicActivity.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Bimp;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ImageItem;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.PhotoHandleDefaultPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.zoom.EffectProcessImage;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.zoom.StickerView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PhotoHandleDefaultInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 照片处理默认页面
 */
public class PhotoHandleDefaultActivity extends BaseFragmentActivity implements
        PhotoHandleDefaultInterface {
    /**
     * Crop panel; shown in place of pic_main by baby_shear_bt and hidden again by shear_no or
     * shear_ok.
     */
    @ViewInject(R.id.baby_shear)
    RelativeLayout baby_shear;
    @ViewInject(R.id.baby_shear_pic)
    CropImageView baby_shear_pic;
    /**
     * The three ratio thumbnails below are a selector: the chosen one gets the
     * mz_yuanjiao_biankuang_01 background and the other two get the plain one.
     */
    @ViewInject(R.id.pic_3_4)
    ImageView pic_3_4;
    @ViewInject(R.id.pic_4_3)
    ImageView pic_4_3;
    @ViewInject(R.id.pic_1_1)
    ImageView pic_1_1;
    /**
     * Filter panel; previews are built by initbabyfilter each time it is opened.
     */
    @ViewInject(R.id.baby_filter)
    RelativeLayout baby_filter;
    @ViewInject(R.id.baby_filter_pic)
    ImageView baby_filter_pic;
    @ViewInject(R.id.pic_normal)
    ImageView pic_normal;
    @ViewInject(R.id.pic_reminiscence)
    ImageView pic_reminiscence;
    @ViewInject(R.id.pic_relief)
    ImageView pic_relief;
    @ViewInject(R.id.pic_sharpen)
    ImageView pic_sharpen;
    @ViewInject(R.id.pic_illumination)
    ImageView pic_illumination;
    /**
     * Main panel; each editing panel hides it while open and shows it again on confirm or cancel.
     */
    @ViewInject(R.id.pic_main)
    RelativeLayout pic_main;
    @ViewInject(R.id.baby_frame)
    RelativeLayout baby_frame;
    @ViewInject(R.id.baby_sticker)
    RelativeLayout baby_sticker;
    /**
     * Large preview of the photo at mPosition; updated on thumbnail click and after each confirmed
     * edit.
     */
    @ViewInject(R.id.current_pic)
    ImageView current_pic;
    private PhotoHandleDefaultPresenter photoHandleDefaultPresenter;//presenter对象
    @ViewInject(R.id.image_grid_view)
    private GridView mGridView;
    /**
     * Shares its list reference with Bimp.tempSelectBitmap, so an in-place change plus
     * notifyDataSetChanged refreshes the thumbnails.
     */
    private GridViewAdapter mGridViewAdapter;
    /**
     * Draws the chosen sticker over bgBitmap and later produces the combined bitmap.
     */
    @ViewInject(R.id.baby_sticker_pic)
    StickerView stickerView;
    /**
     * Scratch reference reused by showsticker, showshear and showfilter to write a result back
     * into the shared list.
     */
    ImageItem item;
    /**
     * Rebuilt from scratch on every send click.
     */
    private List<File> files;//文件集合
    /**
     * Scaled copy of the selected photo made in initbabysticker; kept so that switching stickers
     * does not rescale the photo.
     */
    private Bitmap bgBitmap;
    /**
     * Sticker image currently placed on stickerView.
     */
    Bitmap bitmap;

    /**
     * Stores the entry time that onPause later reports as the access time.
     */
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Sends one monitoring record per visit, with the page name, the accumulated action log, the
     * exit time and the stored entry time.
     */
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        //监控接口
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "宝宝相片处理页面", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clears the log so the next visit reports only its own actions.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_handle_default);
        // Must run before initView, which dereferences the injected views.
        ViewUtils.inject(this);
        initView();
    }


    /**
     * 初始化控件，注册监听
     */
    public void initView() {
        // Created here so that showDialog's null checks pass once the activity is built.
        loadingDialog = new LoadingDialog(this);
        photoHandleDefaultPresenter = new PhotoHandleDefaultPresenter(this);//建立presenter对象
        mGridViewAdapter = new GridViewAdapter();
        // The adapter must exist before this call because refreshImageGridview passes it the list
        // and sizes the grid; the adapter is attached afterwards.
        refreshImageGridview();
        mGridView.setAdapter(mGridViewAdapter);
        // Requires Bimp.tempSelectBitmap to hold at least one photo; the first photo is shown by
        // default to match mPosition's initial 0.
        current_pic.setImageBitmap(Bimp.tempSelectBitmap.get(0).getBitmap());
        //注册监听
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // With 3 photos, positions 0 to 2 select a photo and position 3 (the add tile) opens
            // AlbumActivity; only a photo click changes mPosition, the target of all later edits.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //如果点击是最后一个，则进入添加图片页面
                if (position == Bimp.tempSelectBitmap.size()) {
                    Intent intent = new Intent(PhotoHandleDefaultActivity.this, AlbumActivity.class);
                    PhotoHandleDefaultActivity.this.startActivity(intent);
                } else {
                    current_pic.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
                    mPosition = position;
                }
            }
        });

    }


    /**
     * 刷新图片列表方法
     */
    private void refreshImageGridview() {
        // Sizes the GridView to exactly one row of square cells so that it scrolls horizontally.
        List<ImageItem> bitmaps = Bimp.tempSelectBitmap;
        // One extra cell for the add tile.
        int size = bitmaps.size() + 1;
        mGridViewAdapter.setBitmaps(bitmaps);
        DisplayMetrics dm = new DisplayMetrics();//获取手机分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell edge is a seventh of the screen width, the same value the adapter uses for each
        // ImageView.
        int columnWidth = dm.widthPixels / 7;
        int imagePadding = 5;
        int columnSpacing = 20;
        int itemSize = dm.widthPixels / 7;
        int columnsNumber = size / 1;
        if (size % 1 != 0) {
            columnsNumber++;
        }
        // columnsNumber equals size here, so with widthPixels 1080 and 3 photos the cell is 154,
        // size is 4, and the width is 4*154 + 3*20 = 676.
        int gridviewWidth = columnsNumber * columnWidth + (columnsNumber - 1) * columnSpacing;
        // One row tall plus padding; in the 1080 example this is 154 + 5 = 159.
        int gridviewHeight = 1 * itemSize + imagePadding;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, gridviewHeight);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(columnWidth);
        mGridView.setHorizontalSpacing(columnSpacing);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(columnsNumber);
    }


    /**
     * 保存Bitmap到File文件
     */
    public void saveBitmapFile(Bitmap bitmap, String path) {
        // Encodes the bitmap as JPEG at quality 100; on an IOException it closes the stream and
        // deletes the file, so callers can detect failure by checking that the file does not
        // exist, as send does.
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            file.delete();
        }
    }

    /**
     * 功能: 点击事件集合
     *
     * @param v
     */
    @OnClick({R.id.star_pic, R.id.filter_pic, R.id.sticker_pic, R.id.frame_pic, R.id.label_pic, R.id.baby_shear_bt, R.id.send, R.id.back_bt})
    public void onitemClick(View v) {
        // Main toolbar; each editing button hides pic_main, shows its panel, then fills the panel
        // from the photo at mPosition.
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.send:
                files = new ArrayList<File>();
                // Once any edit has been confirmed, every photo, edited or not, is re-encoded from
                // its in-memory bitmap; otherwise the original gallery files are sent untouched.
                if (isbeautify) { //美化之后的文件为file类型
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        // Name is the cache directory, a timestamp to the second and the index i,
                        // so files written in the same second differ only by their index suffix.
                        String path = getCacheDir() + "/com_android_systemui_tests_" + DateUtil.getCurrentDate("yyyyMMddHHmmss") + i + ".png";  //缓存目录
                        saveBitmapFile(Bimp.tempSelectBitmap.get(i).getBitmap(), path); //调用保存到sd卡工具类
                        File file = new File(path);
                        // A missing file means saveBitmapFile failed; the whole send is abandoned
                        // and nothing is uploaded.
                        if (!file.exists()) {
                            MyTools.showToast(this, "图片保存失败，请重试");
                            return;
                        }
                        files.add(file);
                    }
                } else {
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        File file = new File(Bimp.tempSelectBitmap.get(i).getImagePath());  //相册文件路径
                        files.add(file);
                    }
                }

                // Both fields are set on the shared child object before the upload, which reads
                // it.
                MotherAndChildActivity.child.setType(1);
                MotherAndChildActivity.child.setReleaseType(1);
                // The result arrives asynchronously through this activity's
                // uploadConferenceFile(Child) callback.
                photoHandleDefaultPresenter.uploadConferenceFile(user, MotherAndChildActivity.child, files);
                // Recorded in the action log that onPause reports.
                action.append("#uploadConferenceFile");
                break;
            case R.id.baby_shear_bt:
                baby_shear.setVisibility(View.VISIBLE);
                pic_main.setVisibility(View.GONE);
                initbabyshear();
                break;
            case R.id.star_pic:
                MyTools.showToast(this, "功能正在完善中，敬请期待...");
                break;
            case R.id.filter_pic:
                pic_main.setVisibility(View.GONE);
                baby_filter.setVisibility(View.VISIBLE);
                initbabyfilter();
                break;
            case R.id.sticker_pic:
                pic_main.setVisibility(View.GONE);
                baby_sticker.setVisibility(View.VISIBLE);
                initbabysticker();
                break;
            case R.id.frame_pic:
                MyTools.showToast(this, "功能正在完善中，敬请期待...");
                break;
            case R.id.label_pic:
                MyTools.showToast(this, "功能正在完善中，敬请期待...");
                break;
        }

    }


    /**
     * 功能: 初始化贴纸
     */

    private void initbabysticker() {
        // Scales the photo to screen width by 1.5 times screen width whatever its own shape, so
        // 1080 gives a 1080×1620 background, and opens with the boy_img sticker selected.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Bitmap nbitmap = Bimp.tempSelectBitmap.get(mPosition).getBitmap();
        // Stored in the field, unlike in initbabyshear, because onstickerClick reuses it.
        bgBitmap = zoomImage(nbitmap, width, width * 1.5);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boy_img);
        stickerView.setWaterMark(bitmap, bgBitmap);
    }

    /**
     * 功能：贴纸处理
     */
    @OnClick({R.id.sticker_1, R.id.sticker_2, R.id.sticker_pic_ok, R.id.sticker_pic_cancel})
    public void onstickerClick(View v) {
        // Switching stickers reuses the stored bgBitmap; OK commits the result and sets
        // isbeautify, while cancel leaves the shared list unchanged.
        switch (v.getId()) {
            case R.id.sticker_1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boy_img);
                stickerView.setWaterMark(bitmap, bgBitmap);
                break;
            case R.id.sticker_2:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.girl_img);
                stickerView.setWaterMark(bitmap, bgBitmap);
                break;
            case R.id.sticker_pic_cancel:
                baby_sticker.setVisibility(View.GONE);
                pic_main.setVisibility(View.VISIBLE);
                break;
            case R.id.sticker_pic_ok:
                showsticker();
                isbeautify = true;
                break;
        }
    }


    /**
     * 功能: 确定贴纸
     */
    private void showsticker() {
        // Combines sticker and background into a new bitmap that replaces the photo at mPosition,
        // so its size is the scaled background's size, not the original's.
        baby_sticker.setVisibility(View.GONE);
        pic_main.setVisibility(View.VISIBLE);
        Bitmap stickerbitmap = stickerView.saveBitmapToFile();      //生成贴上贴纸后的新图
        current_pic.setImageBitmap(stickerbitmap);
        item = Bimp.tempSelectBitmap.get(mPosition);
        item.setBitmap(stickerbitmap);
        Bimp.tempSelectBitmap.set(mPosition, item);
        mGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 功能：裁剪模块初始化
     */
    private void initbabyshear() {
        // Scales the photo the same way as the sticker panel and opens at a 3:4 ratio with the
        // matching thumbnail highlighted; the scaled bitmap here is a local and leaves the
        // bgBitmap field untouched.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Bitmap nbitmap = Bimp.tempSelectBitmap.get(mPosition).getBitmap();
        Bitmap bgBitmap = zoomImage(nbitmap, width, width * 1.5);
        baby_shear_pic.setImageBitmap(bgBitmap);
        // A fixed ratio keeps the crop box at the chosen ratio while it is dragged.
        baby_shear_pic.setFixedAspectRatio(true);
        baby_shear_pic.setAspectRatio(30, 40);
        baby_shear_pic.setGuidelines(2);
        // The ratio buttons show the current photo as their thumbnail.
        pic_4_3.setImageBitmap(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_1_1.setImageBitmap(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_3_4.setImageBitmap(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_3_4.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang_01);
    }


    /**
     * 功能:裁剪功能
     */
    @OnClick({R.id.rotation_pic, R.id.shear_no, R.id.shear_ok, R.id.pic_1_1, R.id.pic_3_4, R.id.pic_4_3})
    public void onshearClick(View v) {
        // Rotation acts on the image inside the crop view; only shear_ok writes anything back to
        // the shared list.
        switch (v.getId()) {
//               图片顺时针旋转90度
            case R.id.rotation_pic:
                baby_shear_pic.rotateImage(90);
                break;
//              3：4
            case R.id.pic_3_4:
                // Only the proportion matters: 30:40 is 3:4 portrait.
                baby_shear_pic.setAspectRatio(30, 40);
                pic_3_4.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang_01);
                pic_1_1.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang);
                pic_4_3.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang);
                break;
//                   4：3
            case R.id.pic_4_3:
                // 40:30 gives 4:3 landscape.
                baby_shear_pic.setAspectRatio(40, 30);
                pic_4_3.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang_01);
                pic_3_4.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang);
                pic_1_1.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang);
                break;
//                  1：1
            case R.id.pic_1_1:
                // Equal sides give a square crop.
                baby_shear_pic.setAspectRatio(40, 40);
                pic_1_1.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang_01);
                pic_3_4.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang);
                pic_4_3.setBackgroundResource(R.drawable.mz_yuanjiao_biankuang);
                break;
            case R.id.shear_no:
                baby_shear.setVisibility(View.GONE);
                pic_main.setVisibility(View.VISIBLE);
                break;
            case R.id.shear_ok:
                showshear();
                isbeautify = true;
                break;
        }
    }

    /**
     * 功能：裁剪确认
     */
    private void showshear() {
        baby_shear.setVisibility(View.GONE);
        pic_main.setVisibility(View.VISIBLE);
        // The crop is cut from the scaled 1.5-aspect copy shown in the crop view, so its pixel
        // size follows the screen width rather than the original photo.
        Bitmap shearbitmap = baby_shear_pic.getCroppedImage();
        current_pic.setImageBitmap(shearbitmap);
        item = Bimp.tempSelectBitmap.get(mPosition);
        item.setBitmap(shearbitmap);
        Bimp.tempSelectBitmap.set(mPosition, item);
        mGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Each effect is built from the stored photo, not from the current preview, so effects never
     * stack; mbmp holds the pending result until filter_pic_ok commits it, and cancel drops it.
     */
    @OnClick({R.id.pic_normal_layout, R.id.pic_reminiscence_layout, R.id.pic_relief_layout, R.id.pic_sharpen_layout, R.id.pic_illumination_layout, R.id.filter_pic_ok, R.id.filter_pic_cancel})
    public void onfilterClick(View v) {
        switch (v.getId()) {
            case R.id.pic_normal_layout:
                // Shows the stored image and selects it as the result to commit.
                mbmp = Bimp.tempSelectBitmap.get(mPosition).getBitmap();
                baby_filter_pic.setImageBitmap(mbmp);
                break;
            case R.id.pic_reminiscence_layout:
                // A fresh processor is made from the stored bitmap before each effect.
                effectProcess = new EffectProcessImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                mbmp = effectProcess.OldRemeberImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                baby_filter_pic.setImageBitmap(mbmp);
                break;
            case R.id.pic_relief_layout:
                effectProcess = new EffectProcessImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                mbmp = effectProcess.ReliefImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                baby_filter_pic.setImageBitmap(mbmp);
                break;
            case R.id.pic_sharpen_layout:
                effectProcess = new EffectProcessImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                mbmp = effectProcess.SharpenImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                baby_filter_pic.setImageBitmap(mbmp);
                break;
            case R.id.pic_illumination_layout:
                effectProcess = new EffectProcessImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                mbmp = effectProcess.SunshineImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
                baby_filter_pic.setImageBitmap(mbmp);
                break;
            // Sets the flag even when the Normal choice, that is the unchanged stored photo, is
            // committed.
            case R.id.filter_pic_ok:
                isbeautify = true;
                showfilter();
                break;
            // The stored photo is untouched because previews only ever changed mbmp.
            case R.id.filter_pic_cancel:
                pic_main.setVisibility(View.VISIBLE);
                baby_filter.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * 功能: 滤镜初始化5种类型
     */

    private void initbabyfilter() {
        // Runs all four effects on the stored photo to fill the preview tiles; if OK is pressed
        // without picking a tile, the stored photo is committed unchanged.
        effectProcess = new EffectProcessImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        mbmp = Bimp.tempSelectBitmap.get(mPosition).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        baby_filter_pic.setImageBitmap(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_normal.setImageBitmap(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        // Each preview tile gets its own result; mbmp is then reset to the stored image.
        mbmp = effectProcess.OldRemeberImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_reminiscence.setImageBitmap(mbmp);
        mbmp = effectProcess.ReliefImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_relief.setImageBitmap(mbmp);
        mbmp = effectProcess.SunshineImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_illumination.setImageBitmap(mbmp);
        mbmp = effectProcess.SharpenImage(Bimp.tempSelectBitmap.get(mPosition).getBitmap());
        pic_sharpen.setImageBitmap(mbmp);
        mbmp = Bimp.tempSelectBitmap.get(mPosition).getBitmap();

    }

    /**
     * 功能: 滤镜确认
     */

    private void showfilter() {
        // Writes the pending mbmp into the shared list at mPosition and refreshes the preview and
        // thumbnails.
        pic_main.setVisibility(View.VISIBLE);
        baby_filter.setVisibility(View.GONE);
        current_pic.setImageBitmap(mbmp);
        item = Bimp.tempSelectBitmap.get(mPosition);
        item.setBitmap(mbmp);
        Bimp.tempSelectBitmap.set(mPosition, item);
        mGridViewAdapter.notifyDataSetChanged();
    }

    /*
     *功能:图片缩放,按照裁剪显示
     */
    public static Bitmap zoomImage(Bitmap bitmap, double ww, double hh) {
        // Scales each axis on its own to reach exactly ww by hh, so the aspect ratio is not kept:
        // an 800×600 photo sent to 1080×1620 is scaled 1.35 wide and 2.7 high.
        Bitmap resizeBmp = null;
        // 获得图片的宽高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // 得到想要缩放的比例
        float scaleWidth = (float) ww / width;
        // Casting ww to float first keeps the division in floating point.
        float scaleHeight = (float) hh / height;
        // 新建一个新的矩阵对图片缩放
        matrix.postScale(scaleWidth, scaleHeight);
        // 新建一个新的图片
        resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
                matrix, true);
        return resizeBmp;
    }


    /**
     * 适配器为本地相册展示
     */
    private class GridViewAdapter extends BaseAdapter {
        /**
         * Shows one thumbnail per photo plus a trailing add tile, up to nine cells in total.
         */
        private ViewHolder mViewHolder;
        private List<ImageItem> mBitmaps = new ArrayList<ImageItem>();

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        public void setBitmaps(List<ImageItem> bitmaps) {
            mBitmaps = bitmaps;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With nine photos the add tile is dropped and the count stays 9; with 4 photos it is
            // 5, the last cell being the add tile.
            if (mBitmaps.size() == 9) {
                return 9;
            }
            return (mBitmaps.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            if (mBitmaps != null) {
                return mBitmaps.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {

            // Every cell has the same id; clicks are handled by position in initView.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Square cells are sized only when a view is first inflated; recycled views keep that
            // size through the ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoHandleDefaultActivity.this).inflate(
                        R.layout.item_published_grida, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                DisplayMetrics dm = new DisplayMetrics();//获取手机分辨率
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                ViewGroup.LayoutParams params = mViewHolder.mImageView.getLayoutParams();
                params.height = dm.widthPixels / 7;
                params.width = dm.widthPixels / 7;
                mViewHolder.mImageView.setLayoutParams(params);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            //如果是最后一张图片，直接显示加号
            if (position == mBitmaps.size()) {
                // The add tile sits at index size, just after the last photo.
                mViewHolder.mImageView.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.baby_pic_add_bt));
                if (position == 9) {
                    mViewHolder.mImageView.setVisibility(View.GONE);
                }
            } else {
                //若干第1张图片开始，则显示设置的相片
                mViewHolder.mImageView.setImageBitmap(mBitmaps.get(position).getBitmap());
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView mImageView;
        }
    }

    private void initbabyframe() {
    }

    @Override
    public void getTopicType(List<Child> types) {

    }

    @Override
    public void uploadConferencevoiceFile(Child child) {

    }

    @Override
    public void addConference(Child object) {

    }

    @Override
    public void uploadConferenceFile(Child object) {
        // Copies the photo items from the upload result onto the shared child, then opens
        // SendPicActivity and finishes, so Back does not return to this editor.
        Intent intent = new Intent();
        intent.setClass(PhotoHandleDefaultActivity.this, SendPicActivity.class);
        MotherAndChildActivity.child.setPhotoItems(object.getPhotoItems());
        startActivity(intent);
        finish();
    }

    @Override
    public void uploadConferencevedioFile(Child child) {

    }

    LoadingDialog loadingDialog;

    /**
     * 弹出dialog，status true为弹出，false为取消
     *
     * @param status
     */
    @Override
    public void showDialog(boolean status) {
        // Showing also starts a 10-second timer: if the dialog is still up when it fires, the
        // dialog is dismissed and a network warning toast is shown.
        if (status) {
            if ((loadingDialog != null) && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Each call posts its own timer, and none is ever cancelled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((loadingDialog != null) && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        MyTools.showToast(PhotoHandleDefaultActivity.this, "当前网络不稳定，请确定网络稳定再请求");
                    }

                }
            }, 10000);
        } else {
            if ((loadingDialog != null) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }


    @Override
    public void checkLoginToast(String message) {

    }

    /**
     * The presenter receives this activity as its Context.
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
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    /**
     * 功能：界面事件上传
     */
    private final String mPageName = "PhotoHandleDefaultActivity";//本页面名字
    /**
     * Appended to by send, reported in onPause and then cleared there.
     */
    private StringBuffer action = new StringBuffer();//用户操作步骤
    private String accessTime = "";//进入本页面时间
    /**
     * Index in Bimp.tempSelectBitmap of the photo that every panel edits; starts at 0 to match the
     * preview set in initView.
     */
    int mPosition = 0;
    /**
     * Pending filter result, committed only by showfilter.
     */
    private Bitmap mbmp;
    private EffectProcessImage effectProcess = null;
    /**
     * Once true it stays true while the activity lives, and it decides which send branch is used.
     */
    boolean isbeautify = false;

    @Override
    public void request(String url, int key) {

    }
}
