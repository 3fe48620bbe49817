/*
 * Shows a three-column grid of sub-process categories: internal transfer when "hasneifa" is "yes"
 * and "neifanames" is non-empty, and external send when "haswaifa" is "yes" and "waifaname" is
 * non-empty. Tapping an item switches on its code and adds the matching child fragment over this
 * one on the activity's back stack. The child receives this fragment's own argument bundle.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.LiuChengCategoryEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenZiLiuChengFenLeiListAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenZiLiuChengFragment extends BaseFragment {
    @BindView(R.id.recyclerView_liucheng_category)
    RecyclerView recyclerViewLiuchengCategory;
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    private Context mContext;
    // 分类列表适配器
    private GongWenZiLiuChengFenLeiListAdapter fenLeiListAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param args arguments for the fragment.
     * @return A new instance of fragment
     */
    public static GongWenZiLiuChengFragment newInstance(Bundle args) {
        // The arguments are required, because createView reads them without a null check.
        GongWenZiLiuChengFragment fragment = new GongWenZiLiuChengFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Runs before createView; the context captured here is passed to the adapter.
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        ArrayList<LiuChengCategoryEntity> listData = new ArrayList<LiuChengCategoryEntity>();
        Bundle bundle = getArguments();
        // Throws NullPointerException if the fragment was created without arguments.
        String neihasnei = bundle.getString("hasneifa");
        String waihaswai = bundle.getString("haswaifa");
        String nei_names = bundle.getString("neifanames");
        String wai_name = bundle.getString("waifaname");
        // Both conditions are needed: "yes" with empty names adds nothing. Items are added
        // internal first, so the list holds zero, one or two entries.
        if (TextUtils.equals(neihasnei, "yes") && !TextUtils.isEmpty(nei_names)) {
            LiuChengCategoryEntity item = new LiuChengCategoryEntity();
            item.setIcon(R.drawable.icon_gongwen_ziliucheng_neizhuan);
            item.setName("内部转文");
            // Codes 0 and 1 are the values switched on in the click listener.
            item.setCode(0);
            listData.add(item);
        }
        if (TextUtils.equals(waihaswai, "yes") && !TextUtils.isEmpty(wai_name)) {
            LiuChengCategoryEntity item2 = new LiuChengCategoryEntity();
            item2.setIcon(R.drawable.icon_gongwen_ziliucheng_waifa);
            item2.setName("外发");
            item2.setCode(1);
            listData.add(item2);
        }
        // The adapter must exist before initRecycleView attaches it and sets the listener.
        fenLeiListAdapter = new GongWenZiLiuChengFenLeiListAdapter(mContext, listData);
        initRecycleView();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_ziliucheng;
    }

    private void initRecycleView() {
        recyclerViewLiuchengCategory.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewLiuchengCategory.setAdapter(fenLeiListAdapter);
        fenLeiListAdapter.setOnItemClickLitener(new GongWenZiLiuChengFenLeiListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, BaseEntity entity, int pos) {
                // Any code other than 0 or 1 is ignored.
                int code = entity.getCode();
                switch (code) {
                    case 0:
                        gotoNeiBuZhuanWen();
                        break;
                    case 1:
                        gotoWaiFa();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, BaseEntity entity, int position) {

            }
        });
    }

    //转内部转文
    private void gotoNeiBuZhuanWen() {
        GongWenNeiBuZhuanWenFragment neibuzhuanwen = GongWenNeiBuZhuanWenFragment.getInstance();
        // Hands the same bundle instance to the child, so it sees every key this fragment
        // received.
        Bundle mBundle = getArguments();
        String title = "内部转文";
        addFragmentToStack(title, mBundle, neibuzhuanwen);
    }

    //go外发
    private void gotoWaiFa() {
        GongWenWaiFaFragment waiFaFragment = GongWenWaiFaFragment.getInstance();
        Bundle mBundle = getArguments();
        String title = "外发";
        addFragmentToStack(title, mBundle, waiFaFragment);
    }

    //将fragment添加到回退栈中
    private void addFragmentToStack(String title, Bundle mBundle, Fragment fragment) {
        // Arguments are set before the transaction so the child can read them when it is created.
        fragment.setArguments(mBundle);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Slide in from the right on enter, and fade out what is underneath; pressing back
        // reverses the effect.
        ft.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_alpha_exit, R.anim.fragment_alpha_enter, R.anim.fragment_slide_right_exit);
        // Uses add rather than replace, so this fragment stays alive underneath; both children
        // share the tag "neizhuan".
        ft.add(R.id.fragment_gongwen_ziliucheng_content, fragment, "neizhuan");
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Adding to the back stack lets the back key pop the child and reveal this grid again.
        ft.addToBackStack(null);
        // Allows committing after the activity saved its state, at the cost that the transaction
        // may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
