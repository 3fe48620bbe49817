/*
 * Runs a contact search against the server and shows the results in a list. The choice_mode
 * argument decides what a tap does: 0 opens a user card or hands the entry to the host activity, 1
 * toggles a single entry, and 2 toggles one of many. The fragment keeps its own selection in
 * mSelectedData, fed by local taps and by bus events, and copies that selection onto each new
 * batch of search results before the adapter shows them. The common_action_type argument decides
 * both which entity type a search asks for and which type single-choice taps accept. The adapter
 * reports empty results back through onListEmpty.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lib.saitronlib.listener.OnListSizeEmptyListener;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;

/**
 * Acts as both the list's item-click listener and the adapter's empty-list listener, so taps and
 * empty-state changes both come back into this class.
 */
public class ContactSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnListSizeEmptyListener {


    @BindView(R.id.listView_contact_search_result)
    ListView listViewContactSearchResult;
    @BindView(R.id.ll_loading_content)
    LinearLayout linearLayoutLoadingContent;
    @BindView(R.id.imageView_datalist_empty)
    ImageView imageViewDatalistEmpty;
    @BindView(R.id.textView_datalist_empty)
    TextView textViewDatalistEmpty;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout linearLayoutDatalistEmptyContent;


    /**
     * Built in createView from the choice_mode argument, so every method that uses it assumes
     * createView has already run.
     */
    private ContactListAppDataAdapter adapter;
    private final String TAG = getClass().getName();
    //选中用户列表
    private final ArrayList<BaseEntity> mSelectedData = new ArrayList<>();
    /**
     * Holds the latest search subscription so that onDestroyView can cancel it.
     */
    private Disposable searchDisposable;

    public ContactSearchFragment() {

    }

    /**
     * Returns a fragment with no arguments, so createView falls back to choice mode 0; callers
     * that need another mode or action type set the arguments themselves.
     */
    public static ContactSearchFragment newInstance() {
        ContactSearchFragment contactSearchFragment = new ContactSearchFragment();
        return contactSearchFragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initialize(Bundle savedInstanceState) {

        getActivity();
        // Registered once per instance here and unregistered in onDestroy, so refreshSelectState
        // receives bus events for the fragment's whole life.
        BusProvider.getInstance().register(this);
    }

    @Override
    public int initLayout() {

        return R.layout.fragment_contact_search_content;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Missing arguments and a missing choice_mode key both give mode 0, since getInt defaults
        // to 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            //根据选择模式，构造不同的 adapter
            int choiceMode = arguments.getInt("choice_mode");
            adapter = new ContactListAppDataAdapter(getContext(), choiceMode, false);
        } else {
            adapter = new ContactListAppDataAdapter(getContext(), 0, false);
        }
        listViewContactSearchResult.setAdapter(adapter);
        listViewContactSearchResult.setOnItemClickListener(this);
        // Lets the adapter drive the empty-state panel through onListEmpty.
        adapter.setOnlistsizeemptyListener(this);
    }


    @Override
    public void onDestroyView() {
        // Cancelling here stops a pending response from writing to the loading panel and the
        // adapter after the views are torn down.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ContactEntity contactEntity = (ContactEntity) adapter.getItem(position);

        // The mode is read from the arguments on every tap; a value other than 0, 1 or 2 makes the
        // tap do nothing.
        int choiceMode = getArguments().getInt("choice_mode");

        if (choiceMode == 1) {
            handleSingleChoiceMode(contactEntity);
        } else if (choiceMode == 2) {
            handleMultipleChoiceMode(contactEntity);
        } else if (choiceMode == 0) {
            if (TextUtils.equals(contactEntity.getType(), "user")) {
                gotoUserInfoCard(contactEntity);
            } else {
                // In mode 0, entries that are not users are passed to the host activity, which
                // must be a ContactDetailActivity or the cast fails.
                ContactDetailActivity contactDetailActivity = (ContactDetailActivity) getActivity();
                contactDetailActivity.add(contactEntity);
            }
        }
    }

    /*
     * 处理单选模式下的列表点击事件
     */
    private void handleSingleChoiceMode(ContactEntity contactEntity) {
        // Only entries whose type fits the action type are toggled: 10 accepts dept, 9 accepts
        // enter and 11 accepts user. For example, action type 9 with a user entry changes nothing
        // and posts nothing.
        int actionType = getArguments().getInt("common_action_type", 0);
        boolean result = false;
        if (actionType == 10 && TextUtils.equals(contactEntity.getType(), "dept")) {
            result = true;
        }
        if (actionType == 9 && TextUtils.equals(contactEntity.getType(), "enter")) {
            result = true;
        }
        if (actionType == 11 && TextUtils.equals(contactEntity.getType(), "user")) {
            result = true;
        }
        if (result) {
            contactEntity.setSelected(!contactEntity.isSelected());
            // The entity is toggled in place, so redrawing the list shows the new check state
            // without replacing any items.
            adapter.notifyDataSetChanged();
            Bundle bundle = new Bundle();
            bundle.putParcelable("contactEntity", contactEntity);
            // Posts the toggled entity under code 129; single choice does not record the entity in
            // mSelectedData.
            BusProvider.getInstance().post(new EventConstant(129, bundle));
        }
    }

