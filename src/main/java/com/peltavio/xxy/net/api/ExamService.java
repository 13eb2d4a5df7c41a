/*
 * Describes, as Retrofit method signatures, the server calls for exams, practice records, notes,
 * wrong-answer lists, favorites, mock papers and paper fetching, so Retrofit can generate a client
 * for them. A caller builds a parameter map, calls a method, and gets an RxJava Observable that
 * emits the parsed reply. Every reply is an ExamBaseBean. Where a type argument is given, such as
 * ChapterPracticeBean, AnswerCardModel or the nested List<List<ExamDetailBean>> of getExamInfo,
 * the converter maps the payload onto that type. Where the bean is raw, the caller must read the
 * payload itself. No state is kept here, and each method stands alone.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.answercard.AnswerCardModel;
import com.peltavio.xxy.answercard.bean.AnswerListBean;
import com.peltavio.xxy.answercard.bean.NoteCollectBean;
import com.peltavio.xxy.main.learn.bean.ChapterPracticeBean;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamListBean;
import com.peltavio.xxy.main.learn.exam.examdetail.bean.ExamDetailBean;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.main.learn.practice.bean.PracticeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every method except getExamList sends its map as the request body through the Retrofit
 * converter. getExamList is a GET, so its map entries become query parameters and their values are
 * turned into strings. Retrofit throws before sending if a body is null or a query-map key or
 * value is null. Methods ending in _person call exam/, while their plain namesakes call
 * exam_practice/. analogCreatePaper and analogCreatePaper2 share one path and differ only in
 * whether the reply is parsed into SubjectNumScoreBean. No path has a leading slash, so each
 * resolves under the base URL's path rather than the host root.
 */
public interface ExamService {
    /**
     * 留言反馈
     * notice/feedback
     */
    @POST("notice/feedback")
    Observable<ExamBaseBean> feedback(@Body Map<String, Object> params);

    /**
     * vip用户是否可以进行模拟考试
     * exam/checkAppVip
     */
    @POST("exam/checkAppVip")
    Observable<ExamBaseBean> checkAppVip(@Body Map<String, Object> params);

    /**
     * appManage/chapterApi
     */
    @POST("appManage/chapterApi")
    Observable<ExamBaseBean> chapterApi(@Body Map<String, Object> params);

    /**
     * appManage/appOne
     */
    @POST("appManage/appOne")
    Observable<ExamBaseBean> appOne(@Body Map<String, Object> params);

    /**
     * appManage/appTwo
     */
    @POST("appManage/appTwo")
    Observable<ExamBaseBean> appTwo(@Body Map<String, Object> params);

    /**
     * appManage/appThree
     */
    @POST("appManage/appThree")
    Observable<ExamBaseBean> appThree(@Body Map<String, Object> params);

    /**
     * 展示即将考试信息和可以进行陪练的信息
     * exam/appCount
     */
    @POST("exam/appCount")
    Observable<ExamBaseBean<ChapterPracticeBean>> appCount(@Body Map<String, Object> params);

    /**
     * 扫码考试
     * exam/scanExam
     */
    @POST("exam/scanExam")
    Observable<ExamBaseBean> scanExam(@Body Map<String, Object> params);

    /**
     * 修改用户考生信息
     * exam/updateExamUserStatus
     */
    @POST("exam/updateExamUserStatus")
    Observable<ExamBaseBean> updateExamUserStatus(@Body Map<String, Object> params);

    /**
     * 获得所有考试
     * exam/list
     */
    @GET("exam/list")
    Observable<ExamBaseBean<ExamListBean>> getExamList(@QueryMap Map<String, Object> params);

    /**
     * 获取模拟题库
     * exam/getSimulate
     */
    @POST("exam/getSimulate")
    Observable<ExamBaseBean> getSimulate(@Body Map<String, Object> params);

    /**
     * 查询我参加过的考试
     */
    @POST("exam/examinationStatisticsJoinTest")
    Observable<ExamBaseBean> examinationStatisticsJoinTest(@Body Map<String, Object> params);

    /**
     * 查询我参加、做过的练习
     */
    @POST("exam/examinationStatisticsJoinPractice")
    Observable<ExamBaseBean> examinationStatisticsJoinPractice(@Body Map<String, Object> params);

    /**
     * 两者相加累计统计
     */
    @POST("exam/examinationStatisticsCumulative")
    Observable<ExamBaseBean> examinationStatisticsCumulative(@Body Map<String, Object> params);

