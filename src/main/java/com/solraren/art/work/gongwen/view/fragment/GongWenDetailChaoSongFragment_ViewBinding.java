/*
 * Connects the 抄送 detail fragment's container, list and empty-state layout to its fields by id,
 * and clears all three on unbind.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenDetailChaoSongFragment_ViewBinding implements Unbinder {
    private GongWenDetailChaoSongFragment target;

    public GongWenDetailChaoSongFragment_ViewBinding(GongWenDetailChaoSongFragment target, View source) {
        this.target = target;

        // These lookups are required. If any of the three ids is absent from source or has another
        // view type, construction fails with an error naming the field.
        target.flChaosongContainer = Utils.findRequiredViewAsType(source, R.id.fl_chaosong_container, "field 'flChaosongContainer'", FrameLayout.class);
        target.lvGongwenDetailChaosong = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_detail_chaosong, "field 'lvGongwenDetailChaosong'", ListView.class);
        target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'llDataEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GongWenDetailChaoSongFragment target = this.target;
        // Throws if unbind already ran, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flChaosongContainer = null;
        target.lvGongwenDetailChaosong = null;
        target.llDataEmpty = null;
    }
}
