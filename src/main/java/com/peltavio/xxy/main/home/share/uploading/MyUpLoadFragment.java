package com.peltavio.xxy.main.home.share.uploading;

import com.peltavio.xxy.base.BaseFragment;

/**
 * Fragment that gives BaseFragment layout id 0 and leaves both initData and listener empty.
 */
public class MyUpLoadFragment extends BaseFragment {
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
