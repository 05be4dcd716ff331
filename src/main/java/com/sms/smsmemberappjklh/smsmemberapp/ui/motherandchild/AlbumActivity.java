/*
 * Builds a grid whose first cell is a camera placeholder, followed by every image path in the
 * device's media store, newest first, and tracks picks in the static Bimp.tempSelectBitmap list
 * shared with the adapter and the editing screen. Toggling a cell adds or removes its item under
 * the MAX limit. Tapping cell 0 launches the camera to a file in the app's pictures folder and, on
 * success, adds that photo and goes straight to editing. The done handler replaces any open
 * PhotoHandleDefaultActivity with a new one, so it reads the current selection.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Bimp;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ImageItem;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.AlbumGridViewAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.io.File;
import java.util.ArrayList;

/**
 * Album of the device's images. Cell 0 takes a photo; the others toggle the selection kept in
 * Bimp.tempSelectBitmap (at most MAX). "完成" opens PhotoHandleDefaultActivity on the picks;
 * this screen stays open until SendPicActivity finishes it after posting.
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Selection limit, checked when a cell is toggled on and again before the camera opens.
     */
    private static final int MAX = 9;
    private static final int TAKE_PICTURE = 1;

    @ViewInject(R.id.album_grid)
    private GridView album_grid;

    private final ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    private AlbumGridViewAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("相册");
        setLeft(R.drawable.main_titlt_back, "返回");
        setRight("完成");
        // Placeholder with no path, so the images in dataList start at index 1, matching their
        // grid positions.
        dataList.add(new ImageItem()); // 拍照
        // Only the file-path column is read; DATE_MODIFIED descending puts the newest images
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // findOrCreate keeps items picked on an earlier visit checked by reusing their
                // objects.
                dataList.add(findOrCreate(cursor.getString(0)));
            }
            cursor.close();
        }
        adapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt) {
                // The position indexes dataList directly, since the adapter was built on the same
                // list.
                ImageItem item = dataList.get(position);
                if (isChecked) {
                    // With 9 already picked, checking a tenth cell unchecks it again and shows the
                    // toast; the selection is unchanged.
                    if (Bimp.tempSelectBitmap.size() >= MAX) {
                        view.setChecked(false);
                        MyTools.showToast(AlbumActivity.this, "最多选择" + MAX + "张图片");
                        return;
                    }
                    Bimp.tempSelectBitmap.add(item);
                    chooseBt.setVisibility(View.VISIBLE);
                } else {
                    // Removal matches by equals, which holds here because findOrCreate gave both
                    // lists the same object.
                    Bimp.tempSelectBitmap.remove(item);
                    chooseBt.setVisibility(View.GONE);
                }
            }
        });
        album_grid.setAdapter(adapter);
        album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Other positions are handled by the adapter's toggle listener.
                if (position == 0) {
                    takePhoto();
                }
            }
        });
    }

    /**
     * Reuses the item already selected for this path, so the selection list keeps one object per
     * image.
     */
    private ImageItem findOrCreate(String path) {
        for (ImageItem item : Bimp.tempSelectBitmap) {
            if (path.equals(item.imagePath)) {
                return item;
            }
        }
        ImageItem item = new ImageItem();
        item.imagePath = path;
        return item;
    }

    private void takePhoto() {
        // The camera is not opened once MAX is reached, because its photo is always added to the
        // selection.
        if (Bimp.tempSelectBitmap.size() >= MAX) {
            MyTools.showToast(this, "最多选择" + MAX + "张图片");
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        cameraFile = new File(dir, DateUtil.getCurrentDate("yyyyMMddHHmmss") + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the image to cameraFile, so the result intent's
        // data is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // The new photo joins the selection and the editor opens at once; its path is not in
            // dataList, so the grid shows it only after the screen is rebuilt.
            Bimp.tempSelectBitmap.add(findOrCreate(cameraFile.getPath()));
            onDoneClick(null);
        }
    }

    @OnClick(R.id.button_left)
    public void onTopClick(View view) {
        finish();
    }

    /**
     * Also called with null from onActivityResult; the view argument is not used.
     */
    @OnClick(R.id.button_right)
    public void onDoneClick(View view) {
        if (Bimp.tempSelectBitmap.isEmpty()) {
            MyTools.showToast(this, "请选择图片");
            return;
        }
        // An editing screen opened earlier shows the old selection; a new one replaces it.
        Activity photoHandle = SApplication.getInstance().getActivityByName("PhotoHandleDefaultActivity");
        if (photoHandle != null) {
            photoHandle.finish();
        }
        startActivity(new Intent(this, PhotoHandleDefaultActivity.class));
    }
}
