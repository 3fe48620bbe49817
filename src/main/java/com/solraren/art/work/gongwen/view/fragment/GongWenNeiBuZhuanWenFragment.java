/*
 * Lists internal transfer flows that arrive as comma-separated id and name strings. Tapping one
 * fetches that flow's next-node persons and pushes a GongWenPaiFaNodePersonFragment that shows the
 * top-level entries. initialize registers on the bus, createView binds the list and wires clicks,
 * and initData fills the adapter. A click posts event 114 with the flow name, builds a root node
 * with id "-1", posts 114 again with that root, and then opens the child fragment. onDestroyView
 * releases the view binding, the bus registration and any pending requests.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.art.work.gongwen.model.ZiLiuChengEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenZiLiuChengListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 公文内部转文流程选择
 */
public class GongWenNeiBuZhuanWenFragment extends BaseFragment {
    public static GongWenNeiBuZhuanWenFragment getInstance() {
        GongWenNeiBuZhuanWenFragment fragment = new GongWenNeiBuZhuanWenFragment();
        return fragment;
    }

    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.lv_gongwen_neizhuan_liucheng)
    ListView lvGongwenNeizhuanLiucheng;
    private GongWenZiLiuChengListAppDataAdapter adapter;
    private Context mContext;
    /**
     * Holds the server request subscriptions; they are cleared in onDestroyView so that no
     * callback touches this fragment after its view is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }


    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        adapter = new GongWenZiLiuChengListAppDataAdapter(mContext);
        lvGongwenNeizhuanLiucheng.setAdapter(adapter);
        // Each click passes its position on to onItemClick, with the list itself as the parent.
        Utils.itemClicks(lvGongwenNeizhuanLiucheng, position -> onItemClick(lvGongwenNeizhuanLiucheng, position));
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        ArrayList<BaseEntity> lists = new ArrayList<>();
        if (data == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        String neifanodeids = data.getString("neifaids");
        String neifanames = data.getString("neifanames");
        // Ids and names are split on commas and paired by index, so "a,b" with "X,Y" gives (a,X)
        // and (b,Y). The loop runs over the id count, so the names string needs at least as many
        // entries as the ids string. If either key is missing, the adapter gets an empty list.
        if (neifanodeids != null && neifanames != null) {
            String[] neifas = neifanodeids.split(",");
            String[] neifaitemname = neifanames.split(",");
            for (int i = 0; i < neifas.length; i++) {
                ZiLiuChengEntity entity = new ZiLiuChengEntity();
                entity.setId(neifas[i]);
                entity.setName(neifaitemname[i]);
                lists.add(entity);
            }
        }
        adapter.setItems(lists);
    }


     public void onItemClick(AdapterView<?> parent, int position) {
        // The cast holds because initData only adds ZiLiuChengEntity items.
        ZiLiuChengEntity entity = (ZiLiuChengEntity) parent.getAdapter().getItem(position);
        final String flowid = entity.getId();
        //这里通过节点ID找到它的下一级，然后填充到树下
        String userid = SpUtil.getinstance(mContext).getUserId();
        // The dialog is dismissed in both the success branch and the error branch.
        ProgressDialog loadingDialog = showSquareDialog(mContext, getString(R.string.please_wait));
        disposables.add(RetrofitManager
                .getInstance()
                .getRetrofit()
                .create(ServerApi.class)
                .getNextnodePersonByFlow(userid, entity.getId())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(nodePersonEntities -> {
                    Bundle bd = new Bundle();
                    NodePersonEntity nodePersonEntity = new NodePersonEntity();
                    nodePersonEntity.setName(entity.getName());
                    bd.putParcelable("nodepersonentity", nodePersonEntity);
                    // This first event carries only the chosen flow's name;
                    // getNextNodeAndPullToView then posts a second 114 event with the root node.
                    BusProvider.getInstance().post(new EventConstant(114, bd));
                    pullDataToView(new ArrayList<>(nodePersonEntities), flowid);
                    loadingDialog.dismiss();
                }, onError -> {
                    loadingDialog.dismiss();
                    if (onError instanceof ApiException) {
                        showToast(((ApiException) onError).getDisplayMessage());
                    } else {
                        // Errors that are not ApiException are shown as the toString of a wrapping
                        // Exception.
                        showToast(new Exception(onError).toString());
                    }

                }));
    }

    private void pullDataToView(ArrayList<NodePersonEntity> nodePersonEntities, String flowid) {
        //默认加入一个root节点
        NodePersonEntity entity = new NodePersonEntity();
        // Nodes whose pid is "-1" count as children of this root, so they become the first level
        // shown.
        entity.setId("-1");
        entity.setName(getString(R.string.text_zuzhijiagou_root));
        getNextNodeAndPullToView(nodePersonEntities, entity, flowid);
    }

    //发布父节点并打开其子节点列表
    public void getNextNodeAndPullToView(ArrayList<NodePersonEntity> nodeEntities, NodePersonEntity fatherNode, String flowid) {
        Bundle bd = new Bundle();
        bd.putParcelable("nodepersonentity", fatherNode);
        BusProvider.getInstance().post(new EventConstant(114, bd));
        ArrayList<NodePersonEntity> secondNodeEntities = new ArrayList<>();
        // The flow id is set on every node, not only on the matching ones, so the full list passed
        // as "allNodes" carries it too. For pids "-1", "-1" and "5" with root "-1", secondNode
        // gets two entries and allNodes keeps all three.
        for (NodePersonEntity entity : nodeEntities) {
            entity.setFlowid(flowid);
            // TextUtils.equals treats two nulls as equal and returns false when only one side is
            // null.
            if (TextUtils.equals(entity.getPid(), fatherNode.getId())) {
                secondNodeEntities.add(entity);
            }
        }
        Bundle resultData = new Bundle();
        resultData.putSerializable("secondNode", secondNodeEntities);
        resultData.putSerializable("allNodes", nodeEntities);
        Fragment fragment = new GongWenPaiFaNodePersonFragment();
        fragment.setArguments(resultData);

        // This needs the fragment to be attached, and the activity must contain the
        // fl_select_nextnode_person_content container.
        FragmentTransaction ftt = getActivity().getSupportFragmentManager().beginTransaction();
        ftt.setCustomAnimations(R.anim.fragment_slide_right_enter,
                R.anim.fragment_alpha_exit,
                R.anim.fragment_alpha_enter,
                R.anim.fragment_slide_right_exit);
        // add rather than replace keeps the current list underneath, and the back stack entry lets
        // Back remove the new fragment.
        ftt.add(R.id.fl_select_nextnode_person_content, fragment, "nodeperson");
        ftt.setTransition(FragmentTransaction.TRANSIT_NONE);
        ftt.addToBackStack(null);
        // commitAllowingStateLoss lets this commit, which runs from an async callback, go through
        // even after the activity has saved its state.
        ftt.commitAllowingStateLoss();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        BusProvider.getInstance().unregister(this);
        // clear cancels pending requests but leaves the container usable if the view is created
        // again.
        disposables.clear();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_neibu_zhuanwen;
    }
}
