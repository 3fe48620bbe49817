/*
 * Wires UpdateInfoDialogActivity's views from an inflated layout. The constructor looks up the
 * download-info text and the cancel and update buttons, stores them in the activity's fields, and
 * routes both buttons' clicks to the activity's single onClick. The two clickable views are also
 * kept here so unbind can detach their listeners later. unbind clears the activity's fields and
 * both listeners, and calling it a second time throws.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class UpdateInfoDialogActivity_ViewBinding implements Unbinder {
  private UpdateInfoDialogActivity target;

  private View view2131297444;

  private View view2131297446;

  public UpdateInfoDialogActivity_ViewBinding(final UpdateInfoDialogActivity target, View source) {
    this.target = target;

    target.tvDownloadInfos = Utils.findRequiredViewAsType(source, R.id.tv_download_infos, "field 'tvDownloadInfos'", TextView.class);
    View view;
    // The description string is used only in the error findRequiredView raises when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.tv_button_cancel_update, "field 'tvButtonCancelUpdate' and method 'onClick'");
    target.tvButtonCancelUpdate = Utils.castView(view, R.id.tv_button_cancel_update, "field 'tvButtonCancelUpdate'", TextView.class);
    view2131297444 = view;
    // Both buttons call the same onClick, so the activity must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_update, "field 'tvButtonUpdate' and method 'onClick'");
    target.tvButtonUpdate = Utils.castView(view, R.id.tv_button_update, "field 'tvButtonUpdate'", TextView.class);
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateInfoDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call to unbind fails the check above.
    this.target = null;

    target.tvDownloadInfos = null;
    target.tvButtonCancelUpdate = null;
    target.tvButtonUpdate = null;

    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
  }
}
