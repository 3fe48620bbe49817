/*
 * Fills LookImgActivity's two @BindView fields by finding their ids in the source view, and sets
 * them back to null in unbind.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.RoundProgressBar;
import com.saitron.art.R;

public class LookImgActivity_ViewBinding implements Unbinder {
  private LookImgActivity target;

  public LookImgActivity_ViewBinding(LookImgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has the wrong type; the string
    // names the field in that error.
    target.vpPhotoView = Utils.findRequiredViewAsType(source, R.id.vp_photo_view, "field 'vpPhotoView'", ViewPager.class);
    target.progressBarImgLoader = Utils.findRequiredViewAsType(source, R.id.progressBar_img_loader, "field 'progressBarImgLoader'", RoundProgressBar.class);
  }

  @Override
  public void unbind() {
    LookImgActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhotoView = null;
    target.progressBarImgLoader = null;
  }
}
