/*
 * Broadcast receiver that shows a long toast with the incoming intent's action and data string,
 * and takes no other action on the broadcast.
 */
package com.solraren.vpn.topsec;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 状态检测的广播
 */
public class VpnStateQuery extends BroadcastReceiver {
    @SuppressLint("ShowToast")
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,"ACTION:"+intent.getAction()+"DATA:"+intent.getDataString(),Toast.LENGTH_LONG).show();
    }
}
