/*
 * Connects the FenCheng detail fragment's container, operator and time text views, and list to its
 * fields by id, and clears them on unbind.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenDetailFenChengFragment_ViewBinding implements Unbinder {
    private GongWenDetailFenChengFragment target;

    public GongWenDetailFenChengFragment_ViewBinding(GongWenDetailFenChengFragment target, View source) {
        this.target = target;

        // The container is looked up as a ConstraintLayout. The layout must declare that type for
        // this id, or binding fails with an error naming the field.
        target.flFenchengContainer = Utils.findRequiredViewAsType(source, R.id.fl_fencheng_container, "field 'flFenchengContainer'", ConstraintLayout.class);
        target.tvFenchengCaozuoren = Utils.findRequiredViewAsType(source, R.id.tv_fencheng_caozuoren, "field 'tvFenchengCaozuoren'", TextView.class);
        target.tvFenchengTime = Utils.findRequiredViewAsType(source, R.id.tv_fencheng_shijian, "field 'tvFenchengTime'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.nslv_fencheng_detail, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        GongWenDetailFenChengFragment target = this.target;
        // A second call throws, because the first one already set target to null. The fragment
        // avoids this by nulling its Unbinder after use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flFenchengContainer = null;
        target.tvFenchengCaozuoren = null;
        target.tvFenchengTime = null;
        target.listView = null;
    }
}
