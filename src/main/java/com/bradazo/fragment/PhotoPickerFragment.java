package com.bradazo.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.PhotoPickerActivity;
import com.bradazo.adapter.PhotoGridAdapter;
import com.bradazo.entity.Photo;
import com.bradazo.utils.ImageCaptureManager;
import com.saitron.art.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格页：列出媒体库中的图片（新的在前），可拍照、勾选、点图预览。
 */
public class PhotoPickerFragment extends Fragment {

    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_GIF = "gif";
    private static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final String EXTRA_COLUMN = "column";
    private static final String EXTRA_COUNT = "count";
    private static final String EXTRA_ORIGIN = "origin";

    /** 拍照请求码 */
    private static final int REQUEST_TAKE_PHOTO = 1;

    private ImageCaptureManager captureManager;
    private PhotoGridAdapter photoGridAdapter;
    private boolean showGif;
    private int column;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif,
                                                  boolean previewEnable, int column, int maxCount,
                                                  ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CAMERA, showCamera);
        args.putBoolean(EXTRA_GIF, showGif);
        args.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnable);
        args.putInt(EXTRA_COLUMN, column);
        args.putInt(EXTRA_COUNT, maxCount);
        args.putStringArrayList(EXTRA_ORIGIN, originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        showGif = args.getBoolean(EXTRA_GIF);
        column = args.getInt(EXTRA_COLUMN, 3);
        boolean showCamera = args.getBoolean(EXTRA_CAMERA, true);
        boolean previewEnable = args.getBoolean(EXTRA_PREVIEW_ENABLED, true);
        ArrayList<String> originalPhotos = args.getStringArrayList(EXTRA_ORIGIN);

        captureManager = new ImageCaptureManager(getActivity());
        if (savedInstanceState != null) {
            captureManager.onRestoreInstanceState(savedInstanceState);
        }
        photoGridAdapter = new PhotoGridAdapter(getActivity(), originalPhotos, column);
        photoGridAdapter.setShowCamera(showCamera);
        photoGridAdapter.setPreviewEnable(previewEnable);
        loadPhotos();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.__picker_fragment_photo_picker, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), column));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(photoGridAdapter);

        photoGridAdapter.setOnPhotoClickListener((v, position, showCamera) -> {
            int index = showCamera ? position - 1 : position;
            ImagePagerFragment imagePagerFragment =
                    ImagePagerFragment.newInstance(photoGridAdapter.getCurrentPhotoPaths(), index);
            ((PhotoPickerActivity) getActivity()).addImagePagerFragment(imagePagerFragment);
        });
        photoGridAdapter.setOnCameraClickListener(view -> openCamera());
        return rootView;
    }

    private void openCamera() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            if (intent != null) {
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else {
                Toast.makeText(getActivity(), R.string.__picker_no_camera, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.__picker_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            if (path != null && new File(path).exists()) {
                photoGridAdapter.addTakenPhoto(new Photo(path.hashCode(), path));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    /**
     * 后台查询媒体库中的图片，按添加时间倒序；不显示gif时排除gif
     */
    private void loadPhotos() {
        final Context context = getActivity().getApplicationContext();
        final boolean gif = showGif;
        new Thread(() -> {
            final List<Photo> photos = queryPhotos(context.getContentResolver(), gif);
            mainHandler.post(() -> photoGridAdapter.setPhotos(photos));
        }, "PhotoPickerLoader").start();
    }

    private static List<Photo> queryPhotos(ContentResolver resolver, boolean showGif) {
        List<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        String selection;
        String[] selectionArgs;
        if (showGif) {
            selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[]{"image/jpeg", "image/png", "image/gif"};
        } else {
            selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[]{"image/jpeg", "image/png"};
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                    selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (path != null && new File(path).exists()) {
                        photos.add(new Photo(id, path));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }
}
