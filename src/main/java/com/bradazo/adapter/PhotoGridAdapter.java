package com.bradazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.entity.Photo;
import com.bradazo.event.OnItemCheckListener;
import com.bradazo.utils.AndroidLifecycleUtils;
import com.squareup.picasso.Picasso;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格：可选的第一格为拍照，其余每格一张图片，右上角的勾选框切换选中。
 * 点图片本身时，开启预览则回调OnPhotoClickListener，否则同勾选。
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    private final Context mContext;
    private final List<Photo> photos = new ArrayList<>();
    private final List<String> selectedPhotos = new ArrayList<>();
    private final int columnNumber;
    private boolean hasCamera = true;
    private boolean previewEnable = true;

    private OnItemCheckListener onItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;
    private View.OnClickListener onCameraClickListener;

    public PhotoGridAdapter(Context context, ArrayList<String> originalPhotos, int columnNumber) {
        this.mContext = context;
        this.columnNumber = columnNumber;
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
    }

    public interface OnPhotoClickListener {
        void onClick(View view, int position, boolean showCamera);
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera() && position == 0) ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.__picker_item_photo, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        // 正方形格子
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / columnNumber : 0;
        if (size > 0) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = size;
            itemView.setLayoutParams(lp);
        }
        if (viewType == ITEM_TYPE_CAMERA) {
            holder.vSelected.setVisibility(View.GONE);
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivPhoto.setImageResource(R.drawable.__picker_camera);
            holder.ivPhoto.setOnClickListener(view -> {
                if (onCameraClickListener != null) {
                    onCameraClickListener.onClick(view);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder holder, int position) {
        if (getItemViewType(position) != ITEM_TYPE_PHOTO) {
            return;
        }
        final int photoIndex = showCamera() ? position - 1 : position;
        final Photo photo = photos.get(photoIndex);

        if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
            Picasso.with(mContext)
                    .load(new File(photo.getPath()))
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(holder.ivPhoto);
        }

        final boolean isChecked = isSelected(photo);
        holder.vSelected.setSelected(isChecked);
        holder.ivPhoto.setSelected(isChecked);

        holder.ivPhoto.setOnClickListener(view -> {
            if (onPhotoClickListener != null && previewEnable) {
                int pos = holder.getAdapterPosition();
                onPhotoClickListener.onClick(view, pos, showCamera());
            } else {
                holder.vSelected.performClick();
            }
        });
        holder.vSelected.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            boolean isEnable = true;
            if (onItemCheckListener != null) {
                isEnable = onItemCheckListener.onItemCheck(pos, photo,
                        selectedPhotos.size() + (isSelected(photo) ? -1 : 1));
            }
            if (isEnable) {
                toggleSelection(photo);
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size() + (showCamera() ? 1 : 0);
    }

    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo.getPath());
    }

    public void toggleSelection(Photo photo) {
        if (selectedPhotos.contains(photo.getPath())) {
            selectedPhotos.remove(photo.getPath());
        } else {
            selectedPhotos.add(photo.getPath());
        }
    }

    /**
     * 换一组图片（扫描相册的结果）
     */
    public void setPhotos(List<Photo> newPhotos) {
        photos.clear();
        photos.addAll(newPhotos);
        notifyDataSetChanged();
    }

    /**
     * 拍照得到的新图片放在最前
     */
    public void addTakenPhoto(Photo photo) {
        photos.add(0, photo);
        notifyDataSetChanged();
    }

    /**
     * 所有图片路径（预览用）
     */
    public ArrayList<String> getCurrentPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * 已选图片路径，返回的是内部列表本身，修改后需notifyDataSetChanged
     */
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * 已选图片路径的副本
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        return new ArrayList<>(selectedPhotos);
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    public void setShowCamera(boolean hasCamera) {
        this.hasCamera = hasCamera;
    }

    public void setPreviewEnable(boolean previewEnable) {
        this.previewEnable = previewEnable;
    }

    public boolean showCamera() {
        return hasCamera;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final View vSelected;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
        }
    }
}
