/*
 * Shows the node list passed in the arguments and handles taps on it. Tapping a group asks the
 * host activity for the next level. Tapping a person toggles their selection and reports it to the
 * host. The host does the navigation and keeps the selected list. The fragment also listens on the
 * bus and redraws on event 0x79.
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
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenPaiFaZiLiuChengSelectActivity;
import com.solraren.art.work.gongwen.view.activity.SelectPaiFaPersonActivity;
import com.solraren.art.work.gongwen.view.adapter.NodePersonListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class GongWenPaiFaNodePersonFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_gongwen_paifa_node_person_list)
    ListView lvGongwenPaifaNodePersonList;
    private NodePersonListAppDataAdapter adapter;
    private Context mContext;
    private ArrayList<NodePersonEntity> allNodeList;
    private Unbinder unbinder;

    @Override
    public int initLayout() {
        return R.layout.fragment_node_person;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        adapter = new NodePersonListAppDataAdapter(mContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "secondNode" list fills the adapter and is passed to the host so it can mark its
            // selection state. "allNodes" is kept for the drill-down lookups.
            ArrayList<BaseEntity> secondNodeList = (ArrayList<BaseEntity>) bundle.getSerializable("secondNode");
            if (mContext instanceof GongWenPaiFaZiLiuChengSelectActivity) {
                ((GongWenPaiFaZiLiuChengSelectActivity) mContext).setSelectedPersonNodeState(secondNodeList);
            }
            adapter.setItems(secondNodeList);
            allNodeList = (ArrayList<NodePersonEntity>) bundle.getSerializable("allNodes");
        }
        lvGongwenPaifaNodePersonList.setAdapter(adapter);
        lvGongwenPaifaNodePersonList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NodePersonEntity personEntity = (NodePersonEntity) adapterView.getAdapter().getItem(position);
        // The id's last character decides the action: "d" or "e" drills down, "u" toggles a
        // person. A null id or any other suffix only triggers the redraw.
        if (personEntity.getId() != null) {
            // 如果点击的是组，就获取下一级节点
            if (personEntity.getId().endsWith("d") || personEntity.getId().endsWith("e")) {
                // The full node list goes to whichever of the two hosts is attached. Any other
                // host ignores the tap.
                if (mContext instanceof SelectPaiFaPersonActivity) {
                    ((SelectPaiFaPersonActivity) mContext).getNextNodeAndPullToView(allNodeList, personEntity);
                } else if (mContext instanceof GongWenPaiFaZiLiuChengSelectActivity) {
                    ((GongWenPaiFaZiLiuChengSelectActivity) mContext).getNextNodeAndPullToView(allNodeList, personEntity);
                }
            }
            // 如果点击的是人，就切换其选中状态
            if (personEntity.getId().endsWith("u")) {
                boolean currSelectedState = personEntity.isSelected();
                // The entity is flipped in place, so the redraw shows the new state and the host
                // receives the state after the flip.
                personEntity.setSelected(!currSelectedState);

                if (mContext instanceof SelectPaiFaPersonActivity) {
                    ((SelectPaiFaPersonActivity) mContext).fillSelectPersonToList(personEntity, personEntity.isSelected());
                } else if (mContext instanceof GongWenPaiFaZiLiuChengSelectActivity) {
                    ((GongWenPaiFaZiLiuChengSelectActivity) mContext).fillSelectPersonToList(personEntity, personEntity.isSelected());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The bus registration made in initialize is removed here, with the views.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void refreshData(EventConstant eventConstant) {
        // Only event code 0x79 triggers a redraw. All other events are ignored.
        if (eventConstant.getEventcode() == 0x79) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
    }
}
