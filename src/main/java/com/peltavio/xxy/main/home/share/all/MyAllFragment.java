package com.peltavio.xxy.main.home.share.all;

import com.peltavio.xxy.base.BaseFragment;

/**
 * Fragment that gives BaseFragment layout id 0 and leaves initData and listener empty.
 */
public class MyAllFragment extends BaseFragment {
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
