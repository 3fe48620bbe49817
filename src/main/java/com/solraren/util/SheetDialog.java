/*
 * Builds bottom sheets as Dialogs. Each showSheet overload gets a content view by inflating a
 * layout resource, taking a ready view, or filling a template with generated rows or an adapter,
 * and wires taps so that choosing an entry reports it to a callback and dismisses the dialog.
 * Every overload then applies the same window setup (custom_dialog2 style, slide animation, bottom
 * gravity, cancel on outside touch, optional cancel listener), sets the content and shows it. The
 * template overloads expect a LinearLayout root whose child 0 holds the entries and child 1 is a
 * cancel TextView. In the inflating overloads, a null inflater returns the dialog without content
 * and unshown.
 */
package com.solraren.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.lib.saitronlib.utils.ABTextUtil;
import com.saitron.art.R;

import java.util.ArrayList;

public class SheetDialog {
	
	/**
	 * Each id must name a TextView in the inflated layout, and the callback gets the id's index in
	 * ids, not the view id: with ids {a, b, c}, tapping b calls onSelected(1) and then dismisses.
	 */
	public static Dialog showSheet(Context mContext, int itemsR, int[] ids, final OnActionSheetSelected actionSheetSelected, OnCancelListener cancelListener){
		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog2);
		
		LayoutInflater flater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flater != null) {
			LinearLayout layout = (LinearLayout)flater.inflate(itemsR, null);
			// A minimum width far beyond any screen makes the root measure as wide as the dialog
			// window allows, so the sheet spans the bottom edge.
			layout.setMinimumWidth(10000);
			for (int i = 0; i < ids.length; i++) {
				// The loop counter changes on each pass, so the lambda captures this per-iteration
				// copy; capturing i directly would not compile.
				int curItem = i;
				TextView textView = (TextView)layout.findViewById(ids[i]);
				textView.setOnClickListener(v -> {
					actionSheetSelected.onSelected(curItem);
					dialog.dismiss();
				});
			}
			
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.picker_view_slide_anim);
	        window.setGravity(Gravity.BOTTOM);
			// An outside touch cancels and fires cancelListener, while the item taps use
			// dismiss(), which does not.
			dialog.setCanceledOnTouchOutside(true);
			if (cancelListener!=null) {
				dialog.setOnCancelListener(cancelListener);
			}
			dialog.setContentView(layout);
			dialog.show();
		}
		
		return dialog;
	}
	
	/**
	 * Same wiring as the id-based overload, but on a view the caller built, so there is no
	 * inflater check and the dialog is always shown; the view must not already have a parent.
	 */
	public static Dialog showSheet(Context mContext, View contentView, int[] ids, final OnActionSheetSelected actionSheetSelected, OnCancelListener cancelListener){
		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog2);
		for (int i = 0; i < ids.length; i++) {
			int curItem = i;
			TextView textView = (TextView)contentView.findViewById(ids[i]);
			textView.setOnClickListener(v -> {
				actionSheetSelected.onSelected(curItem);
				dialog.dismiss();
			});
		}
		
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.picker_view_slide_anim);
        window.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		if (cancelListener!=null) {
			dialog.setOnCancelListener(cancelListener);
		}
		dialog.setContentView(contentView);
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * Generates one row per MenuEntity, in list order, inside the template's child 0; the entity's
	 * icon value becomes the row's view id, and the callback receives the list index.
	 */
	public static Dialog showSheet(Context mContext, int itemsR, ArrayList<MenuEntity> menuList,
			final OnActionSheetSelected actionSheetSelected,
			OnCancelListener cancelListener){
		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog2);
		
		LayoutInflater flater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flater != null) {
			LinearLayout layout = (LinearLayout)flater.inflate(itemsR, null);
			// Rows are appended after any children this container already holds in the layout.
			LinearLayout itemLayout = (LinearLayout)layout.getChildAt(0);
			layout.setMinimumWidth(10000);
			for (int i = 0; i < menuList.size(); i++) {
				final MenuEntity menuEntity=menuList.get(i);
				int curItem = i;
				TextView textView = createTextView(mContext, menuEntity.getIcon(), menuEntity.getName());
				// Only the first row gets the first-item ripple drawable; each later row uses the
				// regular one.
				if (i==0) {
					textView.setBackgroundResource(R.drawable.ripple_list_item_first_bg);
				}else{
					textView.setBackgroundResource(R.drawable.ripple_list_item_bg);
				}
				itemLayout.addView(textView);
				textView.setOnClickListener(v -> {
					actionSheetSelected.onSelected(curItem);
					dialog.dismiss();
				});
			}
			
			// The cancel row only dismisses, so neither onSelected nor cancelListener runs when it
			// is tapped.
			TextView textCancel = (TextView)layout.getChildAt(1);
			textCancel.setOnClickListener(v -> dialog.dismiss());
			
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.picker_view_slide_anim);
	        window.setGravity(Gravity.BOTTOM);
			dialog.setCanceledOnTouchOutside(true);
			if (cancelListener!=null) {
				dialog.setOnCancelListener(cancelListener);
			}
			dialog.setContentView(layout);
			dialog.show();
		}
		
		return dialog;
	}
	
	/**
	 * Like the MenuEntity overload, but ids[i] becomes row i's view id and titles[i] its text;
	 * titles needs at least ids.length entries or the loop throws ArrayIndexOutOfBoundsException.
	 */
	public static Dialog showSheet(Context mContext, int itemsR, int[] ids, String[] titles, final OnActionSheetSelected actionSheetSelected,
			OnCancelListener cancelListener){
		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog2);
		
		LayoutInflater flater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flater != null) {
			LinearLayout layout = (LinearLayout)flater.inflate(itemsR, null);
			LinearLayout itemLayout = (LinearLayout)layout.getChildAt(0);
			layout.setMinimumWidth(10000);
			for (int i = 0; i < ids.length; i++) {
				final String title=titles[i];
				int curItem = i;
				TextView textView = createTextView(mContext, ids[i], title);
				if (i==0) {
					textView.setBackgroundResource(R.drawable.ripple_list_item_first_bg);
				}else{
					textView.setBackgroundResource(R.drawable.ripple_list_item_bg);
				}
				itemLayout.addView(textView);
				textView.setOnClickListener(v -> {
					actionSheetSelected.onSelected(curItem);
					dialog.dismiss();
				});
			}
			
			TextView textCancel = (TextView)layout.getChildAt(1);
			textCancel.setOnClickListener(v -> dialog.dismiss());
			
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.picker_view_slide_anim);
	        window.setGravity(Gravity.BOTTOM);
			dialog.setCanceledOnTouchOutside(true);
			if (cancelListener!=null) {
				dialog.setOnCancelListener(cancelListener);
			}
			dialog.setContentView(layout);
			dialog.show();
		}
		
		return dialog;
	}
	
	/**
	 * Builds one sheet row: 52 dp converted to pixels for the height, centered blue text, and size
	 * 18 in the default sp unit.
	 */
	private static TextView createTextView(Context context, int id, String title){
		TextView textView = new TextView(context);
		textView.setHeight(ABTextUtil.dip2px(context, 52));
		textView.setId(id);
		textView.setText(title);
		textView.setTextColor(Color.parseColor("#047bf3"));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18);
		return textView;
	}
	
	/**
	 * Child 0 must be a ListView fed by the given adapter; clicks arrive through the adapter's own
	 * item-clicked listener, and the ListView is passed on as the AdapterView argument.
	 */
	public static Dialog showSheet(Context mContext, int itemsR, MenuListAppDataAdapter adapter,
			final MenuItemClickListener menuItemClickListener, OnCancelListener cancelListener){
		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog2);
		LayoutInflater flater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flater != null) {
			LinearLayout layout = (LinearLayout)flater.inflate(itemsR, null);
			ListView menuList = (ListView) layout.getChildAt(0);
			layout.setMinimumWidth(10000);
			menuList.setAdapter(adapter);
			adapter.setItemClickedListener((view,position,id) -> {
				// With a null menuItemClickListener a tap does nothing and the sheet stays open;
				// otherwise the dialog is dismissed before the callback runs.
				if(menuItemClickListener!=null){
					dialog.dismiss();
					menuItemClickListener.menuItemClick(menuList, view, position, id);
				}
			});
			TextView textCancel = (TextView)layout.getChildAt(1);
			textCancel.setOnClickListener(v -> dialog.dismiss());
			
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.picker_view_slide_anim);
	        window.setGravity(Gravity.BOTTOM);
			dialog.setCanceledOnTouchOutside(true);
			if (cancelListener!=null) {
				dialog.setOnCancelListener(cancelListener);
			}
			dialog.setContentView(layout);
			dialog.show();
		}
		return dialog;
	}
	
	/** 底部弹出菜单，带有取消按钮
	 */
	public static Dialog showSheetCustom(Context mContext, int itemsR, MenuListAppDataAdapter adapter,
			final MenuItemClickListener menuItemClickListener, OnCancelListener cancelListener){
		// Same steps as the adapter-based showSheet above.
		final Dialog dialog = new Dialog(mContext, R.style.custom_dialog2);
		
		LayoutInflater flater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flater != null) {
			LinearLayout layout = (LinearLayout)flater.inflate(itemsR, null);
			ListView menuList = (ListView) layout.getChildAt(0);
			layout.setMinimumWidth(10000);
			menuList.setAdapter(adapter);
			adapter.setItemClickedListener((view,position,id) -> {
				if(menuItemClickListener!=null){
					dialog.dismiss();
					menuItemClickListener.menuItemClick(menuList, view, position, id);
				}
			});
			TextView textCancel = (TextView)layout.getChildAt(1);
			textCancel.setOnClickListener(v -> dialog.dismiss());
			
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.picker_view_slide_anim);
	        window.setGravity(Gravity.BOTTOM);
			dialog.setCanceledOnTouchOutside(true);
			if (cancelListener!=null) {
				dialog.setOnCancelListener(cancelListener);
			}
			dialog.setContentView(layout);
			dialog.show();
		}
		
		return dialog;
	}

	/**
	 * Receives the zero-based position of the tapped entry, as counted by the overload that built
	 * the sheet.
	 */
	public interface OnActionSheetSelected {
		void onSelected(int whichButton);
	}

	/**
	 * Receives the ListView, the tapped row view, and the position and id as reported by the
	 * adapter.
	 */
	public interface MenuItemClickListener{
		void menuItemClick(AdapterView<?> adapter, View v, int position, long id);
	}
}
