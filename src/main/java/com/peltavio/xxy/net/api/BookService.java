/*
 * Retrofit interface that declares POST endpoints for books and electronic textbooks, course
 * papers and chapters, supervision, activities, live rooms and event tracking. Every method sends
 * a caller-built Map as the request body and returns an RxJava Observable of CheckVerifyCodeBean,
 * so all responses share one wrapper type that callers unpack themselves. With Retrofit's RxJava
 * adapter, no request is sent until the returned Observable is subscribed. Each subscription
 * issues its own request, so subscribing twice sends the call twice.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BookService {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it; for example, a base ending in /api/ resolves this call to
     * /api/eight/appOneEight.
     */
    @POST("eight/appOneEight")
    Observable<CheckVerifyCodeBean> appOneEight(@Body Map<String, Object> map);

    @POST("eight/videoTwoEight")
    Observable<CheckVerifyCodeBean> videoTwoEight(@Body Map<String, Object> map);

    @POST("eight/appTwoEight")
    Observable<CheckVerifyCodeBean> appTwoEight(@Body Map<String, Object> map);


    @POST("eight/appThreeEight")
    Observable<CheckVerifyCodeBean> appThreeEight(@Body Map<String, Object> map);

    @POST("eight/coursewareTwoEight")
    Observable<CheckVerifyCodeBean> courseWareTwoEight(@Body Map<String, Object> map);

    @POST("eight/coursewareThreeEight")
    Observable<CheckVerifyCodeBean> courseWareThreeEight(@Body Map<String, Object> map);


    @POST("eight/videoThreeEight")
    Observable<CheckVerifyCodeBean> videoThreeEight(@Body Map<String, Object> map);

    @POST("eight/videoTwoDemo2")
    Observable<CheckVerifyCodeBean> videoTwoDemo2(@Body Map<String, Object> map);

    //根据班级信息获取用户信息
    @POST("kcsyjn/userInfo/kcsyCommonInfo")
    Observable<CheckVerifyCodeBean> kcsyCommonInfo(@Body Map<String, Object> map);

    //获取班级名称和任课老师
    @POST("kcsyjn/getKcsyjnBySubject")
    Observable<CheckVerifyCodeBean> getKcsyjnBySubject(@Body Map<String, Object> map);

    //根据课程id获取章节
    @POST("kcsyjn/getChaptersByKcId")
    Observable<CheckVerifyCodeBean> getChaptersByKcId(@Body Map<String, Object> map);

    //get OrderPaper
    @POST("kcsyjn/sj/getOrderPaper")
    Observable<CheckVerifyCodeBean> getOrderPaper(@Body Map<String, Object> map);

    //getBuyPaperDetail
    @POST("kcsyjn/sj/getBuyPaperDetail")
    Observable<CheckVerifyCodeBean> getBuyPaperDetail(@Body Map<String, Object> map);

    /**
     * Like the kcsyjn calls above, these two send an untyped map, so the keys the server needs are
     * fixed only by the code that builds each map.
     */
    @POST("kcsyjn/kcsySkillDetail")
    Observable<CheckVerifyCodeBean> kcsySkillDetail(@Body Map<String, Object> map);

    @POST("kcsyjn/kcsySkillList")
    Observable<CheckVerifyCodeBean> kcsySkillList(@Body Map<String, Object> map);

    //获取电子教材顶级分类信息
    @POST("kcsyjn/kcBook/getBookDepartment")
    Observable<CheckVerifyCodeBean> getBookDepartment(@Body Map<String, Object> map);

    //获取电子教材展示列表
    @POST("kcsyjn/kcBook/getAllBookList")
    Observable<CheckVerifyCodeBean> getAllBookList(@Body Map<String, Object> map);

    //获取某个电子教材下分类列表
    @POST("kcsyjn/kcBook/getShowBookList")
    Observable<CheckVerifyCodeBean> getShowBookList(@Body Map<String, Object> map);

    //获取热门电子教材列表
    @POST("kcsyjn/kcBook/getHotBookList")
    Observable<CheckVerifyCodeBean> getHotBookList(@Body Map<String, Object> map);

    //获取电子教材目录
    @POST("kcsyjn/kcBook/chapter")
    Observable<CheckVerifyCodeBean> chapter(@Body Map<String, Object> map);

    //获取历史电子教材
    @POST("kcsyjn/kcBook/getHistoryBook")
    Observable<CheckVerifyCodeBean> getHistoryBook(@Body Map<String, Object> map);

    //保存历史电子教材
    @POST("kcsyjn/kcBook/updateHistoryBook")
    Observable<CheckVerifyCodeBean> updateHistoryBook(@Body Map<String, Object> map);

    //根据章节查询信息接口
    @POST("kcsyjn/kcBook/section")
    Observable<CheckVerifyCodeBean> section(@Body Map<String, Object> map);

    /**
     * Retrofit rejects a null map with an IllegalArgumentException instead of sending an empty
     * body. This holds for every method in this interface.
     */
    @POST("kcsyjn/kcBook/seek")
    Observable<CheckVerifyCodeBean> seek(@Body Map<String, Object> map);

    //saveSeek
    @POST("kcsyjn/kcBook/saveSeek")
    Observable<CheckVerifyCodeBean> saveSeek(@Body Map<String, Object> map);

    //获取三元九基
    @POST("kcsyjn/sj/getTripleBaseList")
    Observable<CheckVerifyCodeBean> getTripleBaseList(@Body Map<String, Object> map);

    //获取活动
    @POST("activity/getActivity")
    Observable<CheckVerifyCodeBean> getActivity(@Body Map<String, Object> map);

    //获取三元九基详情
    @POST("kcsyjn/sj/getBuyPaperDetailDepartment")
    Observable<CheckVerifyCodeBean> getBuyPaperDetailDepartment(@Body Map<String, Object> map);

    /**
     * The supervision calls also return the shared wrapper. A missing or misspelled key in the map
     * is not caught here and shows up only in the server's reply.
     */
    @POST("supervision/getYXPayDetail")
    Observable<CheckVerifyCodeBean> getYXPayDetail(@Body Map<String, Object> map);

    @POST("supervision/getIsKcVip")
    Observable<CheckVerifyCodeBean> getIsKcVip(@Body Map<String, Object> map);

    @POST("supervision/getVideoById")
    Observable<CheckVerifyCodeBean> getVideoById(@Body Map<String, Object> map);

    /**
     * Failures of any of these calls, including responses that cannot be converted into
     * CheckVerifyCodeBean, reach the subscriber through onError.
     */
    @POST("supervision/getVideoAce")
    Observable<CheckVerifyCodeBean> getVideoAce(@Body Map<String, Object> map);

    //获取督学列表
    @POST("supervision/getSupervisionList")
    Observable<CheckVerifyCodeBean> getSupervisionList(@Body Map<String, Object> map);

    //获取书目的章节列表
    @POST("supervision/getBookChapter")
    Observable<CheckVerifyCodeBean> getBookChapter(@Body Map<String, Object> map);

    //saveDiscountByOrder
    @POST("activity/saveDiscountByOrder")
    Observable<CheckVerifyCodeBean> saveDiscountByOrder(@Body Map<String, Object> map);

    //获取电子书历史
    @POST("ebook/getHistory")
    Observable<CheckVerifyCodeBean> getHistory(@Body Map<String, Object> map);

    //generateLiveRtmToken
    @POST("kcsyjn/live/generateLiveRtmToken")
    Observable<CheckVerifyCodeBean> generateLiveRtmToken(@Body Map<String, Object> map);

    //getIndexLiveRoom 直播间试听列表
    @POST("kcsyjn/live/getIndexLiveRoom")
    Observable<CheckVerifyCodeBean> getIndexLiveRoom(@Body Map<String, Object> map);

    //getLiveRoomDetail 直播间房间详情
    @POST("kcsyjn/live/getLiveRoomDetail")
    Observable<CheckVerifyCodeBean> getLiveRoomDetail(@Body Map<String, Object> map);

    //updateLiveSubScript 直播间预约
    @POST("kcsyjn/live/updateLiveSubScript")
    Observable<CheckVerifyCodeBean> updateLiveSubScript(@Body Map<String, Object> map);

    /**
     * @describe 添加埋点 APP端
     */
    @POST("buriedPoint/addBuriedPoint")
    Observable<CheckVerifyCodeBean> addBuriedPoint(@Body Map<String, Object> map);

    /**
     * @describe knowXxy
     */
    @POST("version/knowXxy")
    Observable<CheckVerifyCodeBean> knowXxy(@Body Map<String, Object> map);

    //全书章节
    @POST("kcsyjn/kcBook/allChapter")
    Observable<CheckVerifyCodeBean> allChapter(@Body Map<String, Object> map);
}
