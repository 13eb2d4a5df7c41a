package com.peltavio.xxy.main.home.share.detail;

import com.peltavio.xxy.base.BaseActivity;

/**
 * Activity that gives BaseActivity layout id 0 and an empty initData.
 */
public class ShareDetailActivity extends BaseActivity {
  @Override
  public int getLayId() {
    return 0;
  }

  @Override
  public void initData() {

  }
}
