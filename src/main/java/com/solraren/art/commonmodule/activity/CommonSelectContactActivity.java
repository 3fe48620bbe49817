/*
 * Lets the user pick people, units or departments from an organization tree, keeps a running
 * selection with a weighted count, and hands the result back to the caller through setResult.
 * initializeAfter reads the caller's "bundle_info" and finds the root entity, either from stored
 * preferences or from the first entry of a server enterprise list, then passes it to add() as
 * event 106. add() appends a breadcrumb name and pushes a ContactListFragment onto the back stack.
 * Bus events 107, 129 and 156 change selected_data and selectedPersonCount, and setButtonOkEnable
 * redraws the labels after each change. The OK button either returns the list directly or sends
 * the non-user entries to the server for expansion first. The activity registers on the bus in
 * initializeBefore and unregisters in onDestroy.
 */
package com.solraren.art.commonmodule.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.tongxunlu.view.adapter.NavigationHlvAdapter;
import com.solraren.art.tongxunlu.view.fragment.ContactListFragment;
import com.solraren.art.tongxunlu.view.fragment.ContactSearchFragment;
import com.solraren.art.work.gongwen.view.activity.SelectedPersonActivity;
import com.solraren.base.BaseActivity;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.widget.CustomSearchView;
import com.lib.saitronlib.view.HorizontalListView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import io.reactivex.disposables.Disposable;

/**
 * 选择人界面
 */
public class CommonSelectContactActivity extends BaseActivity implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, CustomSearchView.OnBackPressedListener {

