/*
 * Shows the contacts returned by the server for one enterid and type, and lets the user browse
 * them or pick people, departments or units. createView reads the arguments, builds the adapter
 * and calls load. load's success callback picks one of three handlers by common_action_type; each
 * filters the rows, re-marks earlier picks, fills the adapter and wires item clicks. itemclick
 * branches on choice_mode: it opens a card, pushes into the host activity, or toggles selection
 * and posts bus events. The fragment stays on the bus from initialize to onDestroy, so events 124
 * and 128 can resync the selection flags.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.tongxunlu.view.activity.ContactDetailActivity;
import com.solraren.art.tongxunlu.view.activity.UserInfoCardActivity;
import com.solraren.art.tongxunlu.view.adapter.ContactListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.widget.CustomDownLoadMaskView;
import com.lib.saitronlib.view.NoScrollListView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人、选择部门、选择单位
 */
public class ContactListFragment extends BaseFragment {

  @BindView(R.id.listView_tongxunlu_lianxiren_select_person) NoScrollListView listViewTongxunluLianxirenSelectPerson;
  @BindView(R.id.progressBar_loading_content) ProgressBar progressBarLoadingContent;
  @BindView(R.id.customDownLoadMaskView_loading_content) CustomDownLoadMaskView customDownLoadMaskViewLoadingContent;
  @BindView(R.id.tv_person_empty) TextView tvPersonEmpty;
  @BindView(R.id.cb_select_all) CheckBox cbSelectAll;
  @BindView(R.id.sv_contact_list) ScrollView svContactList;
  ContactListAppDataAdapter adapter;
  /**
   * Guard shared by itemclick and the select-all listener: when true, the next checkbox change
   * skips the bulk select/deselect, so the box can be unticked in code without clearing every row.
   */
  boolean isSelectAll = false;
  @Override public void initialize(Bundle savedInstanceState) {
    // Registration here, once per instance, is paired with the unregister in onDestroy, so this
    // fragment receives bus events from its creation until it is destroyed.
    BusProvider.getInstance().register(this);
  }

  @Override public void initData() {

  }

  @Override public int initLayout() {
    return R.layout.fragment_tongxunlu_contacts_select_person_content;
  }

