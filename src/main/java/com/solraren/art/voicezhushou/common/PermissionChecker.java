/*
 * Callback interface through which code asks for a runtime permission and is told the outcome.
 */
package com.solraren.art.voicezhushou.common;

/**
 * 处理器需要权限时通过它向界面申请，授予或拒绝后执行对应的回调。
 */
public interface PermissionChecker {
    void checkPermission(String permission, Runnable granted, Runnable denied);
}