    /**
     * Set in initializeBefore and used for the SpUtil and CoreManager lookups, which run later in
     * initializeAfter and in the server request methods.
     */
    private Context mContext;
    @BindView(R.id.top_textView)
    TextView topTextView;
    @BindView(R.id.tv_selected_data)
    TextView tvSelectedData;
    @BindView(R.id.tv_select_ok)
    TextView tvSelectOk;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.rl_common_search)
    RelativeLayout relativeLayoutCommonSearch;
    @BindView(R.id.relativeLayout_selected_danwei)
    RelativeLayout relativeLayoutSelectedDanwei;
    @BindView(R.id.hiv_tongxunlu_address)
    HorizontalListView hivTongxunluAddress;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    /**
     * Created just before getAllSelectUnit or getAllSelectPeople starts a request, and dismissed
     * in both the success and the error handler of that request.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.frameLayout_create_group_select_person)
    FrameLayout frameLayoutCreateGroupSelectPerson;
    @BindView(R.id.frameLayout_contact_search_content)
    FrameLayout frameLayoutContactSearchContent;
    /**
     * Created in initContactSearch. onQueryTextChange calls it directly, so it must exist before
     * any query text arrives.
     */
    private ContactSearchFragment contactSearchFragment;
    /**
     * Set only on the branch that loads the enterprise list from the server. onDestroy disposes it
     * so the callback cannot call add() on a destroyed activity.
     */
    private Disposable enterListDisposable;
    @BindView(R.id.searchView_common_search)
    CustomSearchView searchViewCommonSearch;
    /**
     * A weighted count, not always a head count. A user adds 1. An enter or dept entry adds its
     * usercount, or in action types 9 and 10 its child count, or 1 when that child count is 0. The
     * labels and the OK button's enabled state are drawn from this value.
     */
    private int selectedPersonCount = 0;//已经选择的人数
    /**
     * The same list instance is passed to every ContactListFragment and to SelectedPersonActivity.
     * Because it is final, it is only cleared and refilled, never replaced.
     */
    private final ArrayList<ContactEntity> selected_data = new ArrayList<>();
    /**
     * Cap used by setButtonOkEnable, raised to 500 when the caller sets showCount. onClick
     * separately rejects any count above 500.
     */
    private int currentSelectablePersonCount = 200;//最多可以选中的人数

    @Override
    public int setLayout() {
        return R.layout.activity_common_select_person;
    }

    @Override
    public void initializeBefore() {
        mContext = this;
        // Registration must come before any event is posted so that the two @Subscribe methods,
        // add and bindSelectedToView, receive them. Otto delivers every EventConstant to both
        // methods, and each one filters by event code.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        ivActionbarLeft.setImageResource(R.drawable.icon_action_bar_left_back);
        ivActionbarRightMenu.setVisibility(View.GONE);

        // The breadcrumb starts empty. Each event 106 handled by add() appends one entity name, so
        // the breadcrumb positions match the depth of the fragment back stack.
        ArrayList<String> initHvlData = new ArrayList<>();
        NavigationHlvAdapter navigationHlvAdapter = new NavigationHlvAdapter(this, initHvlData);
        hivTongxunluAddress.setAdapter(navigationHlvAdapter);
        hivTongxunluAddress.setOnItemClickListener(this);
    }

    /**
     * When "bundle_info" is missing, this shows a toast and returns early, so no list fragment and
     * no search fragment are created. Later methods read bundle_info again without a null check;
     * they rely on this early return.
     */
    @Override
    public void initializeAfter() {
        Intent intent = getIntent();
        Bundle bundle_info = intent.getBundleExtra("bundle_info");

        if (bundle_info == null) {
            String dataError = getString(R.string.data_error);
            showStyleToast(dataError);
            return;
        }

        // actionbar_title is a string resource id, defaulting to text_back, and setText(int)
        // resolves it.
        int actionbar_title = bundle_info.getInt("actionbar_title", R.string.text_back);
        boolean showCount = bundle_info.getBoolean("showCount", false);
        topTextView.setText(actionbar_title);
        // Only showCount triggers a redraw here. Otherwise the count labels keep their layout text
        // until the first selection event.
        if (showCount) {
            currentSelectablePersonCount = 500;
            setButtonOkEnable();
        }

        RetrofitManager mManager = RetrofitManager.getInstance();
        ServerApi apiServer = mManager.getRetrofit().create(ServerApi.class);
        String userId = SpUtil.getinstance(mContext).getUserId();

        // There are two sources for the root entity. With the config flag set, it is built from
        // the stored ENTERID and ENTERNAME with type "enter". Otherwise the first item of the
        // server's enterprise list is used.
        if (CoreManager.requireConfig(mContext).emailSelectPerson) {
            int enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
            ContactEntity ce = new ContactEntity();
            ce.setEntername(SpUtil.getinstance(mContext).getString("ENTERNAME", "示例单位"));
            ce.setEnterid(enterid);
            ce.setType("enter");
            Bundle mBundle = new Bundle();
            mBundle.putInt("choice_mode", bundle_info.getInt("choice_mode", 0));
            mBundle.putParcelable("contactEntity", ce);
            // add() is called directly instead of posting on the bus, so the root list fragment is
            // committed synchronously here, before initContactSearch adds the search fragment.
            add(new EventConstant(106, mBundle));//手动触发 创建fragment
        } else {
            int actionType = bundle_info.getInt("actionType", 1);
            enterListDisposable = apiServer.loadEnterList(userId, "", "", actionType)//获取企业列表
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(contactEntities -> {
                        // An empty enterprise list creates no fragment and shows no message, so
                        // the screen stays with only the search fragment.
                        if (contactEntities.size() > 0) {
                            ContactEntity contactEntity = contactEntities.get(0);
                            int enterid = bundle_info.getInt("enterid");
                            String entername = bundle_info.getString("entername");

                            // enterid 0, which is getInt's default when the key is absent, keeps
                            // the server's id. For example, a caller passing enterid 42 makes the
                            // root fragment load enterprise 42, while the other fields still come
                            // from the server's first entry.
                            if (enterid != 0) {
                                contactEntity.setEnterid(enterid);
                            }
                            if (!TextUtils.isEmpty(entername)) {
                                contactEntity.setEntername(entername);
                            }

                            Bundle mBundle = new Bundle();
                            mBundle.putInt("choice_mode", bundle_info.getInt("choice_mode", 0));
                            mBundle.putParcelable("contactEntity", contactEntity);
                            add(new EventConstant(106, mBundle));
                        }
                    }, throwable -> {
                        // An ApiException shows its display message; any other error shows the
                        // toString of a wrapping Exception.
                        if (throwable instanceof ApiException) {
                            showToast(((ApiException) throwable).getDisplayMessage());
                        } else {
                            showToast(new Exception(throwable).toString());
                        }
                    });
        }
        // Runs on both branches. On the server branch the search fragment is committed before the
        // asynchronous root list arrives, so the two fragments end up in the back stack in a
        // different order on each branch.
        initContactSearch();//启动搜索
    }

    /**
     * Adds a ContactSearchFragment into the search container, which stays hidden until
     * onQueryTextChange receives text. choice_mode and common_action_type are copied from the
     * caller's bundle so search results follow the same selection rules as the list.
     */
    private void initContactSearch() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        contactSearchFragment = ContactSearchFragment.newInstance();

        Bundle arguments = new Bundle();
        Intent intent = getIntent();
        Bundle bundle_info = intent.getBundleExtra("bundle_info");

        int choice_mode = bundle_info.getInt("choice_mode", 0);
        arguments.putInt("choice_mode", choice_mode);
        int common_action_type = bundle_info.getInt("common_action_type");
        arguments.putInt("common_action_type", common_action_type);

        contactSearchFragment.setArguments(arguments);
        fragmentTransaction.add(R.id.frameLayout_contact_search_content, contactSearchFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The search fragment becomes a back stack entry. onItemClick pops only while more than
        // one entry exists, so the first entry pushed on either branch is never popped by
        // breadcrumb taps.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // The custom back listener and the query listener both point here, so the search view's
        // back arrow uses the same path as the action bar back.
        searchViewCommonSearch.setOnBackPressedListener(this);
        searchViewCommonSearch.setOnQueryTextListener(this);
    }

    /**
     * Handles event 106 only. Every 106, whether called from initializeAfter or posted on the bus,
     * pushes one new ContactListFragment level. A missing entity shows a toast and adds nothing.
     */
    @Subscribe
    public void add(EventConstant eventConstant) {
        if (eventConstant.getEventcode() == 106) {
            Bundle bundle = eventConstant.getmBundle();
            int choice_mode = bundle.getInt("choice_mode");
            ContactEntity ce = bundle.getParcelable("contactEntity");
            if (ce == null) {
                showToast(getString(R.string.data_error));
                return;
            }
            //开始添加到导航
            NavigationHlvAdapter navigationAdapter = (NavigationHlvAdapter) hivTongxunluAddress.getAdapter();
            // The breadcrumb entry and the back stack entry are added together. onItemClick
            // assumes one fragment per breadcrumb item after the first.
            navigationAdapter.add(ce.getEntername());

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            ContactListFragment contactListFragment = new ContactListFragment();

            Bundle arguments = new Bundle();
            Intent intent = getIntent();
            Bundle bundle_info = intent.getBundleExtra("bundle_info");
            int common_action_type = bundle_info.getInt("common_action_type", 0);
            arguments.putInt("common_action_type", common_action_type);

            arguments.putInt("enterid", ce.getEnterid());
            arguments.putString("type", ce.getType());
            arguments.putInt("choice_mode", choice_mode);
            // The new level receives the current selection, using the same list instance, so it
            // can reflect entries picked at other levels.
            arguments.putParcelableArrayList("selectedData", selected_data);
            contactListFragment.setArguments(arguments);
            fragmentTransaction.add(R.id.fl_common_select_content, contactListFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets this run from the asynchronous enterprise-list callback
            // even after the activity state has been saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Handles three codes. 107 toggles one entity. 129 returns a single entity immediately. 156
     * selects or deselects a batch.
     */
    @Subscribe
    public void bindSelectedToView(EventConstant eventConstant) {
        if (eventConstant.getEventcode() == 107) {
            Bundle bundle = eventConstant.getmBundle();
            ContactEntity contactEntity = bundle.getParcelable("contactEntity");

            // The update runs on the UI thread, so selected_data, the count and the view writes in
            // setButtonOkEnable all change on one thread.
            runOnUiThread(() -> {
                if (contactEntity != null) {
                    String type = contactEntity.getType();

                    Intent intent = getIntent();
                    Bundle bundle_info = intent.getBundleExtra("bundle_info");
                    int common_action_type = bundle_info.getInt("common_action_type");

                    // On select, the entity is appended without a duplicate check and its weight
                    // is added. For example, in action type 9 an enter with childentercount 3 adds
                    // 3 and one with 0 adds 1. In other action types, a dept with usercount 12
                    // adds 12.
                    if (contactEntity.isSelected()) {
                        selected_data.add(contactEntity);
                        if (TextUtils.equals(type, "user")) {
                            selectedPersonCount++;
                        } else if (TextUtils.equals(type, "enter")) {
                            if (common_action_type == 9 || common_action_type == 10) {
                                int childentercount = contactEntity.getChildentercount();
                                if (childentercount == 0) {
                                    selectedPersonCount = selectedPersonCount + 1;
                                } else {
                                    selectedPersonCount = selectedPersonCount + childentercount;
                                }
                            } else {
                                int usercount = contactEntity.getUsercount();
                                selectedPersonCount += usercount;
                            }
                        } else {
                            if (common_action_type == 9 || common_action_type == 10) {
                                int childdeptcount = contactEntity.getChilddeptcount();
                                if (childdeptcount == 0) {
                                    selectedPersonCount = selectedPersonCount + 1;
                                } else {
                                    selectedPersonCount = selectedPersonCount + childdeptcount;
                                }
                            } else {
                                int usercount = contactEntity.getUsercount();
                                selectedPersonCount += usercount;
                            }
                        }
                    } else {
                        // On deselect, user entries are matched by userid. Dept and enter entries
                        // are matched by enterid, but only when the toggled entity is not a user.
                        // Deselecting a dept with enterid 5 therefore removes every dept or enter
                        // entry with enterid 5.
                        Iterator<ContactEntity> iterator = selected_data.iterator();
                        while (iterator.hasNext()) {
                            ContactEntity next = iterator.next();
                            if (TextUtils.equals("user", next.getType())) {
                                if (TextUtils.equals(next.getUserid(), contactEntity.getUserid())) {
                                    iterator.remove();
                                }
                            }
                            if (TextUtils.equals("dept", next.getType()) || TextUtils.equals("enter", next.getType())) {
                                if (!TextUtils.equals("user", contactEntity.getType()) && next.getEnterid() == contactEntity.getEnterid()) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The subtraction uses the toggled entity's own counts, mirroring the
                        // addition above, not the counts of whatever entries were removed.
                        if (TextUtils.equals(contactEntity.getType(), "user")) {
                            selectedPersonCount--;
                        } else if (TextUtils.equals(contactEntity.getType(), "enter")) {
                            if (common_action_type == 9 || common_action_type == 10) {
                                if (contactEntity.getChildentercount() == 0) {
                                    selectedPersonCount = selectedPersonCount - 1;
                                } else {
                                    selectedPersonCount = selectedPersonCount - contactEntity.getChildentercount();
                                }
                            } else {
                                int usercount = contactEntity.getUsercount();
                                selectedPersonCount -= usercount;
                            }
                        } else {
                            if (common_action_type == 9 || common_action_type == 10) {
                                if (contactEntity.getChilddeptcount() == 0) {
                                    selectedPersonCount = selectedPersonCount - 1;
                                } else {
                                    selectedPersonCount = selectedPersonCount - contactEntity.getChilddeptcount();
                                }
                            } else {
                                int usercount = contactEntity.getUsercount();
                                selectedPersonCount -= usercount;
                            }
                        }
                    }
                    setButtonOkEnable();
                }
            });
        } else if (eventConstant.getEventcode() == 129) {
            Bundle bundle = eventConstant.getmBundle();
            ContactEntity contactEntity = bundle.getParcelable("contactEntity");

            Intent intent = getIntent();
            Bundle bundle_info = intent.getBundleExtra("bundle_info");
            int common_action_type = bundle_info.getInt("common_action_type");

            runOnUiThread(() -> {
                Intent newIntent = new Intent();
                Bundle mBundle = new Bundle();
                ArrayList<ContactEntity> singleList = new ArrayList<>();
                singleList.add(contactEntity);
                if (common_action_type == 9 || common_action_type == 10) {
                    mBundle.putParcelableArrayList("unitList", singleList);
                } else {
                    mBundle.putParcelableArrayList("userList", singleList);
                }
                newIntent.putExtra("bundle_info", mBundle);
                setResult(RESULT_OK, newIntent);
                windowBack();
            });
        } else if (eventConstant.getEventcode() == 156) {
            Bundle bundle = eventConstant.getmBundle();
            ArrayList<ContactEntity> contactEntityList = bundle.getParcelableArrayList("contactEntityList");
            boolean selectState = bundle.getBoolean("selectState");
            // A null or empty batch changes nothing and does not redraw the labels.
            if (contactEntityList != null && contactEntityList.size() > 0) {
                if (selectState) {
                    addSelectAllUserToList(contactEntityList);
                } else {
                    // Each selected entry is removed when any entity in the batch matches it under
                    // the single-deselect rules. The break is needed because iterator.remove may
                    // be called only once per next().
                    Iterator<ContactEntity> selectedIterator = selected_data.iterator();
                    while (selectedIterator.hasNext()) {
                        ContactEntity ce = selectedIterator.next();

                        for (ContactEntity newCe : contactEntityList) {
                            if (TextUtils.equals("user", ce.getType())) {
                                if (TextUtils.equals(ce.getUserid(), newCe.getUserid())) {
                                    selectedIterator.remove();
                                    break;
                                }
                            }
                            if ((TextUtils.equals("dept", ce.getType()) || TextUtils.equals("enter", ce.getType()))) {
                                if (!TextUtils.equals("user", newCe.getType()) && ce.getEnterid() == newCe.getEnterid()) {
                                    selectedIterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // After a bulk deselect the count is rebuilt from the remaining entries by
                    // the per-type rules used for single toggles.
                    selectedPersonCount = countSelectedPersons();
                }
                setButtonOkEnable();
            }
        }
    }

    /**
     * Appends each batch entity that is not already selected. enter and dept entities match any
     * existing entry with the same enterid, whatever its type. users match by userid. An entity of
     * any other type never matches, so it is always appended. The weight is 1 for a user and
     * usercount for anything else, with no action-type rule. Example: with user "a" already
     * selected, a batch of user "a" and a dept with enterid 7 and usercount 4 appends only the
     * dept and adds 4.
     */
    private void addSelectAllUserToList(ArrayList<ContactEntity> contactEntityList) {
        for (ContactEntity newCe : contactEntityList) {
            boolean isSelected = false;
            Iterator<ContactEntity> iterator = selected_data.iterator();
            while (iterator.hasNext()) {
                ContactEntity oldCe = iterator.next();
                if (TextUtils.equals(newCe.getType(), "enter") || TextUtils.equals(newCe.getType(), "dept")) {
                    if (oldCe.getEnterid() == newCe.getEnterid()) {
                        isSelected = true;
                        break;
                    }
                } else {
                    if (TextUtils.equals(newCe.getType(), "user")) {
                        if (TextUtils.equals(oldCe.getUserid(), newCe.getUserid())) {
                            isSelected = true;
                            break;
                        }
                    }
                }
            }

            if (!isSelected) {
                selected_data.add(newCe);
                if (TextUtils.equals(newCe.getType(), "user")) {
                    selectedPersonCount += 1;
                } else {
                    int usercount = newCe.getUsercount();
                    selectedPersonCount += usercount;
                }
            }
        }
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.rl_common_search, R.id.tv_select_ok, R.id.tv_selected_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                // The action bar back either closes the search view or leaves the screen, through
                // switchSearchBox.
                switchSearchBox();
                break;
            case R.id.rl_common_search://搜索联系人 包括组织架构/部门/人
                showSearchContact();
                break;
            case R.id.tv_selected_data:
                showSelectedPerson();
                break;
            case R.id.tv_select_ok:
                // This hard limit of 500 applies even when the cap is 200. With the default cap,
                // setButtonOkEnable already disables the button above 200.
                if (selectedPersonCount > 500) {
                    showToast("最多只能选择500人！");
                    return;
                }

                // A count of 0 does nothing, so an empty selection never returns a result.
                if (selectedPersonCount > 0) {
                    Intent intent = getIntent();
                    Bundle bundle_info = intent.getBundleExtra("bundle_info");
                    int common_action_type = bundle_info.getInt("common_action_type");

                    switch (common_action_type) {
                        // Action types 7 and 8 return the launching intent with an empty
                        // bundle_info and close with finish() instead of windowBack().
                        case 7:
                        case 8:
                            intent = getIntent();
                            intent.putExtra("bundle_info", new Bundle());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        // Every non-user entry is sent to the server, and the server's list is
                        // returned as "unitList".
                        case 9: //选择单位
                        case 10: //选择部门
                            JSONArray enterArray = filterPeopleGenerateJson();
                            progressDialog = showSquareDialog(this, "请稍后...");
                            getAllSelectUnit(enterArray.toJSONString());
                            break;
                        // If only users were picked, the JSON array is empty and selected_data is
                        // returned directly. Otherwise the server expands the groups into users
                        // first.
                        default:
                            enterArray = filterPeopleGenerateJson();
                            if (enterArray.size() == 0) {
                                Intent newIntent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putParcelableArrayList("userList", selected_data);
                                newIntent.putExtra("bundle_info", mBundle);
                                setResult(RESULT_OK, newIntent);
                                windowBack();
                            } else {
                                progressDialog = showSquareDialog(this, "请稍后...");
                                getAllSelectPeople(enterArray.toJSONString());
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Opens the selected-list screen with request code 17; onActivityResult handles the result.
     * Nothing happens when the selection is empty.
     */
    private void showSelectedPerson() {
        if (selected_data.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this, SelectedPersonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action_type", 1002);
            bundle.putParcelableArrayList("selectedPersonList", selected_data);
            intent.putExtra("bundle_info", bundle);
            startActivityForResult(intent, 17);
            overridePendingTransition(R.anim.activity_slide_bottom_to_up, R.anim.activity_alpha_enter_anim);
        }
    }

    //选中的单位/部门转换为JSON数据
    private JSONArray filterPeopleGenerateJson() {
        // Each non-user entry becomes {"id": enterid, "type": type}; for example, a dept with
        // enterid 12 gives {"id":12,"type":"dept"}. User entries are skipped, so an all-user
        // selection gives an empty array.
        JSONArray enterArray = new JSONArray();
        for (ContactEntity contactEntity : selected_data) {
            int enterid = contactEntity.getEnterid();
            String type = contactEntity.getType();
            if (!TextUtils.equals("user", type)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", enterid);
                jsonObject.put("type", type);
                enterArray.add(jsonObject);
            }
        }
        return enterArray;
    }

    /**
     * Rebuilds the weighted count from scratch using the single-toggle rules: "enter" uses
     * childentercount and any other non-user type uses childdeptcount. Example in action type 10:
     * one user, a dept with childdeptcount 0 and a dept with childdeptcount 4 give 1 + 1 + 4 = 6.
     */
    private int countSelectedPersons() {
        int common_action_type = getIntent().getBundleExtra("bundle_info").getInt("common_action_type");
        int count = 0;
        for (ContactEntity ce : selected_data) {
            if (TextUtils.equals(ce.getType(), "user")) {
                count += 1;
            } else if (common_action_type != 9 && common_action_type != 10) {
                count += ce.getUsercount();
            } else {
                int child = TextUtils.equals(ce.getType(), "enter") ? ce.getChildentercount() : ce.getChilddeptcount();
                count += child == 0 ? 1 : child;
            }
        }
        return count;
    }

    //返回所有选出的用户
    private ArrayList<ContactEntity> getSelectedUserList() {
        // Keeps only the entries of type "user", in selection order.
        ArrayList<ContactEntity> userList = new ArrayList<>();
        for (ContactEntity contactEntity : selected_data) {
            if (TextUtils.equals("user", contactEntity.getType())) {
                userList.add(contactEntity);
            }
        }
        return userList;
    }

    //查询选择 组织架构 部门的人
    private void getAllSelectPeople(String json) {
        // Sends the group JSON to the server. On success, the directly picked users are merged
        // with the returned users and duplicates are dropped by userid before returning
        // "userList".
        RetrofitManager mManager = RetrofitManager.getInstance();
        ServerApi apiServer = mManager.getRetrofit().create(ServerApi.class);
        String userId = SpUtil.getinstance(mContext).getUserId();
        apiServer.loadSelectedUserList(userId, json)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(list -> {
                    progressDialog.dismiss();

                    // Directly picked users are appended after the server results. TreeSet.add
                    // keeps an element already present, so for a shared userid the server's copy
                    // is the one kept.
                    list.addAll(getSelectedUserList());
                    // An empty merged list shows a toast and leaves the screen open.
                    if (list.size() > 0) {
                        ArrayList<ContactEntity> singleList = removeDupliByUserid(list);

                        Intent newIntent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelableArrayList("userList", singleList);
                        newIntent.putExtra("bundle_info", mBundle);
                        setResult(RESULT_OK, newIntent);
                        windowBack();
                    } else {
                        String noSelect = "没有选择人员";
                        showStyleToast(noSelect);
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * The server's unit list is returned as "unitList" as it comes, with no merge and no dedupe.
     */
    private void getAllSelectUnit(String json) {
        RetrofitManager mManager = RetrofitManager.getInstance();
        ServerApi apiServer = mManager.getRetrofit().create(ServerApi.class);
        String userId = SpUtil.getinstance(mContext).getUserId();
        apiServer.loadSelectEnterList(userId, json)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(list -> {
                    progressDialog.dismiss();

                    Intent newIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("unitList", list);
                    newIntent.putExtra("bundle_info", mBundle);
                    setResult(RESULT_OK, newIntent);
                    windowBack();
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    //根据useId去重复
    private ArrayList<ContactEntity> removeDupliByUserid(ArrayList<ContactEntity> singleList) {
        // Entries are compared only by userid string, so every entry needs a non-null userid. The
        // result is sorted ascending by userid, not kept in selection order.
        Set<ContactEntity> contactentityTreeSet = new TreeSet<>((o1, o2) -> o1.getUserid().compareTo(o2.getUserid()));
        contactentityTreeSet.addAll(singleList);
        return new ArrayList<>(contactentityTreeSet);
    }

    /**
     * Back works in two stages. If the search view is showing, it collapses, and the title, the
     * search entry row and the hidden results return to their resting state. Otherwise the screen
     * closes at once when nothing is selected, or asks for confirmation.
     */
    private void switchSearchBox() {
        if (searchViewCommonSearch.getVisibility() == View.VISIBLE) {
            topTextView.setVisibility(View.VISIBLE);
            searchViewCommonSearch.setVisibility(View.GONE);
            searchViewCommonSearch.onActionViewCollapsed();
            relativeLayoutCommonSearch.setVisibility(View.VISIBLE);
            frameLayoutContactSearchContent.setVisibility(View.GONE);
        } else {
            if (selectedPersonCount == 0) {
                windowBack();
            } else {
                showConfirmQuitDialog();
            }
        }
    }

    /**
     * Hides the title and the search entry row and focuses the search view. The results container
     * stays hidden until onQueryTextChange gets text.
     */
    private void showSearchContact() {
        topTextView.setVisibility(View.GONE);
        relativeLayoutCommonSearch.setVisibility(View.GONE);
        searchViewCommonSearch.onActionViewExpanded();
        searchViewCommonSearch.setVisibility(View.VISIBLE);
        searchViewCommonSearch.setFocusableInTouchMode(true);
        searchViewCommonSearch.requestFocus();
    }

    /**
     * The label text depends on the action type: 9, 10 or any other. The OK text shows the count
     * and the cap. The button is enabled only when the count is non-zero and at most the cap; for
     * example, with cap 200, a count of 201 disables it, and so does a count of 0.
     */
    private void setButtonOkEnable() {
        boolean isEnable = false;
        Intent intent = getIntent();
        Bundle bundle_info = intent.getBundleExtra("bundle_info");

        int common_action_type = bundle_info.getInt("common_action_type");

        if (common_action_type == 9) {
            tvSelectedData.setText(getString(R.string.text_selected_enter_count, selectedPersonCount));
        } else if (common_action_type == 10) {
            tvSelectedData.setText(getString(R.string.text_selected_dept_count, selectedPersonCount));
        } else {
            tvSelectedData.setText(getString(R.string.text_selected_paifa_person_count, selectedPersonCount));
        }
        tvSelectOk.setText(getString(R.string.text_common_select_person_ok, selectedPersonCount, currentSelectablePersonCount));
        if (selectedPersonCount != 0 && selectedPersonCount <= currentSelectablePersonCount) {
            isEnable = true;
        }
        tvSelectOk.setEnabled(isEnable);
    }

    /**
     * Tapping the last breadcrumb item, which is the current level, does nothing. Tapping an
     * earlier item removes every later item, and pops one back stack entry per removed item while
     * more than one entry remains. Example: in [A, B, C, D], tapping B removes D then C and pops
     * twice, leaving [A, B].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationHlvAdapter adapter = (NavigationHlvAdapter) parent.getAdapter();

        if (position == (adapter.getCount() - 1)) {
            return;
        }

        //先判断adapter 中是否有数据，有数据时才开始移除fragment
        if (adapter.getCount() > 1) {
            //点击并非是 最后一层级
            if (position < (adapter.getCount() - 1)) {
                for (int i = adapter.getCount() - 1; i > position; i--) {
                    if (i != 0) {
                        adapter.removePosition(i);
                        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        break;
                    }
                }
            } else {
                adapter.removePosition(position);
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    private void showConfirmQuitDialog() {
        // The confirm callback closes the screen through windowBack, with no result set.
        showCancelAndOkDialog(this, "确定退出该操作吗？", 600, v -> windowBack());
    }

    @Override
    public void windowBack() {
        super.windowBack();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackClick() {
        // Routes the search view's own back button through the same two-stage logic as the action
        // bar back.
        switchSearchBox();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every non-empty change shows the results container and sends the full text to the search
        // fragment, so a server search runs on each keystroke.
        if (!TextUtils.isEmpty(newText)) {
            frameLayoutContactSearchContent.setVisibility(View.VISIBLE);
            //开始搜索
            contactSearchFragment.searchContactFromServer(newText);
        } else {
            // Clearing the text hides the results only while the search view has focus.
            if (searchViewCommonSearch.hasFocus()) {
                frameLayoutContactSearchContent.setVisibility(View.GONE);
            }
        }
        // Returning false leaves SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * The hardware back key goes through switchSearchBox, so leaving with a non-empty selection
     * asks for confirmation here as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switchSearchBox();
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                // Only request 17 is handled. The returned bundle must hold "selectedPersonList",
                // because it is passed to addAll without a null check.
                Bundle bundle_info = data.getBundleExtra("bundle_info");
                ArrayList<ContactEntity> selectedPersonList = bundle_info.getParcelableArrayList("selectedPersonList");
                selected_data.clear();
                selected_data.addAll(selectedPersonList);

                selectedPersonCount = 0;
                // The selection is replaced by what the selected-person screen returned. It is
                // recounted by the same per-type rules used for single toggles.
                selectedPersonCount = countSelectedPersons();

                setButtonOkEnable();

                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("selectedData", selected_data);
                // Event 128 carries the replaced list so that subscribers holding selection state
                // can update from it.
                BusProvider.getInstance().post(new EventConstant(128, mBundle));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus to match the register call in initializeBefore, then disposes
        // the enterprise-list request if one was started.
        BusProvider.getInstance().unregister(this);
        if (enterListDisposable != null) {
            enterListDisposable.dispose();
        }
    }

}
