/*
 * Binds attachment entries to a RecyclerView grid, each cell showing a file-type icon, a shortened
 * file name, and either a size or a download progress background. It handles two entity kinds.
 * CommonFujianEntity cells show the size and report both menu taps and cell taps, while
 * QianShouFanKuiFuJianEntity cells show progress and report only menu taps. Taps go to the
 * MenuClickListener passed in, which may be null. The list is held by reference; removeItem
 * removes from it and redraws everything.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiFuJianEntity;
import com.solraren.util.PathUtil;
import com.lib.saitronlib.utils.FileUtils;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;

public class FuJianGridAdapter extends RecyclerView.Adapter<FuJianGridAdapter.FuJianViewHolder> {

	/**
	 * Shared with the caller; getItemCount reads its size, so it must not be null.
	 */
	private ArrayList<BaseEntity> mList;
	private final MenuClickListener menuClickListener;
	private final LayoutInflater inflater;
	private final int mLayout;

	/**
	 * Callback for taps in a cell; each method receives the entity of the tapped cell.
	 */
	public interface MenuClickListener{
		/**
		 * 菜单按钮点击事件
		 *
		 * @param entity 数据
		 */
		void menuClick(BaseEntity entity);

		/**
		 * 条目点击事件
		 *
		 * @param entity 数据
		 */
		void itemClick(BaseEntity entity);
	}

	/**
	 * Finds the cell's views once, when the holder is created, so each bind only sets values on
	 * them.
	 */
	static class FuJianViewHolder extends RecyclerView.ViewHolder {

		// 附件图标,名称，大小,右边的菜单按钮
		private final ImageView ivFujianIcon, ivFujianMenu;
		private final TextView tvFujianName, tvFujianSize;

		public FuJianViewHolder(View itemView) {
			super(itemView);
			ivFujianIcon = itemView.findViewById(R.id.iv_fujian_icon);
			tvFujianName = itemView.findViewById(R.id.tv_fujian_name);
			tvFujianSize = itemView.findViewById(R.id.tv_fujian_size);
			clipView = itemView.findViewById(R.id.progress_download_fujian_bg);
			ivFujianMenu = itemView.findViewById(R.id.iv_fujian_menu);
		}

		// 背景进度
		private final View clipView;
	}

	/**
	 * Cells are inflated from the Layout argument; the list and the listener are kept as given.
	 */
	public FuJianGridAdapter(Context mContext, ArrayList<BaseEntity> mList, Handler handler, int layout,int Layout, MenuClickListener menuClickListener) {
		this.mList = mList;
		mLayout=Layout;
		this.menuClickListener = menuClickListener;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public FuJianViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(mLayout, parent, false);
		return new FuJianViewHolder(view);
	}

	/**
	 * Removes the first element equal to entity, then redraws the whole grid. An absent entity
	 * still triggers a redraw, while a null or empty list does nothing.
	 */
	public void removeItem(BaseEntity entity) {
		if (mList != null && mList.size() > 0) {
			mList.remove(entity);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(FuJianViewHolder holder, int position) {
		BaseEntity entity = mList.get(position);
		// An entity of neither type leaves a recycled cell's views as they were.
		if (entity instanceof QianShouFanKuiFuJianEntity) {

			handleQianShouFanKuiFujian(holder, (QianShouFanKuiFuJianEntity) entity, position);
		}
		if (entity instanceof CommonFujianEntity) {
			handleCommonFujianEntity(holder, (CommonFujianEntity) entity);
		}

	}

	private void handleCommonFujianEntity(FuJianViewHolder holder, CommonFujianEntity entity) {
		handleFileName(entity.getAttachmentName(), entity.getFileType(), holder);
		// The size is formatted from its decimal string form. The icon is picked from the file
		// type with a leading dot added, so pdf becomes .pdf.
		String fileSize = FileUtils.formatFileSizeByLength(String.valueOf(entity.getSize()));
		holder.tvFujianSize.setText(fileSize);
		int fileIconByType = FileUtils.getFileIconByType("." + entity.getFileType());
		holder.ivFujianIcon.setImageResource(fileIconByType);
		// Listeners are set again on every bind, so a reused cell reports the entity it currently
		// shows.
		holder.ivFujianMenu.setOnClickListener(view -> {
			if (menuClickListener != null) {
				menuClickListener.menuClick(entity);
			}
		});
		holder.itemView.setOnClickListener(view -> {
			if (menuClickListener != null) {
				menuClickListener.itemClick(entity);
			}
		});
	}

	private void handleQianShouFanKuiFujian(FuJianViewHolder holder, QianShouFanKuiFuJianEntity entity, int position) {
		handleFileName(entity, holder);
		// Takes the text after the last dot, so "a.b.pdf" gives "pdf". A name without a dot gives
		// an empty type.
		String qsFileName = entity.getFilename();
		int dotIndex = qsFileName.lastIndexOf('.');
		int fileIconByType = FileUtils.getFileIconByType("." + (dotIndex >= 0 ? qsFileName.substring(dotIndex + 1) : ""));
		holder.ivFujianIcon.setImageResource(fileIconByType);
		// Progress is reapplied from the entity's percent on each bind.
		handlePercent(holder, entity.getPercent());
		String fileUrl = PathUtil.getInstance().getFujianPath().toString() + File.separator + entity.getFilename();
		File file = new File(fileUrl);
		holder.ivFujianMenu.setOnClickListener(view -> {
			if (menuClickListener != null) {
				menuClickListener.menuClick(entity);
			}
		});
	}

	/**
	 * ClipDrawable levels run from 0 to 10000. Each call sets the level to percent*100, so
	 * percent 50 sets 5000.
	 */
	private void handlePercent(FuJianViewHolder holder, int percent) {
		// The view's background must be a ClipDrawable, or this cast fails.
		ClipDrawable clipDrawable = (ClipDrawable) holder.clipView.getBackground();
		// The level is set from percent alone, so it does not build up over repeated binds.
		int newLevel = percent * 100;
		clipDrawable.setLevel(newLevel);
		// At exactly 100 the background is hidden with INVISIBLE, keeping its space; any other
		// value leaves it visible at the level just set.
		if (percent == 100) {
			clipDrawable.setLevel(100);
			holder.clipView.setVisibility(View.INVISIBLE);
		} else {
			holder.clipView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A name longer than 20 characters is cut to its first 15, followed by "..." and the type; a
	 * 25-character name with type pdf shows 15 characters, then "...pdf". Shorter names show as
	 * given. A null name throws.
	 */
	private void handleFileName(String fileName, String fileType, FuJianViewHolder holder) {
		StringBuilder stringBuilder = new StringBuilder();
		if (fileName.length() > 20) {
			stringBuilder
					.append(fileName, 0, 15)
					.append("...").append(fileType);
			holder.tvFujianName.setText(stringBuilder.toString());
		} else {
			holder.tvFujianName.setText(fileName);
		}
	}

	/**
	 * The length check looks only at the base name. For example, "meeting_minutes_for_march.pdf"
	 * has a 25-character base, so it shows "meeting_minutes...pdf". A name whose base is 20
	 * characters or fewer shows without its type.
	 */
	private void handleFileName(BaseEntity entity, FuJianViewHolder holder) {
		String fullFileName = "";
		String fileType = "";
		if (entity instanceof QianShouFanKuiFuJianEntity) {
			String fileName = ((QianShouFanKuiFuJianEntity) entity).getFilename();
			// The base is the text before the last dot and the type is the text after it. Other
			// entity types keep both empty.
			int dotIndex = fileName.lastIndexOf('.');
			fullFileName = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
			fileType = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(fullFileName) && fullFileName.length() > 20) {
			stringBuilder
					.append(fullFileName, 0, 15)
					.append("...").append(fileType);
			holder.tvFujianName.setText(stringBuilder.toString());
		} else {
			holder.tvFujianName.setText(fullFileName);
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