     /*
     处理多选模式下的列表点击事件
      */

    private void handleMultipleChoiceMode(ContactEntity contactEntity) {

         /* 1.更新选中的用户状态并刷新界面
         2.将该用户加入 mSelectedData 列表或从中移除
         3.发出事件通知
         */
        contactEntity.setSelected(!contactEntity.isSelected());
        adapter.notifyDataSetChanged();

        if (contactEntity.isSelected()) {
            // Added without a duplicate check, unlike the bus path in refreshSelectState; removal
            // goes by id through removeEntityFromList.
            mSelectedData.add(contactEntity);
        } else {
            removeEntityFromList(contactEntity);
        }

        //事件通知，携带参数选中状态、以及该选中用户
        Bundle anotherbundle = new Bundle();
        anotherbundle.putParcelable("contactEntity", contactEntity);
        anotherbundle.putBoolean("selectState", contactEntity.isSelected());
        // The same bundle is posted under two codes, 124 and 107, so listeners of either code
        // receive the entity and its new state.
        BusProvider.getInstance().post(new EventConstant(124, anotherbundle));
        BusProvider.getInstance().post(new EventConstant(107, anotherbundle));
    }

    /*
       点击用户条目，跳转到界面，显示用户资料详细
        */

    private void gotoUserInfoCard(ContactEntity contactEntity) {

        Intent intent = new Intent(getContext(), UserInfoCardActivity.class);
        Bundle bundle = new Bundle();
        // The entity travels inside a nested bundle under bundle_info, so the receiving activity
        // unwraps two levels to reach it.
        bundle.putParcelable("personEntity", contactEntity);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    /*
   * 向服务端搜索关键字内容
   * */

    public void searchContactFromServer(CharSequence keyWord) {

        // Old results are cleared before the request goes out, so the list stays empty until the
        // response arrives.
        adapter.clearAllData();

        ServerApi serverApi = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);

        String userID = SpUtil.getinstance(getContext()).getUserId();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // Maps the action type to the requested entity type: 9 asks for enter, 10 asks for dept,
        // and any other value, including 11 and 0, asks for user.
        int actionType = getArguments().getInt("common_action_type");
        String type = "user";
        if (actionType == 9) {
            type = "enter";
        } else if (actionType == 10) {
            type = "dept";
        }
        multipartBodyBuilder.addFormDataPart("userid", userID);
        multipartBodyBuilder.addFormDataPart("type", type);
        multipartBodyBuilder.addFormDataPart("keyword", keyWord.toString());

        // The subscription is stored so onDestroyView can dispose it; each new search replaces the
        // stored reference.
        searchDisposable = serverApi.searchUserFromContact(multipartBodyBuilder.build())
                .compose(ResponseTransformer.<ArrayList<ContactEntity>>handleResult())
                .compose(SchedulerProvider.getInstance().<ArrayList<ContactEntity>>applySchedulers())
                .subscribe(contactEntities -> {
                    // Selection marks are copied before setItems, so entries that are already
                    // selected show as checked on the first draw.
                    tongbuSelectState2SearchResult(contactEntities);
                    // Copied into a BaseEntity list because the adapter takes that element type.
                    ArrayList<BaseEntity> list = new ArrayList<>(contactEntities);
                    adapter.setItems(list);
                    adapter.setSearchKeyWord(keyWord.toString());
                    // The loading panel is hidden on success and on failure.
                    linearLayoutLoadingContent.setVisibility(View.INVISIBLE);
                }, throwable -> {
                    linearLayoutLoadingContent.setVisibility(View.INVISIBLE);
                    // An ApiException supplies a message meant for display; other errors show
                    // their raw message, and an error with an empty message shows no toast.
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else if (!TextUtils.isEmpty(throwable.getMessage())) {
                        showToast(throwable.getMessage());
                    }
                });
    }


    /*
     * 将当前已选中的数据同步到搜索结果上面
     */

