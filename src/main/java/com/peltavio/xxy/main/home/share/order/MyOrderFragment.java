package com.peltavio.xxy.main.home.share.order;

import com.peltavio.xxy.base.BaseFragment;

/**
 * Fragment that gives BaseFragment layout id 0 and leaves initData and listener empty.
 */
public class MyOrderFragment extends BaseFragment {
  @Override
  public int getLayId() {
    return 0;
  }

  @Override
  public void initData() {

  }

  @Override
  protected void listener() {

  }
}
