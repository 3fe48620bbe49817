/*
 * An Android screen where the user picks the people and sub-flows that a GongWenEntity is
 * dispatched to, then returns that entity to the caller with the choices filled in. The first
 * fragment shows the sub-flow list, and each drilled-into node adds a
 * GongWenPaiFaNodePersonFragment to the back stack. Each of those pages also adds a name to a
 * horizontal breadcrumb list, which has to stay in step with the back stack. The public methods
 * and the Otto bus subscribers are how the fragments and other code feed selections and navigation
 * into the shared selectNodePersonList. On confirm, the selection is turned into comma-joined
 * strings and written onto the entity taken from the launching intent, and the entity is sent back
 * through setResult.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.view.adapter.NavigationHlvAdapter;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.art.work.gongwen.model.ZiLiuChengEntity;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.fragment.GongWenPaiFaNodePersonFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenZiLiuChengFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.ActivityUtils;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.slidedatetimepicker.SlideDateTimeListener;
import com.lib.saitronlib.slidedatetimepicker.SlideDateTimePicker;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.view.HorizontalListView;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Implements OnItemClickListener so that taps on breadcrumb entries can pop fragment pages back to
 * the tapped level.
 */
public class GongWenPaiFaZiLiuChengSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.tv_actionbar_left_close)
    TextView tvActionbarLeftClose;

    @BindView(R.id.ll_select_nextnode_person_content)
    LinearLayout llSelectNextnodePersonContent;
    @BindView(R.id.fl_select_nextnode_person_content)
    FrameLayout flSelectNextnodePersonContent;
    @BindView(R.id.hiv_zuzhijiagou_address)
    HorizontalListView hivZuzhijiagouAddress;

    @BindView(R.id.tv_ziliucheng_selected_danwei_person)
    TextView tvZiliuchengSelectedDanweiPerson;
    @BindView(R.id.tv_ziliucheng_selected_ok)
    TextView tvZiliuchengSelectedOk;

    /**
     * Breadcrumb names, one per opened node page, in the order the pages were opened. Back
     * navigation empties it entirely rather than leaving a single entry.
     */
    private ArrayList<String> zuzhijiagouAddressList;

    private NavigationHlvAdapter navigationHlvAdapter;

    /**
     * Current selection, which may mix NodePersonEntity and ZiLiuChengEntity entries. Every
     * dispatch string and every count shown on screen is derived from this list.
     */
    private final ArrayList<BaseEntity> selectNodePersonList = new ArrayList<>();


    @Override
    public int setLayout() {
        // This registration is paired with the unregister in onDestroy, so the @Subscribe methods
        // below receive events only while the activity exists.
        BusProvider.getInstance().register(this);
        BaseApplication.addDestroyActivity(this, "GongWenPaiFaZiLiuChengSelectActivity");
        return R.layout.activity_gongwen_paifa_ziliucheng_select;
    }

    @Override
    public void initializeBefore() {

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        topTextView.setText(R.string.text_back);
        topTextView.setVisibility(View.VISIBLE);
        tvActionbarLeftClose.setVisibility(View.VISIBLE);

        // The adapter is handed this same list instance, so later add and remove calls on the list
        // only need notifyDataSetChanged to show up.
        zuzhijiagouAddressList = new ArrayList<>();
        navigationHlvAdapter = new NavigationHlvAdapter(this, zuzhijiagouAddressList);
        hivZuzhijiagouAddress.setAdapter(navigationHlvAdapter);
        hivZuzhijiagouAddress.setOnItemClickListener(this);
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_left_close, R.id.tv_ziliucheng_selected_danwei_person, R.id.tv_ziliucheng_selected_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actionbar_left_close:
                windowBack();
                overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_slide_exit_up_to_bottom);
                break;
            case R.id.tv_ziliucheng_selected_danwei_person:
                showSelectedPerson();
                break;
            case R.id.tv_ziliucheng_selected_ok:
                //只选了内转时不需要外发选项
                if (checkOnlyNeizhuan()) {
                    pullDataAndReturn(0, 0, "", "");
                } else {
                    showOptionsDialog();
                }
                break;
            case R.id.relativeLayout_actionbar_back:
                // The initial sub-flow fragment is itself a back stack entry, so a count above 1
                // means a node-person page is on top. Popping it must also drop that page's
                // breadcrumb name; otherwise the activity is left.
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                if (backStackEntryCount > 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                    handlePersonSelectBack();
                } else {
                    windowBack();
                    overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_slide_exit_up_to_bottom);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 只选择内转
     */
    private boolean checkOnlyNeizhuan() {
        // Returns true when no ZiLiuChengEntity is selected, which includes an empty selection. An
        // empty selection therefore skips the options dialog, and pullDataAndReturn then rejects
        // it with a toast.
        boolean hasChexiao = true;
        for (BaseEntity selectNodePerson : selectNodePersonList) {
            if (selectNodePerson instanceof ZiLiuChengEntity) {
                hasChexiao = false;
                break;
            }
        }
        return hasChexiao;
    }

    private void showOptionsDialog() {
        // Builds the options dialog for the case where a sub-flow is selected; its OK handler is
        // the only path that passes real sign, feedback and copy-count values to
        // pullDataAndReturn.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_set_biji_style)
                .create();
        // 自定义对话框布局
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = systemService.inflate(R.layout.dialog_gongwen_waifa_options, null);

        TextView tvPaifaOk = (TextView) view.findViewById(R.id.tv_paifa_ok);
        TextView tvPaifaCancel = (TextView) view.findViewById(R.id.tv_paifa_cancel);
        RadioButton rbWaifaDaijian = (RadioButton) view.findViewById(R.id.rb_waifa_daijian);
        RadioButton rbWaifaBudaijian = (RadioButton) view.findViewById(R.id.rb_waifa_budaijian);

        CheckBox cbXuyaoFankui = (CheckBox) view.findViewById(R.id.cb_waifa_xuyao_fankui);
        LinearLayout llFankuiShixian = (LinearLayout) view.findViewById(R.id.ll_fankui_shixian);
        TextView tvFankuiShixian = (TextView) view.findViewById(R.id.tv_waifa_fankui_shixian);
        EditText etWaifaDayinFenshu = (EditText) view.findViewById(R.id.et_waifa_dayin_fenshu);

        tvPaifaOk.setOnClickListener(v -> {
            // Sign type is 1 when the rb_waifa_budaijian button is checked and 2 otherwise, so the
            // value is 2 even when neither radio button is checked.
            int signType = rbWaifaBudaijian.isChecked() ? 1 : 2;
            int isFeedback = cbXuyaoFankui.isChecked() ? 1 : 0;
            String feedbackShixian = tvFankuiShixian.getText().toString();

            // Keeps the dialog open while feedback is required but no date has been picked yet;
            // the date text is filled only by the picker that the text view opens.
            if(isFeedback == 1 && TextUtils.isEmpty(feedbackShixian)) {
                showToast(getString(R.string.select_waifa_fankui_shixian));
                return;
            }
            dialog.dismiss();
            pullDataAndReturn(signType, isFeedback, feedbackShixian, etWaifaDayinFenshu.getText().toString());
        });

        cbXuyaoFankui.setOnCheckedChangeListener((compoundButton, b) -> {
            llFankuiShixian.setVisibility(b ? View.VISIBLE : View.GONE);
        });

        tvFankuiShixian.setOnClickListener(v -> showFankuiShixianDateTimePicker(tvFankuiShixian));

        tvPaifaCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // setContentView is called after show(), because AlertDialog installs its own layout when
        // it is first shown and that would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            //去除FLAG_ALT_FOCUSABLE_IM，使输入框能弹出软键盘
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The width uses integer division before the multiply: a 1080 px screen gives 1080/4*3
            // = 810, and a 1079 px screen gives 269*3 = 807.
            int screenWidth = ScreenUtil.getScreenWidth(this);
            ScreenUtil.getScreenHeight(this);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = screenWidth / 4 * 3;
            dialog.onWindowAttributesChanged(attributes);
            // The dialog can't be closed by an outside tap, so it is left only through the OK path
            // or the cancel button.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showFankuiShixianDateTimePicker(TextView tvFankuiShixian) {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // Only the date part is kept (pattern yyyy-MM-dd, with the time picker
                        // hidden), and the formatted text is what the OK handler later reads as
                        // the feedback deadline.
                        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
                        sdf.applyPattern("yyyy-MM-dd");
                        String dataTime = sdf.format(date);
                        tvFankuiShixian.setText(dataTime);
                    }
                })
                .setIs24HourTime(true)
                .setTimeVisible(false)
                .setInitialDate(new Date())
                .setTheme(R.style.customTheme)
                .build()
                .show();
    }

    private void showSelectedPerson() {
        Intent intent = new Intent();
        intent.setClass(this, SelectedPersonActivity.class);
        Bundle bundle = new Bundle();
        // The current selection goes to SelectedPersonActivity under "selectedPersonList" inside
        // the "bundle_info" bundle. Request code 17 is what onActivityResult matches to read the
        // edited list back.
        bundle.putParcelableArrayList("selectedPersonList", selectNodePersonList);
        intent.putExtra("bundle_info", bundle);
        startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.activity_slide_bottom_to_up, R.anim.activity_alpha_enter_anim);
    }

    private void pullDataAndReturn(int signType, int isFeedback, String feedbackShixian, String dayinFenshu) {
        // The progress dialog is shown first and then dismissed on every exit path below: empty
        // selection, success and data error.
        ProgressDialog dialog = showSquareDialog(this, "请稍后...");
        if (selectNodePersonList.size() == 0) {
            showToast("请选择派发人员");
            dialog.dismiss();
            return;
        }

        // The launching intent's "bundle_info" supplies the entity and routing values. action_type
        // defaults to 1; types 1, 2 and 3 read "gongwenentity", while type 13 and unknown types
        // leave the entity null and end in the data-error toast.
        Bundle akBundle = getIntent().getBundleExtra("bundle_info");
        String flowAndPerson = generateFlowAndPerson(dayinFenshu);
        String uids = generateUids();

        GongWenEntity gongWenEntity = null;

        int action_type = akBundle.getInt("action_type", 1);
        switch (action_type) {
            case 1:
                akBundle.getString("dutiesid");
                gongWenEntity = akBundle.getParcelable("gongwenentity");
                break;
            case 2:
                gongWenEntity = akBundle.getParcelable("gongwenentity");
                break;
            case 3:
                gongWenEntity = akBundle.getParcelable("gongwenentity");
                break;
            case 13:
                akBundle.getString("dutiesid");
                break;
            default:
                break;
        }
        // Sign type is always written, but the feedback fields are written only when a sub-flow is
        // selected. In the case with no sub-flow, the 0, 0, "", "" arguments leave feedback
        // untouched and the copy count empty.
        if (gongWenEntity != null) {
            gongWenEntity.setIshaveqian(signType);
            //只有选了外发时才设置反馈信息
            if (!checkOnlyNeizhuan()) {
                gongWenEntity.setIs_feedback(isFeedback);
                gongWenEntity.setFeedBackDate(feedbackShixian);
            }

            // nextline and nextpasstype are copied unchanged from the launching bundle onto the
            // entity, next to the generated id and flow strings.
            gongWenEntity.setNextDealPerson(uids);
            gongWenEntity.setFnextline(akBundle.getString("nextline"));
            gongWenEntity.setDefaultpersontype("0");
            gongWenEntity.setFlowandperson(flowAndPerson);
            gongWenEntity.setNextpasstype(akBundle.getString("nextpasstype"));
            dialog.dismiss();

            Bundle selectedPersonBundle = new Bundle();
            // The result uses the key "gongwenEntity" and replaces "bundle_info" on the original
            // intent, which is then handed back as the RESULT_OK data.
            selectedPersonBundle.putParcelable("gongwenEntity", gongWenEntity);
            Intent intent = getIntent();
            intent.putExtra("bundle_info", selectedPersonBundle);
            setResult(RESULT_OK, intent);
            windowBack();
        } else {
            dialog.dismiss();
            showToast(getString(R.string.data_error));
        }
    }

    private String generateFlowAndPerson(String dayinFenshu) {
        // Builds one comma-separated item per selection in list order. For example, a node person
        // with flowid "f1" and id "u12" plus a sub-flow with id "7", with copy count "3", gives
        // "f1$12$3,$7$3".
        StringBuilder flowAndPerson = new StringBuilder();
        for (int i = 0; i < selectNodePersonList.size(); i++) {
            BaseEntity baseEntity = selectNodePersonList.get(i);
            if (baseEntity instanceof ZiLiuChengEntity) {
                ZiLiuChengEntity entity = (ZiLiuChengEntity) baseEntity;
                // The comma is left off the last item, so the string never ends with a separator.
                // Sub-flow items start with "$" because they have no flow id before the first
                // separator.
                if (i == selectNodePersonList.size() - 1) {
                    flowAndPerson.append("$").append(entity.getId()).append("$").append(dayinFenshu);
                } else {
                    flowAndPerson.append("$").append(entity.getId()).append("$").append(dayinFenshu).append(",");
                }
            } else if (baseEntity instanceof NodePersonEntity) {
                NodePersonEntity nodePersonEntity = (NodePersonEntity) baseEntity;
                if (i == selectNodePersonList.size() - 1) {
                    // replace removes every "u" character in the id, not only a leading one.
                    flowAndPerson.append(nodePersonEntity.getFlowid()).append("$").append(nodePersonEntity.getId().replace("u", "")).append("$").append(dayinFenshu);
                } else {
                    flowAndPerson.append(nodePersonEntity.getFlowid()).append("$").append(nodePersonEntity.getId().replace("u", "")).append("$").append(dayinFenshu).append(",");
                }
            }
        }
        return flowAndPerson.toString();
    }

    private String generateUids() {
        // Joins ids in selection order with no trailing comma. Node-person ids lose every "u", so
        // the example selection above gives "12,7". An entry of any other type adds an empty slot.
        StringBuilder uids = new StringBuilder();
        for (int i = 0; i < selectNodePersonList.size(); i++) {
            // 人员id去掉其中的"u"
            BaseEntity entity = selectNodePersonList.get(i);
            String id = "";
            if (entity instanceof NodePersonEntity) {
                id = ((NodePersonEntity) entity).getId().replace("u", "");
            } else if (entity instanceof ZiLiuChengEntity) {
                id = ((ZiLiuChengEntity) entity).getId();
            }
            if (i == selectNodePersonList.size() - 1) {
                uids.append(id);
            } else {
                uids.append(id).append(",");
            }
        }
        Logger.d("GongWenPaiFaZiLiuChengSelectActivity", "uids=====" + uids.toString());
        return uids.toString();
    }

    @Override
    public void initializeAfter() {
        ButterKnife.bind(this);
        // The same bundle is given to newInstance and then set again as the arguments. This
        // transaction is the back stack's first entry, which the back button and breadcrumb checks
        // count on.
        Bundle mBundle = getIntent().getBundleExtra("bundle_info");
        Fragment ziLiuChengFragment = GongWenZiLiuChengFragment.newInstance(mBundle);
        ziLiuChengFragment.setArguments(mBundle);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_gongwen_ziliucheng_content, ziLiuChengFragment, "ziliucheng");
        //不使用系统默认的切换动画
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Because of this entry, the fragment back stack is never empty while the sub-flow page is
        // shown, which is why the pop checks elsewhere test for more than one entry.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void getNextNodeAndPullToView(ArrayList<NodePersonEntity> allNodeData, NodePersonEntity nodePersonEntity) {
        pullNodeEntityToNav(nodePersonEntity);

        // The child nodes are those whose pid equals the tapped node's id. The full list is passed
        // along as well, so the next page can drill down again in the same way.
        ArrayList<NodePersonEntity> secondNode = new ArrayList<>();
        for (NodePersonEntity node : allNodeData) {
            if (TextUtils.equals(node.getPid(), nodePersonEntity.getId())) {
                secondNode.add(node);
            }
        }

        Bundle bundle = new Bundle();
        // Both lists are passed as Serializable extras, so the new fragment receives a serialized
        // form of them through its arguments.
        bundle.putSerializable("secondNode", secondNode);
        bundle.putSerializable("allNodes", allNodeData);
        Fragment newFragment = new GongWenPaiFaNodePersonFragment();
        newFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_alpha_exit, R.anim.fragment_alpha_enter, R.anim.fragment_slide_right_exit);
        // The page is added over the previous one instead of replacing it, and it goes on the back
        // stack, so a pop reveals the earlier level without rebuilding it.
        transaction.add(R.id.fl_select_nextnode_person_content, newFragment, "nodeperson");
        // 不使用系统默认的切换动画
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public void fillSelectPersonToList(BaseEntity baseEntity, boolean isSelect) {
        if (isSelect) {
            // Selecting appends without checking for an existing entry with the same id.
            selectNodePersonList.add(baseEntity);
        } else {
            BaseEntity targetNodePerson = null;
            // Entries are matched on their id string alone, whatever class the entry has. The loop
            // does not stop at a match, so the last matching entry is the one removed.
            for (BaseEntity basePerson : selectNodePersonList) {
                String id = "";
                if (basePerson instanceof NodePersonEntity) {
                    id = ((NodePersonEntity) basePerson).getId();
                } else if (basePerson instanceof ZiLiuChengEntity) {
                    id = ((ZiLiuChengEntity) basePerson).getId();
                }

                if (baseEntity instanceof NodePersonEntity && TextUtils.equals(id, ((NodePersonEntity) baseEntity).getId())) {
                    targetNodePerson = basePerson;
                } else if (baseEntity instanceof ZiLiuChengEntity && TextUtils.equals(id, ((ZiLiuChengEntity) baseEntity).getId())) {
                    targetNodePerson = basePerson;
                }
            }
            selectNodePersonList.remove(targetNodePerson);
        }

        updateSelectedCountAndOkBtn();
    }

    private void updateSelectedCountAndOkBtn() {
        tvZiliuchengSelectedDanweiPerson.setText(getString(R.string.text_selected_paifa_person_count, selectNodePersonList.size()));
        tvZiliuchengSelectedOk.setText(getString(R.string.text_selected_paifa_person_count_ok, selectNodePersonList.size()));

        // OK is disabled while the selection is empty, so the confirm path normally runs with at
        // least one entry.
        tvZiliuchengSelectedOk.setEnabled(selectNodePersonList.size() > 0);
    }

    public void setSelectedPersonNodeState(ArrayList<BaseEntity> nodePersons) {
        // Any entry in the selection that is not a ZiLiuChengEntity is cast to NodePersonEntity,
        // so the selection must hold only those two types.
        ArrayList<String> nodeIds = new ArrayList<>();
        for (BaseEntity entity : selectNodePersonList) {
            if (entity instanceof ZiLiuChengEntity) {
                ZiLiuChengEntity ziLiuChengEntity = (ZiLiuChengEntity) entity;
                nodeIds.add(ziLiuChengEntity.getId());
            } else {
                NodePersonEntity nodePersonEntity = (NodePersonEntity) entity;
                nodeIds.add(nodePersonEntity.getId());
            }
        }

        //按已选id设置选中状态
        for (BaseEntity parcelable : nodePersons) {
            // Sets or clears the selected flag on each item in the given list according to whether
            // its id is currently selected, so a page can show saved choices when it is rebuilt.
            if (parcelable instanceof NodePersonEntity) {
                NodePersonEntity entity = (NodePersonEntity) parcelable;
                if (nodeIds.contains(entity.getId())) {
                    entity.setSelected(true);
                } else {
                    entity.setSelected(false);
                }
            }

            if (parcelable instanceof ZiLiuChengEntity) {
                ZiLiuChengEntity entity = (ZiLiuChengEntity) parcelable;
                if (nodeIds.contains(entity.getId())) {
                    entity.setSelected(true);
                } else {
                    entity.setSelected(false);
                }
            }
        }
    }

    private void pullNodeEntityToNav(NodePersonEntity entity) {
        // The new name becomes the last breadcrumb, and its index is passed to the adapter through
        // setLastData.
        zuzhijiagouAddressList.add(entity.getName());
        navigationHlvAdapter.setLastData(zuzhijiagouAddressList.size() - 1);
        navigationHlvAdapter.notifyDataSetChanged();

        //延迟执行，导航超出屏幕时滚动到最后一项
        hivZuzhijiagouAddress.postDelayed(() -> {
            // The 500 ms delay gives the list time to lay out the new child before it is measured.
            View lastChild = hivZuzhijiagouAddress.getChildAt(hivZuzhijiagouAddress.getChildCount() - 1);
            int screenWidth = ScreenUtil.getScreenWidth(GongWenPaiFaZiLiuChengSelectActivity.this);

            if (lastChild != null) {
                // The scroll target is the last child's right edge. For example, x 900 plus width
                // 300 gives 1200, which is more than a 1080 px screen, so the list scrolls to
                // 1200; anything inside the screen is left alone.
                int width = (int) (lastChild.getX() + lastChild.getWidth());
                if (width > screenWidth) {
                    hivZuzhijiagouAddress.scrollTo(width);
                }
            }
        }, 500);
    }


    /**
     * 把选中的节点加入导航
     *
     * @param eventConstant
     */
    @Subscribe
    public void addNodePersonToNav(EventConstant eventConstant) {
        // Handles only event code 114. It reads "nodepersonentity" from the event's bundle, makes
        // the breadcrumb row visible and appends the name; any other code or a missing entity is
        // ignored.
        if (eventConstant.getEventcode() == 114) {
            NodePersonEntity entity = eventConstant.getmBundle().getParcelable("nodepersonentity");
            if (entity != null) {
                llSelectNextnodePersonContent.setVisibility(View.VISIBLE);
                hivZuzhijiagouAddress.setVisibility(View.VISIBLE);
                pullNodeEntityToNav(entity);
            }
        }
    }

    /**
     * 公文占用超时处理
     *
     * @param eventConstant
     */
    @Subscribe
    public void timeOver(EventConstant eventConstant) {
        // Reacts only to event code 130, and only while the activity is in the foreground. Otto
        // calls subscribers on the posting thread, so the dialog is moved onto the UI thread.
        if (eventConstant.getEventcode() == 130) {
            if (ActivityUtils.isForeground(this)) {
                runOnUiThread(() -> {
                    CommonCustomDialog.showGongWenZhanYongTimeOutDialog(GongWenPaiFaZiLiuChengSelectActivity.this);
                });
            }
        }
    }

    public void handlePersonSelectBack() {
        // Drops the last breadcrumb name. If a single name would remain, that one is cleared too
        // and the bar is hidden, so the list is either empty or holds at least two names. For
        // example, ["A","B"] becomes empty.
        if (zuzhijiagouAddressList.size() > 1) {
            zuzhijiagouAddressList.remove(zuzhijiagouAddressList.size() - 1);
            navigationHlvAdapter.notifyDataSetChanged();

            // The lone remaining entry is the root crumb, which has no page of its own left to go
            // back to, so it is removed and the bar hidden.
            if (zuzhijiagouAddressList.size() == 1) {
                hivZuzhijiagouAddress.setVisibility(View.INVISIBLE);
                zuzhijiagouAddressList.clear();
            }
        } else {
            zuzhijiagouAddressList.clear();
            hivZuzhijiagouAddress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the current, last crumb does nothing.
        if (position == zuzhijiagouAddressList.size() - 1) {
            return;
        }

        // The loop below removes each crumb after the tapped one and pops one page for each. For
        // example, tapping index 1 of [A,B,C,D] removes D and C with two pops, leaving [A,B].
        if (zuzhijiagouAddressList.size() > 1) {
            // 移除已经消失的fragment
            if (position < zuzhijiagouAddressList.size() - 1) {
                //这里循环销毁多个，直到与点击一致
                for (int i = zuzhijiagouAddressList.size() - 1; i > position && i != 0; i--) {
                    //从后面循环移除
                    zuzhijiagouAddressList.remove(i);

                    // The first back stack entry, the sub-flow fragment, is never popped here,
                    // because pops happen only while more than one entry exists.
                    FragmentManager fm = getSupportFragmentManager();
                    int backStackEntryCount = fm.getBackStackEntryCount();
                    if (backStackEntryCount > 1) {
                        fm.popBackStack();
                    }
                }

                // Tapping the root crumb leaves a single name, which is cleared and the bar
                // hidden, the same rule that handlePersonSelectBack follows.
                if (zuzhijiagouAddressList.size() == 1) {
                    hivZuzhijiagouAddress.setVisibility(View.INVISIBLE);
                    zuzhijiagouAddressList.clear();
                }

                // After the list is trimmed, the adapter is told the new last index and refreshed
                // before the delayed scroll below.
                navigationHlvAdapter.setLastData(zuzhijiagouAddressList.size() - 1);
                navigationHlvAdapter.notifyDataSetChanged();

                //延迟执行，等导航刷新后再滚动
                hivZuzhijiagouAddress.postDelayed(() -> {
                    // After the breadcrumb refreshes, the list scrolls by the screen width as long
                    // as a child view is present.
                    View lastChild = hivZuzhijiagouAddress.getChildAt(hivZuzhijiagouAddress.getChildCount() - 1);
                    int screenWidth = ScreenUtil.getScreenWidth(GongWenPaiFaZiLiuChengSelectActivity.this);
                    if (lastChild != null) {
                        hivZuzhijiagouAddress.scrollTo(screenWidth);
                    }
                }, 500);
            } else {
                zuzhijiagouAddressList.remove(position);
                navigationHlvAdapter.setLastData(zuzhijiagouAddressList.size() - 1);
                navigationHlvAdapter.notifyDataSetChanged();

                // 移除fragment
                FragmentManager fm = getSupportFragmentManager();
                int backStackEntryCount = fm.getBackStackEntryCount();
                if (backStackEntryCount > 1) {
                    fm.popBackStack();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 17, from SelectedPersonActivity, is handled; other
        // results leave the selection unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 17) {
                    Bundle extras = data.getBundleExtra("bundle_info");
                    ArrayList<BaseEntity> parcelableArrayList = extras.getParcelableArrayList("selectedPersonList");
                    // Every id is followed by a comma, including the last, for example "u12,7,".
                    // Searching in "," plus this string for "," + id + "," then matches whole ids
                    // only, so "u1" does not match inside "u12".
                    StringBuilder selectedIds = new StringBuilder();
                    for (BaseEntity parcelable : parcelableArrayList) {
                        if (parcelable instanceof ZiLiuChengEntity) {
                            ZiLiuChengEntity ziLiuChengEntity = (ZiLiuChengEntity) parcelable;
                            selectedIds.append(ziLiuChengEntity.getId()).append(",");
                        } else {
                            NodePersonEntity nodePersonEntity = (NodePersonEntity) parcelable;
                            selectedIds.append(nodePersonEntity.getId()).append(",");
                        }
                    }

                    // The iterator's remove is used so that entries can be dropped during the loop
                    // without a ConcurrentModificationException. Entries still in the returned
                    // list are marked selected, and the rest are unmarked and removed.
                    Iterator<BaseEntity> iterator = selectNodePersonList.iterator();
                    while (iterator.hasNext()) {
                        BaseEntity nodePersonEntity = iterator.next();
                        if (nodePersonEntity instanceof NodePersonEntity) {
                            NodePersonEntity entity = (NodePersonEntity) nodePersonEntity;
                            String id = entity.getId();
                            if (("," + selectedIds).contains("," + id + ",")) {
                                entity.setSelected(true);
                            } else {
                                //如果不包含
                                entity.setSelected(false);
                                iterator.remove();
                            }
                        }

                        if (nodePersonEntity instanceof ZiLiuChengEntity) {
                            ZiLiuChengEntity entity = (ZiLiuChengEntity) nodePersonEntity;
                            String id = entity.getId();
                            if (("," + selectedIds).contains("," + id + ",")) {
                                entity.setSelected(true);
                            } else {
                                //如果不包含
                                entity.setSelected(false);
                                iterator.remove();
                            }
                        }
                    }
                    // Counts and the OK button are refreshed from the trimmed list, and events 121
                    // and 122 are posted so that subscribers elsewhere can react to the changed
                    // selection.
                    updateSelectedCountAndOkBtn();
                    BusProvider.getInstance().post(new EventConstant(121));
                    BusProvider.getInstance().post(new EventConstant(122));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar back button, the system back key always leaves the activity and does
        // not pop node pages.
        windowBack();
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_slide_exit_up_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this destroyed activity and balances the
        // register in setLayout.
        BusProvider.getInstance().unregister(this);
    }
}
