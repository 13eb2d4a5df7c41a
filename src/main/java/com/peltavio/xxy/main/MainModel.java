/*
 * Keeps in memory the lists the presenter shows for each home and learning section. Ten of the
 * twelve setters clear the existing list and add the new items, so a list a caller already got
 * from a getter is the same object and sees the new contents. For those setters a null argument
 * leaves the old data in place. The kCSYJN and medical book setters replace the reference instead:
 * lists handed out earlier keep their old contents, and a null argument is stored and returned by
 * the next get call.
 */
package com.peltavio.xxy.main;

import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.main.home.bean.FreeBean;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.bean.ReadTextBean;
import com.peltavio.xxy.main.home.bean.TypeShareBean;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;

import java.util.ArrayList;
import java.util.List;

public class MainModel implements MainContract.Model {
    private List<BannerBean> bannerData = new ArrayList<>(); //首页轮播图

    private List<ExamBean> examBeanList = new ArrayList<>();

    //实时
    List<InfoTitleBean> titles = new ArrayList<>();
    List<InfoListBean> infoListData = new ArrayList<>();
    //免费看
    List<FreeBean> freeList  = new ArrayList<>();
    //专题练习
    List<FreeBean> medicalList  = new ArrayList<>();
    //考场实用微技能
    List<KCSYJNBean> kCSYJNBeanList = new ArrayList<>();
    //医学书籍
    List<MedicalBookBean> medBookList = new ArrayList<>();

    //首页：分享赚钱
    List<TypeShareBean> shareData = new ArrayList<>();
    List<String> textType = new ArrayList<>(); //文档分类标题
    List<ReadTextBean> textBeanData = new ArrayList<>(); //文档内容

    //直播
    List<IndexLiveRoomBean> indexLiveRoomBeanList = new ArrayList<>();

    @Override
    public void setBanner(List<BannerBean> data) {
        // A null argument is ignored, so the previously stored banners stay and can still be
        // shown.
        if(data != null){
            bannerData.clear();
            bannerData.addAll(data);
        }
    }

    @Override
    public List<BannerBean> getBanner() {
        // The live list is returned, not a copy, so any change a caller makes alters the stored
        // banners.
        return bannerData;
    }

    public List<ExamBean> getExamBeanList() {
        return examBeanList;
    }

    public void setExamBeanList(List<ExamBean> data) {
        if(data != null){
            // Clearing before adding means the stored list holds only the latest data and never
            // piles up duplicates across loads.
            examBeanList.clear();
            examBeanList.addAll(data);
        }

    }

    public List<InfoTitleBean> getTitles() {
        return titles;
    }

    public void setTitles(List<InfoTitleBean> data) {
        if(data != null){
            titles.clear();
            titles.addAll(data);
        }
    }

    public List<InfoListBean> getInfoListData() {
        return infoListData;
    }

    public void setInfoListData(List<InfoListBean> data) {
        if(data != null){
            infoListData.clear();
            infoListData.addAll(data);
        }
    }

    public List<TypeShareBean> getShareData() {
        return shareData;
    }

    public void setShareData(List<TypeShareBean> data) {
        if(data != null){
            shareData.clear();
            shareData.addAll(data);
        }
    }

    public List<String> getTextType() {
        return textType;
    }

    public void setTextType(List<String> data) {
        if(data != null){
            textType.clear();
            textType.addAll(data);
        }
    }

    public List<ReadTextBean> getTextList() {
        return textBeanData;
    }

    public void setTextList(List<ReadTextBean> data) {
        if(data != null){
            textBeanData.clear();
            textBeanData.addAll(data);
        }
    }

    public List<FreeBean> getFreeList() {
        return freeList;
    }

    public void setFreeList(List<FreeBean> data) {
        if(data != null){
            freeList.clear();
            freeList.addAll(data);
        }
    }

    /**
     * Holds the same bean type as freeList but is kept separately, so setting one never changes
     * the other.
     */
    public List<FreeBean> getMedicalList() {
        return medicalList;
    }

    public void setMedicalList(List<FreeBean> data) {
        if(data != null){
            medicalList.clear();
            medicalList.addAll(data);
        }
    }

    public List<KCSYJNBean> getkCSYJNBeanList() {
        return kCSYJNBeanList;
    }

    public void setkCSYJNBeanList(List<KCSYJNBean> kCSYJNBeanList) {
        // Swaps the reference instead of copying into it, so this list becomes the caller's own
        // object and later changes made by the caller show up here.
        this.kCSYJNBeanList = kCSYJNBeanList;
    }

    public List<MedicalBookBean> getMedBookList() {
        return medBookList;
    }

    public void setMedBookList(List<MedicalBookBean> medBookList) {
        // Works like the kCSYJN setter: it stores the reference as given, null included, with no
        // copy.
        this.medBookList = medBookList;
    }

    public List<IndexLiveRoomBean> getIndexLiveRoomBeanList() {
        return indexLiveRoomBeanList;
    }

    public void setIndexLiveRoomBeanList(List<IndexLiveRoomBean> data) {
        // Updated in place like most setters here, so a null argument keeps the previous live
        // rooms.
        if(data != null) {
            indexLiveRoomBeanList.clear();
            indexLiveRoomBeanList.addAll(data);
        }
    }

}
