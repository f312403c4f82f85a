package com.obvetor.base.permission;

/**
 * 权限申请结果回调
 */
public abstract class PermissionsResultAction {

    /**
     * 所有权限都已授予
     */
    public abstract void onGranted();

    /**
     * 有权限被拒绝
     */
    public abstract void onDenied(String permission);

    /**
     * 用户曾拒绝过这些权限，需要先向用户说明
     */
    public abstract void onShouldShow(String[] permissions);
}