    /**
     * 考试被使用的数目
     */
    @POST("exam/examinationStatisticsTested")
    Observable<ExamBaseBean> examinationStatisticsTested(@Body Map<String, Object> params);

    /**
     * 获取考试章节目录
     * kcsyjn/kcTest/chapter
     */
    @POST("kcsyjn/kcTest/chapter")
    Observable<ExamBaseBean> chapter(@Body Map<String, Object> params);

    /**
     * 获取考试题列表
     * kcsyjn/kcTest/getTestList
     */
    @POST("kcsyjn/kcTest/getTestList")
    Observable<ExamBaseBean> getTestList(@Body Map<String, Object> params);




    // ------------------------------考试模块----------------------------------------------
    /**
     * 收藏
     * /exam/collectApi
     */
    @POST("exam/collectApi")
    Observable<ExamBaseBean> collectApi(@Body Map<String, Object> params);

    /**
     * 获取做题记录
     * /exam/TestHistoryApi
     */
    @POST("exam/TestHistoryApi")
    Observable<ExamBaseBean> TestHistoryApi(@Body Map<String, Object> params);

    /**
     * 删除做题记录
     * /exam/deleteUserAnswer
     */
    @POST("exam/deleteUserAnswer")
    Observable<ExamBaseBean> deleteUserAnswer(@Body Map<String, Object> params);

    /**
     * 获取考试列表
     * /exam/examList
     */
    @POST("exam/examList")
    Observable<ExamBaseBean> examList(@Body Map<String, Object> params);

    /**
     * 获取考试卷信息
     * /exam/examInfo
     */
    @POST("exam/examInfo")
    Observable<ExamBaseBean<List<List<ExamDetailBean>>>> getExamInfo(@Body Map<String, Object> params);

    /**
     * 获取笔记信息
     * /exam/noteList
     */
    @POST("exam/noteList")
    Observable<ExamBaseBean<ErrorSubjectModel>> noteList_person(@Body Map<String, Object> params);

    /**
     * 交卷
     * /exam/submit
     */
    @POST("exam/submit")
    Observable<ExamBaseBean> submit(@Body Map<String, Object> params);

    /**
     * 提交总分和答对的数目信息
     * /exam/submitResult
     */
    @POST("exam/submitResult")
    Observable<ExamBaseBean> submitResult(@Body Map<String, Object> params);

    /**
     * 保存笔记
     * /exam/saveNote
     */
    @POST("exam/saveNote")
    Observable<ExamBaseBean> saveNote(@Body Map<String, Object> params);

    /**
     * 获取在线练习
     * /exam/onlineTest
     */
    @POST("exam/onlineTest")
    Observable<ExamBaseBean<PracticeBean>> getOnlineTest(@Body Map<String, Object> params);

    /**
     * 获取错误题目
     * /exam/errTestList
     */
    @POST("exam/errTestList")
    Observable<ExamBaseBean> errTestList_person(@Body Map<String, Object> params);

    /**
     * 删除错误记录
     * /exam/removeerrtest
     */
    @POST("exam/removeerrtest")
    Observable<ExamBaseBean> removeErrorTest_person(@Body Map<String, Object> params);

    /**
     * 获取用户笔记收藏
     * exam/geterrNoteCollect
     */
    @POST("exam/geterrNoteCollect")
    Observable<ExamBaseBean<NoteCollectBean>> getNoteCollect_person(@Body Map<String, Object> params);


    /**
     * 专题收藏
     * /exam/testCollect
     */
    @POST("exam/testCollect")
    Observable<ExamBaseBean<ErrorSubjectModel>> testCollect_person(@Body Map<String, Object> params);

    /**
     * 自动临时交卷记录时间
     *  exam/saveSimulate
     */
    @POST("exam/saveSimulate")
    Observable<ExamBaseBean> saveSimulate(@Body Map<String, Object> params);

     /**
     * 第三方登录，验证
     *  user/gpLogin
     */
    @POST("user/gpLogin")
    Observable<ExamBaseBean> gpLogin(@Body Map<String, Object> params);

    /**
     * 根据userId查看最新一条的aheadCode和员工类型
     */
    @POST("aheadSubmit/getAheadType")
    Observable<ExamBaseBean> getAheadType(@Body Map<String, Object> params);

