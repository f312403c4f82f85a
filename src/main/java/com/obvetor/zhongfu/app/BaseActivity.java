package com.obvetor.zhongfu.app;

import com.obvetor.base.app.AbsBaseActivity;

/**
 * 无标题栏的activity基类
 */
public abstract class BaseActivity extends AbsBaseActivity {

}
