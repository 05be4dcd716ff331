/*
 * onCreate inflates the album layout and injects the views and annotated clicks. initView then
 * builds the selection and the image list before wiring the grid. The media store query lists
 * image paths with the most recently modified first, and the grid shows them in that order, so a
 * grid position is an index into images. Taps toggle a path in selected and redraw the grid, and
 * the done button returns that same list. The left button closes without setting a result.
 */
package com.sms.smsmemberappjklh.smsmemberapp.imagechoose;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select picker over the images on the device's storage. The string list extra "files"
 * carries the paths already picked in, and the whole selection back out (RESULT_OK). Paths that
 * are not in the media store (camera shots) stay selected.
 */
public class ChoosePhotoActivity extends BaseActivity {
    /**
     * Filled by ViewUtils.inject, so initView has to run after the inject call.
     */
    @ViewInject(R.id.album_grid)
    private GridView album_grid;

    private final List<String> images = new ArrayList<String>();
    /**
     * Starts as the incoming list, is changed in place by taps, and is the list handed back on
     * done.
     */
    private ArrayList<String> selected;
    private CommonAdapter<String> adapter;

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
        setTitle("选择图片");
        setLeft(R.drawable.main_titlt_back, "返回");
        setRight("完成");
        selected = getIntent().getStringArrayListExtra("files");
        // No "files" extra means the picker starts with nothing selected.
        if (selected == null) {
            selected = new ArrayList<String>();
        }
        // Only one column is requested, so column 0 of each row is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves images empty and the grid blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new CommonAdapter<String>(this, images, R.layout.plugin_camera_select_imageview) {
            @Override
            public void convert(ViewHolder holder, String path) {
                // Every row hides toggle_button, and shows choosedbt only when its path is
                // selected; contains scans the whole selection for each row drawn.
                holder.setVisible(R.id.toggle_button, false);
                holder.setVisible(R.id.choosedbt, selected.contains(path));
                ImageView imageView = holder.getView(R.id.image_view);
                ImageLoader.getInstance().displayImage("file://" + path, imageView);
            }
        };
        album_grid.setAdapter(adapter);
        album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // remove returns true when the path was there, so one call both tests and
                // unselects; otherwise the path is added. Tapping an image twice leaves the
                // selection as it was.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // All rows are redrawn so the check marks follow the selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.button_left)
    public void onTopClick(View view) {
        finish();
    }

    @OnClick(R.id.button_right)
    public void onDoneClick(View view) {
        Intent data = new Intent();
        data.putStringArrayListExtra("files", selected);
        // RESULT_OK is sent with the "files" extra even when the selection is empty.
        setResult(RESULT_OK, data);
        finish();
    }
}
