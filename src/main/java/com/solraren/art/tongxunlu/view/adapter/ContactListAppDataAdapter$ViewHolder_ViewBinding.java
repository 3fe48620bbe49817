/*
 * Looks up each child view of a contact row by id in the given root view and stores it in the
 * matching field of ContactListAppDataAdapter.ViewHolder, then sets those fields back to null on
 * unbind. The lookups run once, in the constructor. unbind works only once: it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.solraren.art.tongxunlu.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.RoundImageView;
import com.saitron.art.R;

public class ContactListAppDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value means the bindings are already cleared.
   */
  private ContactListAppDataAdapter.ViewHolder target;

  public ContactListAppDataAdapter$ViewHolder_ViewBinding(ContactListAppDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup fails if the id is absent from the row or the view has another
    // type, and the quoted field name goes into that error message.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_danwei_arrow, "field 'ivArrow'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_select_danwei_checkbox, "field 'checkBox'", CheckBox.class);
    target.headerViewDanwei = Utils.findRequiredViewAsType(source, R.id.imageView_danwei_head, "field 'headerViewDanwei'", ImageView.class);
    target.tvTongxunluDanweiName = Utils.findRequiredViewAsType(source, R.id.textView_tongxunlu_danwei_name, "field 'tvTongxunluDanweiName'", TextView.class);
    target.ivTongxunluPersonPhone = Utils.findRequiredViewAsType(source, R.id.imageView_tongxunlu_person_phone, "field 'ivTongxunluPersonPhone'", ImageView.class);
    target.ivTongxunluPersonSms = Utils.findRequiredViewAsType(source, R.id.imageView_tongxunlu_person_sms, "field 'ivTongxunluPersonSms'", ImageView.class);
    // This is the one optional lookup, so the person-count field is null when the layout has no
    // such view, and code that uses it must check for null.
    target.tvTongxunluDanweiPersonCount = Utils.findOptionalViewAsType(source, R.id.textView_tongxunlu_danwei_person_count, "field 'tvTongxunluDanweiPersonCount'", TextView.class);
    target.rlXiayiji = Utils.findRequiredViewAsType(source, R.id.rl_danwei_select_xiayiji, "field 'rlXiayiji'", RelativeLayout.class);
    target.tvXiayiji = Utils.findRequiredViewAsType(source, R.id.tv_danwei_select_xiayiji, "field 'tvXiayiji'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.riv_contact_person_header, "field 'headView'", RoundImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.rlContentLeft = Utils.findRequiredViewAsType(source, R.id.tongxunlu_danwei_item_left, "field 'rlContentLeft'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactListAppDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above catches any later
    // call.
    this.target = null;

    target.ivArrow = null;
    target.checkBox = null;
    target.headerViewDanwei = null;
    target.tvTongxunluDanweiName = null;
    target.ivTongxunluPersonPhone = null;
    target.ivTongxunluPersonSms = null;
    target.tvTongxunluDanweiPersonCount = null;
    target.rlXiayiji = null;
    target.tvXiayiji = null;
    target.headView = null;
    target.tvHeader = null;
    target.rlContentLeft = null;
  }
}
