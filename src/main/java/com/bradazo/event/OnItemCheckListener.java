package com.bradazo.event;

import com.bradazo.entity.Photo;

/**
 * 勾选图片前的回调
 */
public interface OnItemCheckListener {

    /**
     * @param position          图片在列表中的位置
     * @param photo             被点击的图片
     * @param selectedItemCount 这次勾选/取消生效后的已选数量
     * @return 返回false时这次勾选/取消不生效
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
