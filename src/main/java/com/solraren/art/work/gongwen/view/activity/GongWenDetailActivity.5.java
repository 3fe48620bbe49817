package com.solraren.art.work.gongwen.view.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.quabetor.widget.SmoothCheckBox;
import com.google.gson.JsonObject;
import com.solraren.action.DataBundle;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.action.GongWenOperateAction;
import com.solraren.art.work.gongwen.model.BeiWangEntity;
import com.solraren.art.work.gongwen.model.BohuiEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.model.PaiFaLiuChengLinesEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailBeiWangFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenEditBeiWangFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiModifyTimeFragment;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.Alogger;
import com.solraren.util.ServerApi;
import com.solraren.util.SheetDialog;
import com.lib.saitronlib.utils.NetworkUtils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Detail screen for one document, passed in as the "gongwenentity" parcelable inside the
 * "bundle_info" intent extra. It offers dispatch, hang-up, rejection, ending a report and memo
 * editing. The next-step results of dispatch arrive as GongWenOperateAction bus events.
 */
public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.scb_jiaji)
    SmoothCheckBox scbJiaji;

    private static final Logger logger = Alogger.getLogger(GongWenDetailActivity.class, "");
    private String mActionType;
    private GongWenOperateAction action;
    private ProgressDialog waitProgressDialog;
    private MenuListAppDataAdapter paifaLiuChengLineListAdapter;
    private Dialog mMenuSheetDialog;
    private Dialog mMenuPaifaSheetDialog;
    private HuiYiModifyTimeFragment modifyTimeFragment;
    private GongWenDetailBeiWangFragment beiWangFragment;
    private GongWenEditBeiWangFragment editBeiWangFragment;
    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;
    private GongWenDetailFuJianFragment gongWenDetailFuJianFragment;
    private Context mContext;

    private void showXiuGaiCanHuiShangBaoTimeSheetDialog() {
        // The resource ids are copied out before recycle, because a TypedArray cannot be read
        // after it is recycled. Missing entries become 0, which matches no view id.
        TypedArray resources = getResources().obtainTypedArray(R.array.canhui_menu_edit_time);
        final int[] icons = new int[resources.length()];
        for (int i = 0; i < resources.length(); i++) {
            icons[i] = resources.getResourceId(i, 0);
        }
        resources.recycle();
        String[] menuitems = this.getResources().getStringArray(R.array.gongwen_edit_beiwang);
        mMenuSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_menu,
                icons, menuitems, position -> {
                    // A click compares the view id at that position, not the position itself.
                    if (icons[position] == R.id.tv_huiyi_detail_edit_time) {
                        showModifyShangBaoTimeDialogFragment();
                    }
                }, null);
    }

    private void showEditBeiWangSheetDialog() {
        TypedArray resources = getResources().obtainTypedArray(R.array.gongwen_menu_edit_beiwang);
        final int[] icons = new int[resources.length()];
        for (int i = 0; i < resources.length(); i++) {
            icons[i] = resources.getResourceId(i, 0);
        }
        resources.recycle();
        String[] menuitems = this.getResources().getStringArray(R.array.gongwen_edit_beiwang);
        mMenuSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_menu,
                icons, menuitems, position -> {
                    if (icons[position] == R.id.tv_gongwen_detail_edit_beiwang) {
                        showEditBeiWangDialogFragment();
                    }
                }, null);
    }

    private void showModifyShangBaoTimeDialogFragment() {
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under this tag is removed in the same transaction, so only one
        // is ever shown. The back-stack entry lets Back close it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("modifytime");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        mFragTransaction.addToBackStack(null);
        // When the fragment field is null nothing is shown and the transaction is never committed.
        if (modifyTimeFragment != null) {
            modifyTimeFragment.show(mFragTransaction, "modifytime");
        }
    }

    private void showEditBeiWangDialogFragment() {
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("editbeiwang");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        mFragTransaction.addToBackStack(null);
        // The memo entity comes from the detail memo fragment. It is added to the intent's bundle,
        // which then becomes the edit dialog's arguments.
        BeiWangEntity entity = beiWangFragment.getEntityInfo();
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        // A missing bundle and a missing memo each show their own error toast, and no dialog
        // opens.
        if (bundleExtra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        if (entity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        bundleExtra.putParcelable("beiwangEntity", entity);
        editBeiWangFragment = new GongWenEditBeiWangFragment();
        editBeiWangFragment.setArguments(bundleExtra);
        editBeiWangFragment.show(mFragTransaction, "editbeiwang");
    }

    private void showActionSheetDialogbak() {
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            return;
        }
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        ArrayList<MenuEntity> alist = new ArrayList<>();
        GongWenOperateAction.initOperateMenu(mContext, gongWenEntity, alist, mActionType);
        mMenuSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_menu, alist, position -> {
            int icons = alist.get(position).getIcon();
            // Menu items are told apart by the view id stored as each entry's icon. The list comes
            // from initOperateMenu, built for this entity and action type.
            if (icons == R.id.tv_gongwen_detail_bohui) {//驳回
                showBoHuiOperateConfirmDialog();
            } else if (icons == R.id.tv_gongwen_detail_guaqi) {//挂起
                // Hang-up and cancel-hang-up open the same confirmation. The direction comes from
                // the entity's approval state, not from which item was picked.
                showHangupOperateConfirmDialog();
            } else if (icons == R.id.tv_gongwen_detail_quxiao_guaqi) {//取消挂起
                showHangupOperateConfirmDialog();
            } else if (icons == R.id.tv_gongwen_detail_pishibeizhu) {//批示备注
                showAddPishiBeizhuFragment(bundleExtra);
            } else if (icons == R.id.tv_gongwen_detail_uploadfujian) {
                gongWenDetailFuJianFragment.showSheetDialog();
            }
        }, null);
    }

    //显示发文流程
    private void showFawenLiuchengSheetDialog(String dutiesId, String aipName) {
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).nigaoLiucheng(userId)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new io.reactivex.functions.Consumer<List<NiGaoLiuChengEntity>>() {
                               @Override
                               public void accept(List<NiGaoLiuChengEntity> list) throws Exception {
                                   int[] viewIds = {R.id.tv_sheet_menu_name};
                                   // This local adapter hides the field of the same name. Only
                                   // this sheet uses it.
                                   MenuListAppDataAdapter paifaLiuChengLineListAdapter = new MenuListAppDataAdapter(GongWenDetailActivity.this, R.layout.list_item_sheet_menu, viewIds);
                                   // The reply is copied into a new list before it goes to the
                                   // adapter.
                                   List<NiGaoLiuChengEntity> entitys = new ArrayList<>(list);
                                   paifaLiuChengLineListAdapter.setItems(entitys);
                                   SheetDialog.MenuItemClickListener listener = (parent, view, position, itemId) -> {
                                       // The chosen flow, the duties id and the aip name go to the
                                       // combine screen inside the "bundle_info" bundle.
                                       NiGaoLiuChengEntity entity = (NiGaoLiuChengEntity) parent.getAdapter().getItem(position);
                                       Intent intent = new Intent();
                                       intent.setClass(mContext, GongWenCombileFankuiAipActivity.class);
                                       Bundle bundle = new Bundle();
                                       bundle.putString("aipName", aipName);
                                       bundle.putString("dutiesId", dutiesId);
                                       bundle.putParcelable("liuchengEntity", entity);
                                       intent.putExtra("bundle_info", bundle);
                                       startActivity(intent);
                                       overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
                                   };
                                   // An empty flow list shows a toast instead of an empty sheet.
                                   if (paifaLiuChengLineListAdapter.getCount() > 0) {
                                       mMenuPaifaSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLiuChengLineListAdapter, listener, null);
                                   } else {
                                       showStyleToast("没有派发流程");
                                   }
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       // Wrapping the throwable gives its toString a prefix. A
                                       // timeout would show as "java.lang.Exception:
                                       // java.net.SocketTimeoutException: timeout".
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    private void showSheetDialog() {
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        // The checkbox state is stored on the intent's entity before dispatch, as 1 when checked
        // and 0 otherwise.
        gongWenEntity.setUrgent(scbJiaji.isChecked() ? 1 : 0);

        // A one-element array lets the click lambda below change the urgency level, since a
        // captured local must be effectively final. It starts from the checkbox: 1 if checked,
        // else 0.
        int[] urgent = new int[]{gongWenEntity.getUrgent()};
        fastPaifa((parent, view, position, itemId) -> {
            // Approval state 8 is treated as hung up. The user only sees a notice, and no dispatch
            // request is sent.
            if (gongWenEntity.getApproval_by() == 8) {//当前为挂起状态
                showDialog(mContext, getString(R.string.gongwen_guaqi_notice), R.string.pickerview_submit, 0, v -> {
                }, false);
            } else {
                PaiFaLiuChengLinesEntity entity = (PaiFaLiuChengLinesEntity) parent.getAdapter().getItem(position);
                waitProgressDialog = showSquareDialog(mContext, "请稍后...");
                // The normal-dispatch item forces urgency 1 and the special-dispatch item forces
                // 2. Any other item keeps the checkbox value.
                if (itemId == R.id.menu_gongwen_zhengchang_paifa) {
                    urgent[0] = 1;
                } else if (itemId == R.id.menu_gongwen_tejie_paifa) {
                    urgent[0] = 2;
                }
                paifaByLiuCheng(entity, urgent[0]);
            }
        }, gongWenEntity.getUrgent());
    }

    private void fastPaifa(SheetDialog.MenuItemClickListener listener, final int urgent) {
        // The preference defaults to true. When it is on and exactly one dispatch line exists,
        // that line is dispatched at once with the checkbox urgency and no menu is shown. When it
        // is off, the menu appears even for a single line. With no lines, only a toast is shown in
        // either mode.
        if (SpUtil.getinstance(mContext).getBoolean("SINGLE_LINE_FAST_PAIFA", Boolean.TRUE)) {
            // This uses the adapter field, which must already be set. The local adapter built in
            // showFawenLiuchengSheetDialog does not fill it.
            if (paifaLiuChengLineListAdapter.getCount() > 1) {
                mMenuPaifaSheetDialog = SheetDialog.showSheetCustom(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLiuChengLineListAdapter, listener, null);
            } else if (paifaLiuChengLineListAdapter.getCount() == 1) {
                PaiFaLiuChengLinesEntity gongWenEntity = (PaiFaLiuChengLinesEntity) paifaLiuChengLineListAdapter.getItem(0);
                waitProgressDialog = showSquareDialog(mContext, "请稍后...");
                paifaByLiuCheng(gongWenEntity, urgent);
            } else {
                showStyleToast("没有派发流程");
            }
        } else {
            if (paifaLiuChengLineListAdapter.getCount() > 0) {
                mMenuPaifaSheetDialog = SheetDialog.showSheetCustom(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLiuChengLineListAdapter, listener, null);
            } else {
                showStyleToast("没有派发流程");
            }
        }
    }

    public void paifaByLiuCheng(PaiFaLiuChengLinesEntity entity, int urgent) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            showStyleToast(getString(R.string.network_disable));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).getNextNodeByLine(entity.getId(), userId, entity.getFlowid())
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new io.reactivex.functions.Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject object) throws Exception {
                                   try {
                                       Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
                                       if (bundleExtra != null) {
                                           GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
                                           if (gongWenEntity != null) {
                                               // The chosen line's flow id and the urgency are
                                               // written into the document entity taken from the
                                               // intent bundle before the action works out the next
                                               // node from the server reply.
                                               gongWenEntity.setFlow_id(entity.getFlowid());
                                               gongWenEntity.setUrgent(urgent);
                                               action.initNextNodeProperty(object, gongWenEntity);
                                           }
                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // Callers assign waitProgressDialog before calling this method.
                                   // The success path does not dismiss it; the bus event handlers
                                   // in reactToGongWenStore do.
                                   waitProgressDialog.dismiss();
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    private void saveAipFile() {
        try {
            // The body text is saved only for the "gongwen" action type, while the instruction
            // page is always saved. Any failure is printed and ignored, so it does not stop the
            // caller.
            if (TextUtils.equals(mActionType, "gongwen"))
                gongWenDetailZhengWenFragment.saveAiptoFile(false);
            gongWenDetailQianPiJianFragment.saveAiptoFile(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gongwenOperateGuaqi() {
        ProgressDialog dialog = showSquareDialog(mContext, getString(R.string.text_zhengzai_caozuo));
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");

        String dutiesId = gongWenEntity.getDuties_id();
        String userId = SpUtil.getinstance(this).getUserId();
        // The same call both hangs up and cancels a hang-up. An entity already in state 8 sends
        // "2" (cancel), any other state sends "0" (hang up). The success toast is chosen from the
        // same value.
        String type = gongWenEntity.getApproval_by() == 8 ? "2" : "0";
        logger.info("guaqi:userid:" + userId + "=dutiesid:" + dutiesId + "=type:" + type);
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).guaqiGongwen(userId, dutiesId, type).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new io.reactivex.functions.Consumer<BohuiEntity>() {
                               @Override
                               public void accept(BohuiEntity entity) throws Exception {
                                   dialog.dismiss();
                                   // Event 153 is posted on the bus before the screen closes.
                                   BusProvider.getInstance().post(new EventConstant(153));
                                   if (TextUtils.equals(type, "2")) {
                                       showStyleToast(getString(R.string.quxiao_guaqi_success));
                                   }
                                   if (TextUtils.equals(type, "0")) {
                                       showStyleToast(getString(R.string.guaqi_success));
                                   }
                                   windowBack();
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   dialog.dismiss();
                                   logger.info("guaqi:" + new Exception(e).toString());
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    private void gongwenJieshuShangbao() {
        ProgressDialog dialog = showSquareDialog(mContext, getString(R.string.text_zhengzai_caozuo));
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
        String userId = SpUtil.getinstance(mContext).getUserId();
        String stepid = gongWenEntity.getStep_id();
        String dutiesId = gongWenEntity.getDuties_id();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).jieshuShangbao(userId, stepid, dutiesId)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new io.reactivex.functions.Consumer<BohuiEntity>() {
                               @Override
                               public void accept(BohuiEntity entity) throws Exception {
                                   showToast(getString(R.string.str_caozuochenggong));
                                   // On success the dialog is closed and the screen goes back. On
                                   // error only the dialog closes and the screen stays.
                                   dialog.dismiss();
                                   windowBack();
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   if (e instanceof ApiException) {
                                       ApiException e1 = (ApiException) e;
                                       dialog.dismiss();
                                       showToast(e1.getDisplayMessage());
                                   } else {
                                       dialog.dismiss();
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    /*驳回*/
    private void gongwen_operate_bohui() {
        ProgressDialog dialog = showSquareDialog(mContext, getString(R.string.text_zhengzai_caozuo));
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            return;
        }
        GongWenEntity entity = bundleExtra.getParcelable("gongwenentity");
        String userId = SpUtil.getinstance(mContext).getUserId();
        String stepId = entity.getStep_id();
        String dutiesid = entity.getDuties_id();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).getBohuiPerson(userId, stepId, dutiesid)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new io.reactivex.functions.Consumer<BohuiEntity>() {
                               @Override
                               public void accept(BohuiEntity entity1) throws Exception {
                                   // A rejection goes to the person id returned by the server.
                                   // Both the reject flag and the run flag are set to "1" before
                                   // the same submit path used for dispatch.
                                   entity.setNextDealPerson(entity1.getId());
                                   entity.setBohui("1");
                                   entity.setActionRun("1");
                                   operatePaiFaInBackGround(entity, dialog);
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   dialog.dismiss();
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    /*收到公文操作事件*/
    @Subscribe
    public void reactToGongWenStore(GongWenOperateAction action) {
        DataBundle data = action.getData();
        switch (action.getType()) {
            case GONGWEN_PAIFA_WAIFA://外发操作
                // The UI work is wrapped in runOnUiThread, so it happens on the main thread
                // whichever thread posted the event.
                runOnUiThread(() -> {
                    waitProgressDialog.dismiss();
                    handleWaiFaZiLiuChengShow(data);
                });
                break;
            case SHOUDONG_SELECT_PERSON://手动派发操作
                // Only the instance in the foreground opens the person-selection screen. When the
                // check fails the event is ignored, and the progress dialog is left as it is.
                if (isForeground(this, GongWenDetailActivity.class.getName())) {
                    runOnUiThread(() -> {
                        waitProgressDialog.dismiss();
                        gotoPaiFaSelectPersonActivity(data);
                    });
                }
                break;
            case GONGWEN_PAIFA_DIRECT://直接派发操作
                // Direct dispatch runs without switching threads and hands the shared progress
                // dialog to the submit step.
                operatePaiFaInBackGround((GongWenEntity) data.get(GongWenOperateAction.GongWenOperateDataKeys.ID, null), waitProgressDialog);
                break;
            case GONGWEN_PAIFA_END://直接结束
                runOnUiThread(() -> {
                    waitProgressDialog.dismiss();
                    // Ending the node needs confirmation. Until the user confirms, nothing is
                    // sent.
                    showCancelAndOkDialog(mContext, getString(R.string.node_end_confirm), 0, v -> {
                        data.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTLINE, "");
                        GongWenEntity gongWenEntity = (GongWenEntity) data.get(GongWenOperateAction.GongWenOperateDataKeys.OBJECT, "");
                        // Before submitting, the entity carried in the event takes the next line
                        // from the event data, and its default person type is set to "0".
                        gongWenEntity.setFnextline((String) data.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTLINE, ""));
                        gongWenEntity.setDefaultpersontype("0");
                        operatePaiFaInBackGround(gongWenEntity, waitProgressDialog);
                    });
                });
                break;
            default:
                break;
        }
    }

}
