/*
 * Shows a right-side dialog of editable attendee rows and reports them to the server. On creation
 * it fills the list from the "userList" argument, or with one row holding the stored ENTERNAME
 * when that list is empty or absent; users can then add blank rows, fill a row from the contacts
 * picker, or delete rows. Each row's server id travels in the tag of its et_canhui_danwei field,
 * and deleted entities collect in delEntityList. On confirm, checkFormData must pass before
 * postCanhuiUserToServer sends the rows as JSON plus the comma-joined ids of deleted rows, then
 * posts bus events that other screens react to.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonSelectContactActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ScreenUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import okhttp3.MultipartBody;

//打开右侧弹出窗口的时候，绑定的数据是从前一个界面获取的数据
//在布局中设置数据，在添加参会用户的时候，往布局中添加参会用户信息
public class GongWenShangBaoCanHuiUserFragment extends DialogFragment {

  @BindView(R.id.tv_dialog_title)
  TextView tvDialogTitle;
  /**
   * Rows are inserted before its last child and every scan stops one short of it, so the last
   * child stays at the end and is never read as a row.
   */
  @BindView(R.id.ll_canhui_user_list)
  LinearLayout llCanHuiUser;//参会人员列表


  Unbinder unbinder;

  private Context mContext;
  /**
   * Position in llCanHuiUser of the row whose contacts icon was tapped; set before the picker
   * starts and read in onActivityResult to know which row to fill.
   */
  private int index;
  /**
   * Entities of rows the user deleted, in deletion order; only those with a non-empty id reach the
   * server, through generateDelIds.
   */
  private List<ContactEntity> delEntityList = new ArrayList<>();

  public static GongWenShangBaoCanHuiUserFragment newInstance(Bundle bundle) {
    GongWenShangBaoCanHuiUserFragment fragment = new GongWenShangBaoCanHuiUserFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BusProvider.getInstance().register(this);
    mContext = getActivity();
    setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    /**
     * 1.设置dialogFragment默认无标题
     * 2.设置dialogFragment动画
     * 3.设置dialogFragment的宽度
     */
    Dialog dialog = getDialog();
    // The no-title feature is requested before the view is inflated and returned, since a window
    // rejects feature requests once its content is set.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window dialogWindow = dialog.getWindow();
    int width = ScreenUtil.getScreenWidth(mContext);
    int height = ScreenUtil.getScreenHeight(mContext);
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    // The dialog takes three quarters of the screen width, dividing first: a 1080-pixel screen
    // gives (1080/4)*3 = 810, and 1081 gives the same 810.
    layoutParams.width = (width / 4) * 3;
    layoutParams.windowAnimations = R.style.RightDialogAnimation;
    dialogWindow.setAttributes(layoutParams);
    // Anchors the narrowed window to the right edge of the screen.
    dialogWindow.setGravity(Gravity.RIGHT);
    View view = inflater.inflate(R.layout.fragment_huiyi_shangbao_canhui_user, container, false);
    createView(view, container, savedInstanceState);
    return view;
  }

  public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    tvDialogTitle.setText(R.string.title_dialog_canhui_shangbao);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Each passed contact becomes one editable row; a contact with an id keeps it in the row's
      // tag, so the id is sent back with that row.
      ArrayList<ContactEntity> userList = arguments.getParcelableArrayList("userList");
      if (userList != null && userList.size() > 0) {
        for (ContactEntity user : userList) {
          LayoutInflater service = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
          View userItem = service.inflate(R.layout.list_item_add_canhui_user, null);
          generateItem(user, userItem);
          // Inserting at childCount - 1 keeps the passed order before the trailing child: starting
          // from [T], A goes in at 0 giving [A, T], then B at 1 giving [A, B, T].
          llCanHuiUser.addView(userItem, llCanHuiUser.getChildCount() - 1);
        }
      } else {
        // With no passed contacts, the list starts with one row prefilled only with the stored
        // ENTERNAME and carrying no id tag.
        String name = SpUtil.getinstance(mContext).getString("ENTERNAME", "");
        ContactEntity c0 = new ContactEntity();
        c0.setEntername(name);
        LayoutInflater service = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View userItem = service.inflate(R.layout.list_item_add_canhui_user, null);
        generateItem(c0, userItem);
        llCanHuiUser.addView(userItem, 0);
      }
    }
  }

  @OnClick({R.id.iv_dialog_close, R.id.tv_add_canhui_user, R.id.tv_shangbao_canhui_ok})
  public void onClick(View view) {
    switch (view.getId()) {
      // Closing does not dismiss this dialog directly; it only posts event 141 for whoever listens
      // on the bus.
      case R.id.iv_dialog_close:
        //关闭参会用户弹出窗口的监听
        BusProvider.getInstance().post(new EventConstant(141));
        break;
      case R.id.tv_add_canhui_user:
        //点击了添加参会人员时间
        ContactEntity entity = new ContactEntity();
        // A blank entity gives an empty row with no id tag; if deleted, it still goes into
        // delEntityList, where generateDelIds skips it.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View userItem = inflater.inflate(R.layout.list_item_add_canhui_user, null);
        generateItem(entity, userItem);
        llCanHuiUser.addView(userItem, llCanHuiUser.getChildCount() - 1);
        break;
      case R.id.tv_shangbao_canhui_ok:
        //上报参会人员
        if (checkFormData()) {
          postCanhuiUserToServer();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Walks rows in order and stops at the first empty field, checking danwei, username, zhiwu and
   * then phone within a row, so only one toast shows per attempt; returns true when there are no
   * rows at all.
   */
  private boolean checkFormData() {
    boolean canPass = true;
    for (int i = 0; i < llCanHuiUser.getChildCount() - 1; i++) {
      View childly = llCanHuiUser.getChildAt(i);
      // Only ViewGroup children are treated as rows; any other child is skipped unchecked.
      if (childly instanceof ViewGroup) {
        EditText etdanwei = (EditText) childly.findViewById(R.id.et_canhui_danwei);
        EditText etusername = (EditText) childly.findViewById(R.id.et_canhui_username);
        EditText etzhiwei = (EditText) childly.findViewById(R.id.et_canhui_user_zhiwei);
        EditText etphonenum = (EditText) childly.findViewById(R.id.et_canhui_user_phonenum);
        String danwei = etdanwei.getText().toString();
        String username = etusername.getText().toString();
        String zhiwu = etzhiwei.getText().toString();
        String phonenum = etphonenum.getText().toString();
        if (TextUtils.isEmpty(danwei)) {
          Utils.showStyleToast(mContext, getString(R.string.text_input_danwei));
          canPass = false;
          break;
        }
        if (TextUtils.isEmpty(username)) {
          Utils.showStyleToast(mContext, getString(R.string.text_input_username));
          canPass = false;
          break;
        }
        if (TextUtils.isEmpty(zhiwu)) {
          Utils.showStyleToast(mContext, getString(R.string.text_input_zhiwu));
          canPass = false;
          break;
        }
        if (TextUtils.isEmpty(phonenum)) {
          Utils.showStyleToast(mContext, getString(R.string.text_input_phone));
          canPass = false;
          break;
        }
      }
    }
    return canPass;
  }

  /**
   * 参会人员上报到服务器
   */
  private void postCanhuiUserToServer() {
    Bundle arguments = getArguments();
    // The gongwenentity argument supplies conferenceId and dutiesId; without it nothing is sent
    // and a data error toast shows.
    GongWenEntity entity = arguments.getParcelable("gongwenentity");
    if (entity == null) {
      Utils.showStyleToast(mContext, getString(R.string.data_error));
    } else {
      String canhuiuser = generateUserJson();
      String delIds = generateDelIds();
      String userid = SpUtil.getinstance(mContext).getUserId();
      // Sent as multipart form fields; delIds is an empty string when no deleted row had an id.
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);
      builder.addFormDataPart("userid", userid);
      builder.addFormDataPart("attendancePersons", canhuiuser);
      builder.addFormDataPart("delIds", delIds);
      builder.addFormDataPart("conferenceId", entity.getId());
      builder.addFormDataPart("dutiesId", entity.getDuties_id());
      MultipartBody body = builder.build();
      RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
          .postCanhuiUser(body)
          .compose(ResponseTransformer.<BaseEntity>handleResult())
          .compose(SchedulerProvider.getInstance().<BaseEntity>applySchedulers())
          .subscribe(new Consumer<BaseEntity>() {
            // On success it posts 119, 151 and then 141 in that order, the last being the same
            // event the close icon posts.
            @Override public void accept(BaseEntity baseEntity) throws Exception {
              //关闭当前界面的时候要刷新界面的数据
              BusProvider.getInstance().post(new EventConstant(119));
              BusProvider.getInstance().post(new EventConstant(151));
              //关闭参会用户弹出窗口的监听
              BusProvider.getInstance().post(new EventConstant(141));
            }
          }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
              // An ApiException carries a message meant for display; any other error is shown as
              // the text of an Exception wrapping it.
              if (throwable instanceof ApiException) {
                ApiException exception = (ApiException) throwable;
                Utils.showToast(mContext, exception.getDisplayMessage());
              } else {
                Utils.showToast(mContext, new Exception(throwable).toString());
              }
            }
          });
    }
  }

  /**
   * 用户删除参会人员需要拼接存在于服务器的所有上报数据里面的id
   *
   * @return
   */
  private String generateDelIds() {
    // Joins the non-empty ids of deleted entities with commas and cuts the trailing comma: ids
    // "12", "", "30" build "12,30," and return "12,30"; with none it returns an empty string.
    StringBuilder builder = new StringBuilder();
    if (delEntityList.size() > 0) {
      for (ContactEntity user : delEntityList) {
        String id = user.getId();
        if (!TextUtils.isEmpty(id)) {
          builder.append(id);
          builder.append(",");
        }
      }
    }
    if (!TextUtils.isEmpty(builder.toString()))
      return builder.substring(0, builder.length() - 1);
    else return builder.toString();
  }

  //要拼接参会用户信息成要求的json格式
  private String generateUserJson() {
    // Builds one JSON object per row with enterName, userName, job and phone from the text fields,
    // adding id only when the danwei field carries a tag, so new rows go without id; returns "[]"
    // when there are no rows.
    JSONArray jsonArray = new JSONArray();
    for (int i = 0; i < llCanHuiUser.getChildCount() - 1; i++) {
      View childly = llCanHuiUser.getChildAt(i);
      if (childly instanceof ViewGroup) {
        JSONObject userJson = new JSONObject();
        EditText etdanwei = (EditText) childly.findViewById(R.id.et_canhui_danwei);
        EditText etusername = (EditText) childly.findViewById(R.id.et_canhui_username);
        EditText etzhiwei = (EditText) childly.findViewById(R.id.et_canhui_user_zhiwei);
        EditText etphonenum = (EditText) childly.findViewById(R.id.et_canhui_user_phonenum);
        String id_server = "";
        if (etdanwei.getTag() != null) {
          id_server = etdanwei.getTag().toString();
          userJson.put("id", id_server);
        }
        userJson.put("enterName", etdanwei.getText().toString());
        userJson.put("userName", etusername.getText().toString());
        userJson.put("job", etzhiwei.getText().toString());
        userJson.put("phone", etphonenum.getText().toString());
        jsonArray.add(userJson);
      }
    }
    return jsonArray.toJSONString();
  }

  //将参会人员信息填入条目，并设置选择联系人和删除的点击事件
  private View generateItem(ContactEntity entity, View view) {
    // Fills a row from entity and wires its two icons; both handlers capture this view and entity,
    // so they keep acting on the right row after other rows are added or removed.
    EditText etdanwei = (EditText) view.findViewById(R.id.et_canhui_danwei);
    EditText etusername = (EditText) view.findViewById(R.id.et_canhui_username);
    EditText etzhiwei = (EditText) view.findViewById(R.id.et_canhui_user_zhiwei);
    EditText etphonenum = (EditText) view.findViewById(R.id.et_canhui_user_phonenum);
    ImageView selectFromContacts = (ImageView) view.findViewById(R.id.iv_select_user_from_contacts);
    TextView shanchuUser = (TextView) view.findViewById(R.id.tv_shanchu_user);
    // The id stored here as the danwei field's tag is what generateUserJson reads back; a row
    // without an id gets no tag.
    if (!TextUtils.isEmpty(entity.getId())) {
      etdanwei.setTag(entity.getId());
    }
    etdanwei.setText(entity.getEntername());
    etusername.setText(entity.getName());
    etzhiwei.setText(entity.getZhiwu());
    etphonenum.setText(entity.getMobile());
    Utils.viewClicks(selectFromContacts, new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        //当前点击的图片的位置
        index = llCanHuiUser.indexOfChild(view);
        selectUserFromContacts();
      }
    });
    Utils.viewClicks(shanchuUser, new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        //如果是从服务器请求得到的数据，那么将数据的id封装到集合里面（应该封装到用户删除的参会人员）
        delEntityList.add(entity);
        llCanHuiUser.removeView(view);
      }
    });
    return view;
  }

  //从通讯录中选择联系人
  private void selectUserFromContacts() {
    Intent it_contacts = new Intent();
    it_contacts.setClass(mContext, CommonSelectContactActivity.class);
    //从通讯录中选择联系人的界面可以复用，需要传递参数来区分要做的事情
    Bundle bundle = new Bundle();
    bundle.putString("member_userid", SpUtil.getinstance(mContext).getUserId());
    bundle.putInt("actionbar_title", R.string.text_back);
    bundle.putInt("choice_mode", 1);
    bundle.putInt("common_action_type", 11);
    it_contacts.putExtra("bundle_info", bundle);
    // Request code 34 ties the result to onActivityResult; the bundle under bundle_info sets the
    // shared picker's mode.
    startActivityForResult(it_contacts, 34);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Only the first returned contact is used; it overwrites the four text fields of the row at
    // index but leaves that row's id tag unchanged.
    if (requestCode == 34) {
      Bundle extras = data.getBundleExtra("bundle_info");
      ArrayList<ContactEntity> userList = extras.getParcelableArrayList("userList");
      if (userList.size() > 0) {
        View row = llCanHuiUser.getChildAt(index);
        ContactEntity picked = userList.get(0);
        ((EditText) row.findViewById(R.id.et_canhui_danwei)).setText(picked.getEntername());
        ((EditText) row.findViewById(R.id.et_canhui_username)).setText(picked.getName());
        ((EditText) row.findViewById(R.id.et_canhui_user_zhiwei)).setText(picked.getZhiwu());
        ((EditText) row.findViewById(R.id.et_canhui_user_phonenum)).setText(picked.getMobile());
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views and click listeners once the view is destroyed.
    unbinder.unbind();
  }
}
