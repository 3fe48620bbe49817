package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Body of userAct: what the user did.
public class UserActRequestInfo {
    private ArrayList<ActData> actDatas;

    public UserActRequestInfo(ArrayList<ActData> actDatas) {
        this.actDatas = actDatas;
    }
}
