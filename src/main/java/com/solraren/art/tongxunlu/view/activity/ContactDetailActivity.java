/*
 * Runs a drill-down contact directory: a breadcrumb bar of names backed by NavigationHlvAdapter
 * sits above a stack of ContactListFragment levels, and each add() call appends one crumb and
 * pushes one level. A ContactSearchFragment lives in its own container and is also on the fragment
 * back stack. On start the activity fetches the top-level list from ServerApi.loadEnterList,
 * labels the first crumb with the first result, and opens either that result or an entity passed
 * in the intent. Clicking a crumb pops the levels above it, and typing in the search view sends
 * the text to the search fragment. Server subscriptions share one CompositeDisposable that is
 * cleared in onDestroy, and the activity is registered on the bus only between onResume and
 * onPause.
 */
package com.solraren.art.tongxunlu.view.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.tongxunlu.view.adapter.NavigationHlvAdapter;
import com.solraren.art.tongxunlu.view.fragment.ContactListFragment;
import com.solraren.art.tongxunlu.view.fragment.ContactSearchFragment;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.lib.saitronlib.view.HorizontalListView;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import retrofit2.Retrofit;

/**
 * 通讯录各层级页面
 */ public class ContactDetailActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, SearchView.OnQueryTextListener  {
    @BindView(R.id.horizontalListView_contact_address)
    HorizontalListView horizontalListViewContactAddress;//导航栏
    @BindView(R.id.frameLayout_contact_content)
    FrameLayout frameLayoutContactContent;//每一个层级开始菜单
    @BindView(R.id.frameLayout_contact_search_content)
    FrameLayout frameLayoutContactSearchContent;
    @BindView(R.id.rl_common_search)
    RelativeLayout relativeLayoutCommonSearch;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.searchView_common_search)
    SearchView searchViewCommonSearch;
    /**
     * Set to this in initializeBefore and used to reach SpUtil for the current user id in both
     * server requests.
     */
    private Context mContext;
    /**
     * Holds the crumb labels in order from the top level down; onItemClick compares crumb
     * positions against its count to decide how many list levels to pop.
     */
    private NavigationHlvAdapter navigationHlvAdapter;
    /**
     * Created once in initContactSearch and reused for every query. The query listener is only
     * registered after it is created, so it is not null when onQueryTextChange runs.
     */
    private ContactSearchFragment contactSearchFragment;
    /**
     * Collects both loadEnterList subscriptions so that onDestroy can dispose any that are still
     * pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int setLayout() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void initializeBefore() {
        mContext=this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so bus events reach this activity only while it is
        // resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Binding must come first: the lines below and every later method use the injected view
        // fields, which are null until it runs.
        ButterKnife.bind(this);
        ivActionbarLeft.setImageResource(R.drawable.icon_action_bar_left_back);
        ivActionbarRightMenu.setVisibility(View.GONE);
        topTextView.setText(R.string.text_contact_detail);
    }

    @Override
    public void initializeAfter() {
        //导航栏数据设置
        ArrayList<String> list=new ArrayList<>();
        // The bar starts empty and gets its first labels only when the server responds, so until
        // then clicks on it do nothing.
        navigationHlvAdapter=new NavigationHlvAdapter(this,list);
        horizontalListViewContactAddress.setAdapter(navigationHlvAdapter);
        horizontalListViewContactAddress.setOnItemClickListener(this);
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        ServerApi serverApi=retrofit.create(ServerApi.class);
        // Requests the top-level list for the stored user id, with the remaining arguments passed
        // as given. The result goes through the project's response and scheduler transformers
        // before either callback runs.
        Observable<ArrayList<ContactEntity>> listObservable= serverApi.loadEnterList(SpUtil.getinstance(mContext).getUserId(),"","",0).compose(ResponseTransformer.<ArrayList<ContactEntity>>handleResult()).compose(SchedulerProvider.getInstance().<ArrayList<ContactEntity>>applySchedulers());
        disposables.add(listObservable.subscribe(new Consumer<ArrayList<ContactEntity>>() {
            @Override
            public void accept(ArrayList<ContactEntity> contactEntities) throws Exception {
                // An empty result adds no crumb, opens no list and shows no message.
                if(contactEntities.size()>0){
                    ContactEntity contactEntity=contactEntities.get(0);
                    // The first crumb always carries the first server entry's name, even when the
                    // intent supplies a different entity below. add() then appends that entity's
                    // own name as a second crumb.
                    navigationHlvAdapter.add(contactEntity.getEntername());
                    Intent intent=getIntent();
                    // An entity parceled under "entity" in the "bundle_info" extra, if present,
                    // replaces the first server entry as the level to open.
                    Bundle bundle=intent.getBundleExtra("bundle_info");
                    if(bundle!=null){
                        ContactEntity contactEntity1=bundle.getParcelable("entity");
                        if(contactEntity1!=null){
                            contactEntity=contactEntity1;
                        }
                    }
                    add(contactEntity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An ApiException carries a message meant for display. Anything else is wrapped
                // and shown through toString, which prefixes java.lang.Exception to the cause's
                // own text.
                if (throwable instanceof ApiException){
                    showToast(((ApiException)throwable).getDisplayMessage());
                }else{
                    showToast(new Exception(throwable).toString());
                }
            }
        }));

        // Called right after subscribing, without waiting for the request to answer.
        initContactSearch();
    }

    /**
     * Appends the entity's name as a crumb and pushes a ContactListFragment for it, configured
     * only by its enterid and type arguments. Each level is added on top of the one below instead
     * of replacing it and gets its own back stack entry, which lets onItemClick step back one
     * level per pop.
     */
    public void add(ContactEntity contactEntity){
        navigationHlvAdapter.add(contactEntity.getEntername());
        /**
         *  获取最上层 的FragmentManager
         *  1.是存在manager里面执行的
         *  2.getFragmentManager是 V4包的,和原本的不一样
         *  3.要用里面getSupportFragmentManager包
         */
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        Fragment fragment=new ContactListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("enterid" ,contactEntity.getEnterid());
        bundle.putString("type" ,contactEntity.getType());
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout_contact_content,fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);  //设置转场效果
        fragmentTransaction.addToBackStack(null);//入栈管理 并且 name可以为空 方便后面用栈方式操作
        // commitAllowingStateLoss lets this run from the server callback even after the activity's
        // state has been saved, where commit() would throw; a transaction committed that way can
        // be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Puts the search fragment into its separate results container, which stays hidden until text
     * is typed, then hooks the search view up to this activity's query callbacks.
     */
    private void initContactSearch() {
        /**
         *  获取最上层 的FragmentManager
         *  1.是存在manager里面执行的
         *  2.getFragmentManager是 V4包的,和原本的不一样
         *  3.要用里面getSupportFragmentManager包
         */
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        contactSearchFragment=ContactSearchFragment.newInstance();
        // Empty arguments: browse mode (choice_mode 0) searching users; the search fragment reads
        // its arguments on every search and click.
        contactSearchFragment.setArguments(new Bundle());
        fragmentTransaction.add(R.id.frameLayout_contact_search_content,contactSearchFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);  //设置转场效果
        fragmentTransaction.addToBackStack(null);//入栈管理 并且 name可以为空 方便后面用栈方式操作
        // Unlike add(), this uses plain commit(), which throws if the activity's state has already
        // been saved.
        fragmentTransaction.commit();
        ivActionbarRightMenu.setVisibility(View.GONE);
        searchViewCommonSearch.setOnQueryTextListener(this);
    }

    /**
     * ContactDetailActivity_ViewBinding routes clicks on both views here, and the branch is chosen
     * by the clicked view's id.
     */
    @OnClick({  R.id.relativeLayout_actionbar_back, R.id.rl_common_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back://返回按钮
                switchSearchBox();
                break;
            case R.id.rl_common_search://搜素按钮
                showSearchContact();
                break;
            default:
        }
    }

    /**
     * Shared by the action bar back button and the system back key. An open search box is closed
     * first, which restores the title and the search entry row and hides the results; only when
     * search is already closed does control fall through to windowBack().
     */
    private void switchSearchBox(){
        if(searchViewCommonSearch.getVisibility()==View.VISIBLE){
            topTextView.setVisibility(View.VISIBLE);
            searchViewCommonSearch.setVisibility(View.GONE);
            searchViewCommonSearch.onActionViewCollapsed();
            relativeLayoutCommonSearch.setVisibility(View.VISIBLE);
            frameLayoutContactSearchContent.setVisibility(View.GONE);
        }else{
            windowBack();
        }
    }

    /**
     * Swaps the title and search entry row for the expanded search view and focuses it. The
     * results container stays hidden until onQueryTextChange receives non-empty text.
     */
    private void showSearchContact() {//点击搜索按钮
        topTextView.setVisibility(View.GONE);
        relativeLayoutCommonSearch.setVisibility(View.GONE);
        searchViewCommonSearch.onActionViewExpanded();
        searchViewCommonSearch.setVisibility(View.VISIBLE);
        searchViewCommonSearch.setFocusableInTouchMode(true);
        searchViewCommonSearch.requestFocus();
    }

    /**
     * Slides the view up by 100 pixels over 500 ms by writing each animated value into
     * translationY, and the view keeps the final offset of -100 afterwards.
     */
    public void verticalRun(final View view) {
        //添加了一个纵向平移动画
        ValueAnimator animator = ValueAnimator.ofFloat(0, -100);
        animator.setTarget(view);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NavigationHlvAdapter adapter= (NavigationHlvAdapter) adapterView.getAdapter();
        if(adapter.getCount()>1){//因为自己写的导航栏一开始都是有个通讯录,所有要大于1.依靠if条件进行操作
            if(position==0){//点击通讯录操作
                // Because the condition is position <= i, index 0 is removed too, so the bar is
                // emptied. Every list level is popped (the search fragment, at the bottom of the
                // stack, stays), then show() adds back a single crumb with the first level.
                for(int i=adapter.getCount()-1;position<=i;i--){
                    adapter.removePosition(i);
                    if(getSupportFragmentManager().getBackStackEntryCount()>1){
                        getSupportFragmentManager().popBackStackImmediate();
                    }
                }
                // show() fetches the top-level list again instead of reusing the removed crumb, so
                // the bar stays empty until the server answers, and stays empty if the answer is
                // an empty list.
                show();
            }else if(position!=adapter.getCount()-1){//点击恰好最后一个不操作
                /**
                 * 从最后一个开始移除 ,一直往前移除数据,用到点击了那一个循环就停止,因为 点击哪一个就要第几个显示在最上面
                 */
                // One list level is popped per removed crumb. The count check always leaves at
                // least one entry (the search fragment) on the stack.
                for(int i=adapter.getCount()-1;position<i;i--){
                    // With crumbs [A, B, C, D] and B (position 1) clicked, i runs 3 then 2, so D
                    // and C are removed and two list levels are popped, leaving B's list on top.
                    adapter.removePosition(i);
                    if(getSupportFragmentManager().getBackStackEntryCount()>1){//判断栈的长度
                        getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            }

        }
    }

    /**
     * Repeats the initial request but opens only the first server entry and ignores any entity
     * from the intent. Its crumb comes through add() alone, so the bar ends up with one crumb over
     * one list level.
     */
    private void show(){
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        ServerApi serverApi=retrofit.create(ServerApi.class);
        Observable<ArrayList<ContactEntity>> listObservable= serverApi.loadEnterList(SpUtil.getinstance(mContext).getUserId(),"","",0).compose(ResponseTransformer.<ArrayList<ContactEntity>>handleResult()).compose(SchedulerProvider.getInstance().<ArrayList<ContactEntity>>applySchedulers());
        disposables.add(listObservable.subscribe(new Consumer<ArrayList<ContactEntity>>() {
            @Override
            public void accept(ArrayList<ContactEntity> contactEntities) throws Exception {
                if(contactEntities.size()>0){
                    ContactEntity contactEntity=contactEntities.get(0);
                    add(contactEntity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ApiException){
                    showToast(((ApiException)throwable).getDisplayMessage());
                }else{
                    showToast(new Exception(throwable).toString());
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        switchSearchBox();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests here stops their callbacks from touching the adapter or
        // adding fragments after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    @Override public boolean onQueryTextChange(String newText) {
            // Each non-empty change starts a new server search. Clearing the text leaves the
            // results container and its last results as they were.
            if(!TextUtils.isEmpty(newText)){
                frameLayoutContactSearchContent.setVisibility(View.VISIBLE);
                contactSearchFragment.searchContactFromServer(newText);
            }
        // Returning false leaves the SearchView's default handling of the change in place.
        return false;
    }

    @Override public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action; searching
        // already happens while the user types.
        return false;
    }
}
