/*
 * Wires KaoQinDaKaActivity's bound fields and its onclick handler to the views under a given root.
 * The constructor looks up each required view by id, casts it to the field's type, and attaches a
 * debouncing click listener to the location text and the back button, both forwarding to
 * target.onclick. Those two views are kept so unbind can detach their listeners. unbind clears
 * every bound field and both listeners; a second call throws IllegalStateException.
 */
package com.solraren.art.work.kaoqin.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.util.X5WebView;
import com.saitron.art.R;

public class KaoQinDaKaActivity_ViewBinding implements Unbinder {
  private KaoQinDaKaActivity target;

  private View tvLocationView;

  private View backRLView;

  public KaoQinDaKaActivity_ViewBinding(final KaoQinDaKaActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarContent = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'toolbarContent'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onclick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Kept so unbind can remove this listener later.
    tvLocationView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the clicked view to
    // the activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_x5, "field 'webView'", X5WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'backRL' and method 'onclick'");
    target.backRL = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'backRL'", RelativeLayout.class);
    backRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.topTv = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTv'", TextView.class);
  }

  @Override
  public void unbind() {
    KaoQinDaKaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails the null check above.
    this.target = null;

    target.toolbarContent = null;
    target.tvLocation = null;
    target.webView = null;
    target.progressBar = null;
    target.backRL = null;
    target.topTv = null;

    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}