    /**
     * 通过用户id和答题列表获取考试id和试卷id
     */
    @POST("exam/getExamAndPaperId")
    Observable<ExamBaseBean> getExamAndPaperId(@Body Map<String, Object> params);



    //(exam_practice开始)---------------------

    /**
     * /exam_practice/noteList
     * 获取笔记信息
     */
    @POST("exam_practice/noteList")
    Observable<ExamBaseBean> noteList(@Body Map<String, Object> params);

    /**
     * /exam_practice/errTestList
     * 获取错误题目
     */
    @POST("exam_practice/errTestList")
    Observable<ExamBaseBean> errTestList(@Body Map<String, Object> params);

    /**
     * /exam_practice/removeerrtest
     * 删除错误记录
     */
    @POST("exam_practice/removeerrtest")
    Observable<ExamBaseBean> removeErrorTest(@Body Map<String, Object> params);

    /**
     * /exam_practice/geterrNoteCollect
     * 获取用户笔记收藏
     */
    @POST("exam_practice/geterrNoteCollect")
    Observable<ExamBaseBean<NoteCollectBean>> getNoteCollect(@Body Map<String, Object> params);

    /**
     * /exam_practice/testCollect
     * 专题收藏
     */
    @POST("exam_practice/testCollect")
    Observable<ExamBaseBean<ErrorSubjectModel>> testCollect(@Body Map<String, Object> params);

    /**
     * /exam_practice/delete_pratice_all
     * 删除练习记录
     */
    @POST("exam_practice/delete_pratice_all")
    Observable<ExamBaseBean> delete_pratice_all(@Body Map<String, Object> params);

    /**
     * /exam_practice/record_practice_log
     * 记录用户练习记录
     */
    @POST("exam_practice/record_practice_log")
    Observable<ExamBaseBean> record_practice_log(@Body Map<String, Object> params);

    /**
     * /exam_practice/practice_Answer_LIst
     * 回顾用户自主做题记录
     */
    @POST("exam_practice/practice_Answer_LIst")
    Observable<ExamBaseBean<List<AnswerListBean>>> record_practice_AnswerList(@Body Map<String, Object> params);

    //(exam_practice结束)---------------------

    /**
     * /simulation/ytTestHistoryApi
     * 修改做题记录
     */
    @POST("simulation/ytTestHistoryApi")
    Observable<ExamBaseBean> ytTestHistoryApi(@Body Map<String, Object> params);

    //(analogExam开始)---------------------
    /**
     * /analogExam/analoglist
     */
    @POST("analogExam/analoglist")
    Observable<ExamBaseBean<SubjectNumScoreBean>> analoglist(@Body Map<String, Object> params);

    /**
     * /analogExam/analogChaper
     */
    @POST("analogExam/analogChaper")
    Observable<ExamBaseBean> analogChaper(@Body Map<String, Object> params);

    /**
     * /analogExam/analogCreatePaper
     * 模拟试卷生成
     */
    @POST("analogExam/analogCreatePaper")
    Observable<ExamBaseBean<SubjectNumScoreBean>> analogCreatePaper(@Body Map<String, Object> params);

    /**
     * /analogExam/analogCreatePaper
     * 模拟试卷生成，不解析返回数据类型
     */
    @POST("analogExam/analogCreatePaper")
    Observable<ExamBaseBean> analogCreatePaper2(@Body Map<String, Object> params);

    //(analogExam结束)---------------------


    /**
     * getquestions/paper
     * 获取试卷
     */
    @POST("getquestions/paper")
    Observable<ExamBaseBean<AnswerCardModel>> getQuestionPaper(@Body Map<String, Object> params);

    /**
     * getquestions/checkExamPwd
     * 校验密码
     *
     * @param params
     */
    @POST("getquestions/checkExamPwd")
    Observable<ExamBaseBean> checkExamPwd(@Body Map<String, Object> params);

    /**
     * 获取用户的试卷作答信息
     * getquestions/paperResult
     * @param params
     * @return
     */
    @POST("getquestions/paperResult")
    Observable<ExamBaseBean<AnswerCardModel>> paperResult(@Body Map<String, Object> params);

    /**
     * 获取试卷交卷之后获取用户所剩时间
     * getquestions/getpaperTime
     * @return
     */
    @POST("getquestions/getpaperTime")
    Observable<ExamBaseBean> getpaperTime(@Body Map<String, Object> params);
}
