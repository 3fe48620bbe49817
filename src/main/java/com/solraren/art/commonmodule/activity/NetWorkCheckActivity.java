/*
 * Runs a short network diagnosis and writes the results as growing text. It appends the connection
 * type and, for state 0, the carrier. It then calls a check-system endpoint while a round progress
 * bar ticks up one step every 500 ms. When the request succeeds or fails, the tick chain restarts
 * at 10 ms, so the bar quickly runs to 100. Bus events with code 135 append a message and code 104
 * restarts the server check. Bus registration in setLayout pairs with unregistration in onDestroy,
 * which also disposes the request and stops the ticks.
 */
package com.solraren.art.commonmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.EventConstant;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.NetUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.vpn.sangfor.SangForVpnManager;
import com.solraren.vpn.topsec.TopSecVpnManager;
import com.solraren.widget.RoundProgressBar;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;

public class NetWorkCheckActivity extends BaseActivity {
    @BindView(R.id.tv_network_check_result)
    TextView mCheckResult;
    @BindView(R.id.topTextView)
    TextView mActionbarTitle;
    @BindView(R.id.pb_network_check)
    RoundProgressBar progressBar;
    /**
     * Created while the activity is constructed, so pbRunnable runs on the main looper, where the
     * progress bar may be updated.
     */
    private final Handler progressHandler = new Handler();
    /**
     * Kept so onDestroy can cancel the pending request, after which its callbacks no longer touch
     * the views.
     */
    private Disposable checkDisposable;

    @Override
    public void initializeBefore() {

    }

    @Override
    public int setLayout() {
        // Undone in onDestroy; without that the bus would keep a reference to the finished
        // activity.
        BusProvider.getInstance().register(this);
        return R.layout.activity_net_work_check;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mActionbarTitle.setText(R.string.text_back);
        // Progress starts at 2 and is raised to 6 once the network type is known; from there
        // pbRunnable adds 1 per tick.
        progressBar.setProgress(2);
    }

    @Override
    public void initializeAfter() {
        mCheckResult.append("当前网络环境：");
        int netWorkState = NetUtil.getNetWorkState(this);
        // Any state other than 1 gets the mobile label, but the carrier line below is added only
        // for state 0.
        mCheckResult.append(netWorkState == 1 ? "WIFI网络" : "移动网络");
        progressBar.setProgress(6);
        if (netWorkState == 0) {
            mCheckResult.append("\n当前运营商：" + Utils.getOperator(this));
        }
        checkOaServerEnable();
    }

    @Subscribe
    public void vpnCheck(EventConstant eventConstant) {
        if (eventConstant.getEventcode() == 135) {
            // Bus events may be posted from any thread, so the text update is moved to the UI
            // thread.
            runOnUiThread(() -> {
                Bundle mBundle = eventConstant.getmBundle();
                String msg = mBundle.getString("msg");
                mCheckResult.append("\n" + msg);
            });
        } else if (eventConstant.getEventcode() == 104) {
            // Code 104 starts a fresh server check, which appends another result heading to the
            // text.
            runOnUiThread(this::checkOaServerEnable);
        }
    }

    private void checkOaServerEnable() {
        mCheckResult.append("\n检测OA应用服务器连通性：");
        // The slow tick starts before the request so the bar moves while it waits; for example, a
        // 3 s response lifts the bar from 6 to about 12.
        progressHandler.postDelayed(pbRunnable, updatePbMill);
        checkDisposable = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .checksystem()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseEntity -> {
                    // Removing the pending tick before reposting at 10 ms keeps a single tick
                    // chain; from 12, the remaining 88 steps take about 0.9 s.
                    progressHandler.removeCallbacks(pbRunnable);
                    updatePbMill = 10;
                    overProgressBar();
                }, throwable -> {
                    progressHandler.removeCallbacks(pbRunnable);
                    // The error is cast to ApiException, so the transformer chain must deliver
                    // errors as that type; its display message and code are shown together.
                    ApiException exception = (ApiException) throwable;
                    mCheckResult.append("\nOA服务器连接异常:" + exception.getDisplayMessage() + exception.getCode());
                    mCheckResult.append("\n请联系当地网络运营商或咨询售后维护人员");
                    updatePbMill = 10;
                    overProgressBar();
                });
    }

    public void overProgressBar() {
        progressHandler.postDelayed(pbRunnable, updatePbMill);
    }

    /**
     * Delay between ticks in milliseconds. It is read on every repost, so a change applies to the
     * next scheduled tick.
     */
    private int updatePbMill = 500;//多少毫秒更新一次progress
    private final Runnable pbRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(progressBar.getProgress() + 1);
            // Stops once the bar is full.
            if (progressBar.getProgress() < 100) progressHandler.postDelayed(this, updatePbMill);
        }
    };


    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.relativeLayout_actionbar_back) {
            windowBack();
        }
    }


    //专门针对VPN认证的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both arguments of each comparison are literals, so the first test is false and the
        // second true, and every result goes to grantStartVpnService regardless of requestCode.
        if (TextUtils.equals("topsec", "sangfor")) {
            if (requestCode == 1) {
                SangForVpnManager.getInstance().onActivityResult(requestCode, resultCode);
            }
        } else if (TextUtils.equals("topsec", "topsec")) {
            TopSecVpnManager.getInstance(this).grantStartVpnService(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Disposing the request and removing pending ticks stop work that would otherwise update
        // the views of the destroyed activity.
        if (checkDisposable != null) checkDisposable.dispose();
        progressHandler.removeCallbacks(pbRunnable);
    }


}