    private void tongbuSelectState2SearchResult(ArrayList<ContactEntity> contactEntities) {
        // For each selected entry, marks the first result with the same id, keyed by the result's
        // type: user results compare user ids and the others compare enter ids. It only sets marks
        // and never clears them. Example: with user u1 selected and results [dept 5, user u1],
        // only the second result is marked.
        for (BaseEntity s : mSelectedData) {
            ContactEntity selectedEntity = (ContactEntity) s;
            for (ContactEntity c : contactEntities) {
                if (TextUtils.equals(c.getType(), "user")) {  // 用户使用UserId比较
                    if (TextUtils.equals(c.getUserid(), selectedEntity.getUserid())) {
                        c.setSelected(true);
                        break;
                    }
                } else {   // 部门和公司使用EnterId 比较
                    if (c.getEnterid() == selectedEntity.getEnterid()) {
                        c.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /*
     * 用户勾选状态改变时，记录选中列表
     * 收到已选列表或全选事件时，同步选中列表
     */

    @Subscribe
    public void refreshSelectState(EventConstant eventConstant) {

        // Code 125 adds or removes one entity; the contains check keeps a repeated add from
        // listing the same object twice.
        if (eventConstant.getEventcode() == 125) {
            Bundle bundle = eventConstant.getmBundle();
            ContactEntity contactEntity = bundle.getParcelable("contactEntity");
            boolean selectState = bundle.getBoolean("selectState");
            if (selectState) {
                if (!mSelectedData.contains(contactEntity)) {
                    mSelectedData.add(contactEntity);
                }
            } else {
                removeEntityFromList(contactEntity);
            }
        } else if (eventConstant.getEventcode() == 155) {
            // Code 155 replaces the whole selection with the list it carries; a missing list
            // leaves the selection as it was.
            Bundle bundle = eventConstant.getmBundle();
            ArrayList<ContactEntity> contactEntities = bundle.getParcelableArrayList("selectedPersonList");
            if (contactEntities != null) {
                mSelectedData.clear();
                mSelectedData.addAll(contactEntities);
            }
        } else if (eventConstant.getEventcode() == 157) {
            // Code 157 applies a select-all or deselect-all to the list it carries, one entity at
            // a time.
            Bundle bundle = eventConstant.getmBundle();
            ArrayList<ContactEntity> selectAllData = bundle.getParcelableArrayList("contactEntityList");
            boolean selectState = bundle.getBoolean("selectState");

            if (selectState) {
                addSelectAllUserToList(selectAllData);
            } else {
                for (ContactEntity contactEntity : selectAllData) {
                    removeEntityFromList(contactEntity);
                }
            }
        }
    }


    /*
     * 全选时，将全选事件中的内容添加至已选中列表
     */

    private void addSelectAllUserToList(ArrayList<ContactEntity> selectAllData) {
        // The id used for matching follows the incoming entity's type: dept and enter compare
        // enter ids, and user compares user ids. An entity of any other type never matches and is
        // always added. Example: with user u1 selected, the list [u1, u2] adds only u2.
        for (ContactEntity contactEntity : selectAllData) {
            boolean isInSelectedDataList = false;
            for (BaseEntity s : mSelectedData) {
                ContactEntity selectedEntity = (ContactEntity) s;
                if (TextUtils.equals(contactEntity.getType(), "dept") || TextUtils.equals(contactEntity.getType(), "enter")) {
                    if (selectedEntity.getEnterid() == contactEntity.getEnterid()) {
                        isInSelectedDataList = true;
                        break;
                    }
                } else if (TextUtils.equals(contactEntity.getType(), "user")) {
                    if (TextUtils.equals(selectedEntity.getUserid(), contactEntity.getUserid())) {
                        isInSelectedDataList = true;
                        break;
                    }
                }
            }
            if (!isInSelectedDataList) {
                mSelectedData.add(contactEntity);
            }
        }
    }

     /*
     * 从已选中列表移除该用户
     */

    private void removeEntityFromList(ContactEntity contactEntity) {
        // Here the match key follows the stored entry's type, not the argument's type, and only
        // the first matching entry is removed.
        Iterator<BaseEntity> iterator = mSelectedData.iterator();
        while (iterator.hasNext()) {
            ContactEntity selectedEntity = (ContactEntity) iterator.next();
            if (TextUtils.equals(selectedEntity.getType(), "user")) {
                if (TextUtils.equals(selectedEntity.getUserid(), contactEntity.getUserid())) {
                    iterator.remove();
                    break;
                }
            } else {
                if (selectedEntity.getEnterid() == contactEntity.getEnterid()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /*
     * 当前页面列表的数据是否为空
     * */
    @Override
    public void onListEmpty(boolean listEmpty) {

        // Called by the adapter. The empty panel gets the search-specific icon and text each time
        // it is shown, and INVISIBLE keeps the panel's layout space when it is hidden.
        if (listEmpty) {
            linearLayoutDatalistEmptyContent.setVisibility(View.VISIBLE);
            imageViewDatalistEmpty.setImageResource(R.drawable.icon_contact_search_empty);
            textViewDatalistEmpty.setText(R.string.text_search_contact_empty);
            textViewDatalistEmpty.setVisibility(View.VISIBLE);
        } else {
            linearLayoutDatalistEmptyContent.setVisibility(View.INVISIBLE);
        }
    }


}
