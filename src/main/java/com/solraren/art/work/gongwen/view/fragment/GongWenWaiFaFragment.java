/*
 * Shows a selectable list of ZiLiuChengEntity items and reports each toggle to the host activity.
 * initData fills the list from the comma-separated waifaid and waifaname arguments and, inside a
 * GongWenPaiFaZiLiuChengSelectActivity, hands that list to the activity; tapping a row flips its
 * selection, informs whichever of the two known hosts owns it, and redraws. The fragment registers
 * on the bus in initialize and unregisters in onDestroy, and between those it redraws the list
 * when event 122 arrives.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.ZiLiuChengEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenPaiFaZiLiuChengSelectActivity;
import com.solraren.art.work.gongwen.view.activity.SelectPaiFaPersonActivity;
import com.solraren.art.work.gongwen.view.adapter.GongWenWaiFaDanWeiListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class GongWenWaiFaFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.lv_gongwen_waifa_liucheng)
  ListView lvGongwenWaifaLiucheng;

  /**
   * Created in createView; initData, onItemClick and refreshList all use it, so it must exist
   * before any of them run.
   */
  private GongWenWaiFaDanWeiListAppDataAdapter adapter;

  @Override public int initLayout() {
    return R.layout.fragment_gongwen_waifa;
  }

  public static GongWenWaiFaFragment getInstance() {
    GongWenWaiFaFragment fragment = new GongWenWaiFaFragment();
    return fragment;
  }

  Unbinder unbinder;

  private Context mContext;

  @Override public void initialize(Bundle savedInstanceState) {
    mContext = getActivity();
    BusProvider.getInstance().register(this);
  }

  @Override public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    adapter = new GongWenWaiFaDanWeiListAppDataAdapter(mContext);
    lvGongwenWaifaLiucheng.setAdapter(adapter);
    lvGongwenWaifaLiucheng.setDivider(null);
    lvGongwenWaifaLiucheng.setOnItemClickListener(this);
  }

  @Override public void initData() {
    /**
     * 公文外发已经选择的流程节点返回界面之后需要加载的数据是直接传递到该界面的数据
     */
    Bundle arguments = getArguments();
    // With no arguments nothing is loaded or passed to the host.
    if (arguments != null) {
      ArrayList<BaseEntity> list = new ArrayList<>();
      String waifaname = arguments.getString("waifaname");
      String waifaid = arguments.getString("waifaid");
      // Ids and names are paired by position: waifaid "3,7" with waifaname "A,B" gives entities
      // (3, A) and (7, B); if either string is missing, an empty list is still set and passed on.
      if (waifaname != null && waifaid != null) {
        String[] ids = waifaid.split(",");
        String[] names = waifaname.split(",");
        for (int i = 0; i < ids.length; i++) {
          ZiLiuChengEntity selectedPerson = new ZiLiuChengEntity();
          selectedPerson.setId(ids[i]);
          selectedPerson.setName(names[i]);
          list.add(selectedPerson);
        }
      }
      /**
       * 如果在选择收发文单位之前已经选择了收发文
       * 传递到选择收发文单位界面的数据是包含了已经选择数据的信息
       */
      if (mContext instanceof GongWenPaiFaZiLiuChengSelectActivity) {
        ((GongWenPaiFaZiLiuChengSelectActivity) mContext).setSelectedPersonNodeState(list);
      }
      adapter.setItems(list);
    }
  }

  private void menuListItemClick(AdapterView<?> parent, int position) {
    // The clicked item is cast to ZiLiuChengEntity, so the adapter's items must be of that type.
    ZiLiuChengEntity person = (ZiLiuChengEntity) parent.getAdapter().getItem(position);
    person.setSelected(!person.isSelected());
    //在发文管理页面需要获取选择到的数据
    if (mContext instanceof SelectPaiFaPersonActivity) {
      ((SelectPaiFaPersonActivity) mContext).fillSelectPersonToList(person, person.isSelected());
    }
    //在公文自流程页面需要获取选择到的数据
    else if (mContext instanceof GongWenPaiFaZiLiuChengSelectActivity) {
      ((GongWenPaiFaZiLiuChengSelectActivity) mContext).fillSelectPersonToList(person, person.isSelected());
    }
    // Redraws so the flipped selected state shows.
    adapter.notifyDataSetChanged();
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    menuListItemClick(parent, position);
  }

  /**
   * Bus handler: only event 122 triggers a redraw; other codes are ignored.
   */
  @Subscribe public void refreshList(EventConstant eventconstant) {
    if (eventconstant.getEventcode() == 122) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onDestroy() {
    // Unregistering in onDestroy matches the register in initialize, so the fragment stays
    // subscribed while its view is destroyed and recreated.
    BusProvider.getInstance().unregister(this);
    super.onDestroy();
  }
}