  /**
   * Missing arguments give a plain adapter with choice mode 0 and no request. Otherwise
   * choice_mode and enterid default to 0, type to an empty string, and common_action_type to 0.
   */
  @Override public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
    ButterKnife.bind(this, view);
    Bundle bundle = getArguments();
    if (bundle != null) {
      int choiceMode = bundle.getInt("choice_mode");
      int actionType = bundle.getInt("common_action_type", 0);
      // This runs before the adapter exists, which is fine: the listener reads adapter only when
      // the box actually changes.
      handleSelectAllUsers(actionType);
      adapter = new ContactListAppDataAdapter(getContext(), choiceMode, actionType);
      int enterid = bundle.getInt("enterid");
      String type = bundle.getString("type", "");
      load(String.valueOf(enterid), type);
    } else {
      adapter = new ContactListAppDataAdapter(getContext(), 0);
    }
    listViewTongxunluLianxirenSelectPerson.setDivider(null);
    listViewTongxunluLianxirenSelectPerson.setAdapter(adapter);
  }

  /**
   * 如果是选择人     处理全选
   */
  private void handleSelectAllUsers(int actionType) {
    // Only action type 11 shows the box and gets a listener; for other types cbSelectAll stays
    // hidden and setChecked changes nothing else.
    if (actionType == 11) {
      cbSelectAll.setVisibility(View.VISIBLE);
      cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
        // A user tick applies isChecked to every current row and posts the whole list under codes
        // 157 and 156. A change made in code while isSelectAll is true skips all of this, and the
        // flag is reset after either path.
        if (!isSelectAll) {
          ArrayList<BaseEntity> list = adapter.getItems();
          for (BaseEntity baseEntity : list) {
            ((ContactEntity) baseEntity).setSelected(isChecked);
          }
          adapter.notifyDataSetChanged();
          Bundle bundle = new Bundle();
          bundle.putParcelableArrayList("contactEntityList", list);
          bundle.putBoolean("selectState", isChecked);
          BusProvider.getInstance().post(new EventConstant(157, bundle));
          BusProvider.getInstance().post(new EventConstant(156, bundle));
        }
        isSelectAll = false;
      });
    }
  }
  /**
   * listview  item's  onclick
   */
  private void itemclick(Integer position) {
    // Each branch below works on this same entity object from the adapter, so toggling it here
    // also changes what the list draws.
    ContactEntity contactEntity = (ContactEntity) adapter.getItem(position);
    Bundle bundle = getArguments();
    if (bundle == null) {
      showStyleToast(getString(R.string.data_error));
      return ;
    }
    int choiceMode = bundle.getInt("choice_mode");
    // Mode 1 toggles only rows whose type fits the action type. Mode 2 toggles any row, except
    // that "enter" rows are skipped under action type 10. Mode 0 only navigates.
    if (choiceMode == 1) {
      // 单选模式（仅根据传入的身份进行处理）
      handleSingleChoiceMode(contactEntity);
    } else if (choiceMode == 2) {
      // 多选模式
      int actionType = bundle.getInt("common_action_type", 0);
      if (actionType == 10) {
        if (!TextUtils.equals(contactEntity.getType(), "enter")) {
          handleMultipleChoiceMode(contactEntity);
        }
      } else {
        handleMultipleChoiceMode(contactEntity);
      }
    } else if (choiceMode == 0) {
      // 普通浏览模式
      if (TextUtils.equals(contactEntity.getType(), "user")) {
        Intent intent = new Intent(getContext(), UserInfoCardActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("personEntity", contactEntity);
        intent.putExtra("bundle_info", bundle1);
        startActivity(intent);
      } else {
        // Non-user rows in browse mode need the host to be ContactDetailActivity; any other host
        // would make this cast throw.
        ContactDetailActivity contactDetailActivity = (ContactDetailActivity) getActivity();
        contactDetailActivity.add(contactEntity);
      }
    }

    // Unticking a row while select-all is checked sets the guard and unticks the box, so the
    // listener leaves the other rows alone. Example: three rows all selected, the user unticks
    // one, the box clears and the other two stay selected.
    if (!isSelectAll) {
      if (!contactEntity.isSelected() && cbSelectAll.isChecked()) {
        isSelectAll = true;
        cbSelectAll.setChecked(false);
      }
    } else {
      isSelectAll = false;
    }

  }
  /**
   * 多选的时候  判断底部已选择 栏的 代码
   * @param contactEntity
   */
  private void handleMultipleChoiceMode(ContactEntity contactEntity) {
    // Toggles the row in place and posts the entity with its new state under codes 125 and 107,
    // using the same bundle for both.
    contactEntity.setSelected(!contactEntity.isSelected());
    adapter.notifyDataSetChanged();
    // 通知有改变  发通知改变下面显示选择
    Bundle bundle = new Bundle();
    bundle.putParcelable("contactEntity", contactEntity);
    bundle.putBoolean("selectState", contactEntity.isSelected());
    BusProvider.getInstance().post(new EventConstant(125, bundle));
    BusProvider.getInstance().post(new EventConstant(107, bundle));
  }

  /**
   * Nothing changes unless the row type fits the action type: 10 needs "dept", 9 needs "enter" and
   * 11 needs "user". Other rows are never cleared here, and the posted bundle (code 129) holds
   * only the entity, with no selectState.
   */
  private void handleSingleChoiceMode(ContactEntity contactEntity) {
    Bundle bundle = getArguments();
    if (bundle == null) {
      showStyleToast(getString(R.string.data_error));
      return;
    }
    int actionType = bundle.getInt("common_action_type", 0);
    boolean canItemClickable = false;
    if (actionType == 10) {
      if (TextUtils.equals(contactEntity.getType(), "dept")) {
        canItemClickable = true;
      }
    } else if (actionType == 9) {
      if (TextUtils.equals(contactEntity.getType(), "enter")) {
        canItemClickable = true;
      }
    } else if (actionType == 11) {
      if (TextUtils.equals(contactEntity.getType(), "user")) {
        canItemClickable = true;
      }
    }
    if (canItemClickable) {
      contactEntity.setSelected(!contactEntity.isSelected());
      adapter.notifyDataSetChanged();
      // 通知改变 下面显示选择
      Bundle bundle1 = new Bundle();
      bundle1.putParcelable("contactEntity", contactEntity);
      BusProvider.getInstance().post(new EventConstant(129, bundle1));
    }
  }
 /*
      请求数据
      默认请求传值          enterid  0
     */
  public void load(String enterid, String type) {
    // A new ServerApi proxy is made on each call. Results come through the shared transformers,
    // and the callbacks run on the scheduler that applySchedulers sets.
    ServerApi server = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
    server.loadEnterList(SpUtil.getinstance(getContext()).getUserId(), enterid, type, 0)
        .compose(ResponseTransformer.handleResult())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .subscribe(contactEntityList -> {
          // Without arguments the result is dropped, so the loading mask and empty text are left
          // as they are.
          Bundle bundle = getArguments();
          if (bundle != null) {
            int actionType = bundle.getInt("common_action_type", 0);
            if (actionType == 9) {
              // 选择单位的时候
              handleSelectUnit(contactEntityList, bundle);
            } else if (actionType == 10) {
              // 选择部门的时候
              handleSelectDept(contactEntityList, bundle);
            } else {
              // 选择人或浏览的时候显示用户名
              handleSelectOther(contactEntityList, bundle);
            }
          }
        }, throwable -> {
          if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            showToast(e.getDisplayMessage());
          } else {
            // For errors that are not ApiException, the toast shows "java.lang.Exception: "
            // followed by the original throwable's toString.
            showToast(new Exception(throwable).toString());
          }
        });
  }

  /**
   * Keeps only "dept" and "enter" rows. An empty response and a response with no such rows both
   * show tv_dept_empty.
   */
  private void handleSelectDept(ArrayList<ContactEntity> contactEntityList, Bundle bundle) {
    if (contactEntityList.size() > 0) {
      ArrayList<BaseEntity> tmplist = new ArrayList<>();
      for (ContactEntity lianxirenEntity : contactEntityList) {
        if (TextUtils.equals(lianxirenEntity.getType(), "dept") || TextUtils.equals(lianxirenEntity.getType(), "enter")) {
          tmplist.add(lianxirenEntity);
        }
      }
      if (tmplist.size() > 0) {
        int choiceMode = bundle.getInt("choice_mode");
        if (choiceMode == 2) {
          // 多选模式: 同步上次选择的数据
          tongbuSelectedData(tmplist);
        }
        adapter.setItems(tmplist);
        customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
        svContactList.setVisibility(View.VISIBLE);
        // The click hookup runs on every successful load, not only once.
        Utils.itemClicks(listViewTongxunluLianxirenSelectPerson, position -> itemclick(position));
      } else {
        customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
        tvPersonEmpty.setText(R.string.tv_dept_empty);
        tvPersonEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
      tvPersonEmpty.setText(R.string.tv_dept_empty);
      tvPersonEmpty.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same flow as handleSelectDept, but it keeps only "enter" rows and uses tv_unit_empty.
   */
  private void handleSelectUnit(ArrayList<ContactEntity> contactEntityList, Bundle bundle) {
    if (contactEntityList.size() > 0) {
      ArrayList<BaseEntity> tmplist = new ArrayList<>();
      for (ContactEntity lianxirenEntity : contactEntityList) {
        if (TextUtils.equals(lianxirenEntity.getType(), "enter")) {
          tmplist.add(lianxirenEntity);
        }
      }
      if (tmplist.size() > 0) {
        int choiceMode = bundle.getInt("choice_mode");
        if (choiceMode == 2) {
          // 多选模式 同步上次选择的数据
          tongbuSelectedData(tmplist);
        }
        adapter.setItems(tmplist);
       customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
        svContactList.setVisibility(View.VISIBLE);
        Utils.itemClicks(listViewTongxunluLianxirenSelectPerson, position -> itemclick(position));
      } else {
        customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
        tvPersonEmpty.setText(R.string.tv_unit_empty);
        tvPersonEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
      tvPersonEmpty.setText(R.string.tv_unit_empty);
      tvPersonEmpty.setVisibility(View.VISIBLE);
    }
  }

  private void handleSelectOther(ArrayList<ContactEntity> contactEntityList, Bundle bundle) {
    if (contactEntityList.size() > 0) {
      // The copy is an ArrayList<BaseEntity> because the adapter takes that type. It holds the
      // same entity objects, so flags set later still reach the response items.
      ArrayList<BaseEntity> list = new ArrayList<>(contactEntityList);

      int choiceMode = bundle.getInt("choice_mode");
      if (choiceMode == 2) {
        // 多选模式: 同步上次选择的数据
        tongbuSelectedData(list);
      }
      // 设置一开始是否是全选  改变全选状态
      initSelectAllState(list);

      adapter.setItems(list);
      customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
      svContactList.setVisibility(View.VISIBLE);
      Utils.itemClicks(listViewTongxunluLianxirenSelectPerson, position -> itemclick(position));
    } else {
      customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
      // No text is set here, so the empty view keeps whatever text it already has.
      tvPersonEmpty.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 设置一开始是否是全选  改变全选状态
   * @param list
   */
  private void initSelectAllState(ArrayList<BaseEntity> list) {
    // An empty list leaves this true; callers only pass non-empty lists.
    boolean isAllSelected = true;
    for (BaseEntity baseEntity : list) {
      ContactEntity contactEntity = (ContactEntity) baseEntity;
      if (!contactEntity.isSelected()) {
        isAllSelected = false;
        break;
      }
    }
    cbSelectAll.setChecked(isAllSelected);
  }
  /**
   * 同步已经选择的数据
   * @param list
   */
  private void tongbuSelectedData(List<BaseEntity> list) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      ArrayList<ContactEntity> selectedData = bundle.getParcelableArrayList("selectedData");
      if (selectedData != null) {
        for (ContactEntity extraEntity : selectedData) {
          for (BaseEntity entity : list) {
            ContactEntity contactEntity = (ContactEntity) entity;
            if (TextUtils.equals("user", contactEntity.getType())) {
              if (TextUtils.equals(extraEntity.getType(), contactEntity.getType())) {
                if (TextUtils.equals(extraEntity.getUserid(), contactEntity.getUserid())) {
                  contactEntity.setSelected(true);
                }
              }
            }
            if (extraEntity.getEnterid() == contactEntity.getEnterid()) {
              if (TextUtils.equals("enter", contactEntity.getType()) || TextUtils.equals("dept", contactEntity.getType())) {
                contactEntity.setSelected(true);
              }
            }
          }
        }
      }
    }
  }
  /**
   * 根据收到的事件刷新列表的选中状态
   */
  @Subscribe
  public void refreshSelectState(EventConstant event) {
    // Code 124 carries one entity and its state. The first row matching it gets the new state: by
    // enterid for action type 9, by orgid for 10, otherwise by userid.
    if (event.getEventcode() == 124) {
      Bundle bundle = event.getmBundle();
      ContactEntity contactEntity = bundle.getParcelable("contactEntity");
      boolean selected = bundle.getBoolean("selectState");
      ArrayList<BaseEntity> list = adapter.getItems();
      for (BaseEntity baseEntity : list) {
        ContactEntity lianxirenEntity = (ContactEntity) baseEntity;
        // Arguments are read inside the loop; when they are null, no row is matched.
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
          int actionType = bundle1.getInt("common_action_type", 0);
          if (actionType == 9) {
            if (contactEntity.getEnterid() == lianxirenEntity.getEnterid()) {
              lianxirenEntity.setSelected(selected);
              adapter.notifyDataSetChanged();
              break;
            }
          } else if (actionType == 10) {
            if (contactEntity.getOrgid() == lianxirenEntity.getOrgid()) {
              lianxirenEntity.setSelected(selected);
              adapter.notifyDataSetChanged();
              break;
            }
          } else {
            if (TextUtils.equals(contactEntity.getUserid(), lianxirenEntity.getUserid())) {
              lianxirenEntity.setSelected(selected);
              adapter.notifyDataSetChanged();
              break;
            }
          }
        }
      }
    } else if (event.getEventcode() == 128) {
      Bundle bundle = event.getmBundle();
      ArrayList<ContactEntity> contactEntityArrayList = bundle.getParcelableArrayList("selectedData");
      ArrayList<BaseEntity> list = adapter.getItems();
      if (contactEntityArrayList != null) {
        for (BaseEntity baseEntity : list) {
          ContactEntity contactEntity = (ContactEntity) baseEntity;
          boolean isSelected = false;
          for (ContactEntity contactEntity1 : contactEntityArrayList) {
            if (TextUtils.equals("user", contactEntity.getType())) {
              if (TextUtils.equals("user", contactEntity1.getType())) {
                if (TextUtils.equals(contactEntity1.getUserid(), contactEntity.getUserid())) {
                  isSelected = true;
                }
              }
            } else {
              if (!TextUtils.equals("user", contactEntity1.getType())) {
                if (contactEntity1.getEnterid() == contactEntity.getEnterid()) {
                  isSelected = true;
                }
              }
            }
          }
          contactEntity.setSelected(isSelected);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Paired with the register in initialize; without it the bus would keep delivering events to a
    // destroyed fragment.
    BusProvider.getInstance().unregister(this);
  }
}
