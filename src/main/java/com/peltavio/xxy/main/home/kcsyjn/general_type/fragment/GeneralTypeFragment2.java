/*
 * Shows a course's entries as tabs and, below them, an expandable list of chapters and their items
 * for the selected tab. Selecting a tab (including the first tab added by updateView) fetches that
 * entry's chapters through BookService and refills dataTwo and the adapter. Tapping an item either
 * downloads and opens a PDF or asks the presenter to play a video, with three index fields
 * recording what is playing. currentIndex is shared by the tab listener, the click handler and the
 * request callbacks, and setNewData needs the views bound because updateView touches tab_layout.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.fragment;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.download.DownloadUtil;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypePresenter;
import com.peltavio.xxy.main.home.kcsyjn.general_type.adapter.GeneralTypeExpandAdapter;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanThree;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanTwo;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.PdfReadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralTypeFragment2 extends BaseFragment {
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.expand_list_home)
    ExpandableListView expand_list_home;
    /**
     * Position of the selected tab in dataOne; -1 until a tab is selected.
     */
    private int currentIndex = -1;
    /**
     * Tab, chapter group and child of the item now playing (the next two fields hold group and
     * child), -1 when nothing has played yet; compared against each click to tell a new item from
     * the one already playing.
     */
    private int playCurrentIndex = -1;
    private int playTwoIndex = -1;
    private int playThreeIndex = -1;
    GeneralTypePresenter mPresenter;
    private int static_type;
    KCSYJNBean model;
    List<GeneralBeanOne> dataOne = new ArrayList<>();
    List<GeneralBeanTwo> dataTwo = new ArrayList<>();
    GeneralTypeExpandAdapter generalTypeExpandAdapter;

    /**
     * Used by the system when it restores the fragment. model stays null, so nothing is shown.
     */
    public GeneralTypeFragment2() {
    }

    /**
     * For STATIC_PAY the model itself becomes the only entry, marked with isVip 1, so its tab
     * appears at once and every item is unlocked; other types start empty until setNewData
     * supplies entries.
     */
    public GeneralTypeFragment2(int static_type, KCSYJNBean model, GeneralTypePresenter mPresenter) {
        this.static_type = static_type;
        this.model = model;
        this.mPresenter = mPresenter;

        dataOne.clear();
        if (static_type == GeneralTypeActivity.STATIC_PAY) {
            GeneralBeanOne generalBeanOne = new GeneralBeanOne();
            generalBeanOne.setId(model.getId() + "");
            generalBeanOne.setIsVip(1);
            generalBeanOne.setKc_title(model.getKc_title());
            generalBeanOne.setKc_price(model.getKc_price());
            dataOne.add(generalBeanOne);
        }
    }

    /**
     * A null body is ignored and leaves the current entries and tabs as they were.
     */
    public void setNewData(List<GeneralBeanOne> body) {
        if (body != null) {
            dataOne.clear();
            dataOne.addAll(body);
            updateView();
        }
    }

    @Override
    public void initData() {
        rv_home.setVisibility(View.GONE);
        expand_list_home.setNestedScrollingEnabled(true);

        // Clearing old listeners keeps a repeated initData from registering the tab callback twice
        // and fetching each chapter list twice.
        tab_layout.clearOnTabSelectedListeners();
        expand_list_home.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.VISIBLE);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab selection records the index and loads that entry's chapters; the size
                // check skips positions with no matching entry.
                int position = tab.getPosition();
                currentIndex = position;
                if (dataOne.size() > position) {
                    getChaptersByKcId(dataOne.get(position).getId());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener is registered first so that TabLayout, which selects the first tab added,
        // sets currentIndex to 0 and starts the first fetch here, before the adapter below reads
        // dataOne.get(currentIndex).
        updateView();

        // With no entries the adapter is created without a header entry and with the empty chapter
        // list.
        if (dataOne.size() > 0) {
            generalTypeExpandAdapter = new GeneralTypeExpandAdapter(mContext, dataOne.get(currentIndex), dataTwo);
        } else {
            generalTypeExpandAdapter = new GeneralTypeExpandAdapter(mContext, null, dataTwo);
        }
        expand_list_home.setAdapter(generalTypeExpandAdapter);
    }

    /**
     * One tab per dataOne entry; the tabs of an earlier load are removed first.
     */
    public void updateView() {
        tab_layout.removeAllTabs();
        for (int i = 0; i < dataOne.size(); i++) {
            tab_layout.addTab(tab_layout.newTab().setText(dataOne.get(i).getKc_title()));
        }
    }

    @Override
    protected void listener() {
        // Toggles the group by hand and returns true so the list's default handling does not
        // toggle it a second time.
        expand_list_home.setOnGroupClickListener((expandableListView, view, i, l) -> {
            if (expand_list_home.isGroupExpanded(i)) {
                expand_list_home.collapseGroup(i);
            } else {
                expand_list_home.expandGroup(i);
            }
            return true;
        });

        expand_list_home.setOnChildClickListener((expandableListView, view, groupPosition, chilePosition, id) -> {
            if (model != null) {
                // When the selected entry is not marked isVip 1, only the first child of the first
                // group opens; for example group 0, child 1 shows the purchase prompt instead.
                if (dataOne.get(currentIndex).getIsVip() != 1 && (chilePosition != 0 || groupPosition != 0)) {
                    SlipDialog.getInstance().exitOnlyOk(mContext, "购买课程后方可开通！", null);
                } else {
                    if (TextUtils.equals("course", model.getKcFileType())) {
                        GeneralBeanThree generalBeanThree = dataTwo.get(groupPosition).getDataThreeList().get(chilePosition);
                        openPdfView(generalBeanThree.getContentName(), generalBeanThree.getContentURL());
                    } else {
                        // Playback restarts when the tapped item differs from the playing one in
                        // tab, group or child; each branch stores the new position, highlights it
                        // in the adapter and passes its URL to the presenter.
                        if (playCurrentIndex != currentIndex) {
                            //其他页签
                            playCurrentIndex = currentIndex;
                            playTwoIndex = groupPosition;
                            playThreeIndex = chilePosition;
                            GeneralBeanThree generalBeanThree = dataTwo.get(groupPosition).getDataThreeList().get(chilePosition);
                            generalTypeExpandAdapter.setNewIndex(groupPosition, chilePosition);
                            mPresenter.startPlayer(generalBeanThree.getContentURL());
                        } else {
                            if (playTwoIndex != groupPosition) {
                                //二级点了其他
                                playTwoIndex = groupPosition;
                                playThreeIndex = chilePosition;
                                GeneralBeanThree generalBeanThree = dataTwo.get(groupPosition).getDataThreeList().get(chilePosition);
                                generalTypeExpandAdapter.setNewIndex(groupPosition, chilePosition);
                                mPresenter.startPlayer(generalBeanThree.getContentURL());
                            } else if (playThreeIndex != chilePosition) {
                                //三级点了其他
                                playTwoIndex = groupPosition;
                                playThreeIndex = chilePosition;
                                GeneralBeanThree generalBeanThree = dataTwo.get(groupPosition).getDataThreeList().get(chilePosition);
                                generalTypeExpandAdapter.setNewIndex(groupPosition, chilePosition);
                                mPresenter.startPlayer(generalBeanThree.getContentURL());
                            } else {
                                // Same tab, group and child as the item already playing, so only a
                                // notice is shown.
                                SlipDialog.getInstance().exitOnlyOk(mContext, "当前视频正在播放中", null);
                            }
                        }
                    }
                }
            }
            // Returning true marks every child click as handled, including the locked and ignored
            // ones.
            return true;
        });
    }

    /**
     * Requests the chapter list for one entry with the logged-in user's ID and session id; results
     * go to dataTwo and the adapter only if that entry is still the selected tab.
     */
    public void getChaptersByKcId(String kcId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userID", loginBean.getUserID());
        maps.put("sid", loginBean.getSid());
        maps.put("kcID", kcId);
        BookReq.getInstance().getService(BookService.class)
                .getChaptersByKcId(maps)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            // Drops the response when the user has switched tabs since the
                            // request, so a slow reply cannot overwrite the newer tab's chapters.
                            if (currentIndex < 0 || currentIndex >= dataOne.size()
                                    || !TextUtils.equals(kcId, dataOne.get(currentIndex).getId())) {
                                return;
                            }
                            // The payload is written back to JSON and read as an array, each
                            // element becoming a GeneralBeanTwo group with its child items.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray array = parser.parse(json).getAsJsonArray();
                            List<GeneralBeanTwo> data = new ArrayList<>();
                            data.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    data.add(gson.fromJson(array.get(i), GeneralBeanTwo.class));
                                }
                            }
                            dataTwo.clear();
                            dataTwo.addAll(data);
                            generalTypeExpandAdapter.setNewData(dataOne.get(currentIndex), dataTwo);

                            // Video courses start the first item of the first chapter
                            // automatically, record it as playing and expand that chapter; an
                            // empty list or empty first chapter starts nothing.
                            if (TextUtils.equals("video", model.getKcFileType())
                                    && dataTwo.size() > 0 && dataTwo.get(0).getDataThreeList().size() > 0) {

                                playCurrentIndex = currentIndex;
                                playTwoIndex = 0;
                                playThreeIndex = 0;
                                mPresenter.startPlayer(dataTwo.get(playTwoIndex).getDataThreeList().get(playThreeIndex).getContentURL());
                                generalTypeExpandAdapter.setNewIndex(playTwoIndex, playThreeIndex);
                                expand_list_home.expandGroup(playTwoIndex);
                            }
                        } else if("403".equals(bean.getStatus())){//被顶出
                            // Status 403 clears the stored user info and, once the dialog is
                            // confirmed, opens LoginActivity in a new task that replaces the
                            // current one.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }else {
                            // Any other status is only logged and leaves the list unchanged.
                            Logcat.e("test", bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        // On a failed request the list is emptied, but only if the failed entry is
                        // still the selected tab.
                        if (currentIndex >= 0 && currentIndex < dataOne.size()
                                && TextUtils.equals(kcId, dataOne.get(currentIndex).getId())) {
                            dataTwo.clear();
                            generalTypeExpandAdapter.setNewData(dataOne.get(currentIndex), dataTwo);
                        }
                    }
                }));

    }

    /**
     * Downloads the file at finalSeeUrl and opens PdfReadActivity with the title and the value the
     * download callback returns as the url extra.
     */
    public void openPdfView(String title, String finalSeeUrl) {
        // When a runtime permission check is needed, the download waits for write-storage
        // permission; refusing it opens the app's settings screen and nothing is downloaded.
        if (KbPermissionUtils.needRequestPermission()) {
            //检测此刻是否已经拥有了读写手机权限
            KbPermission.with(mContext)
                    .requestCode(GeneralTypeActivity.EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callBack(new KbPermissionListener() {
                        @Override
                        public void onPermit(int requestCode, String... perms) {
                            DownloadUtil.downloadFile(title, mContext, finalSeeUrl, false, progress_int -> Logcat.e(TAG, "progress = " + progress_int), s -> {
                                Intent intent = new Intent(mContext, PdfReadActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", s);
                                mContext.nextActivity(intent, false);
                            });
                        }

                        @Override
                        public void onCancel(int requestCode, String... perms) {
                            KbPermissionUtils.goSetting(mContext);
                        }
                    }).send();
        } else {
            // Without a permission request the download runs at once and reports no progress.
            DownloadUtil.downloadFile(title, mContext, finalSeeUrl, false, null, s -> {
                Intent intent = new Intent( mContext, PdfReadActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", s);
                mContext.nextActivity(intent, false);
            });
        }
    }


    @Override
    public int getLayId() {
        // The shared layout also has rv_home, which initData hides, so only the tabs and
        // expandable list are used here.
        return R.layout.fragment_zx;
    }

}
