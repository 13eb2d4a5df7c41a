/*
 * Robolectric tests of the home tab, built on HomeTestBase and its fake server lists: exams,
 * courses, liveRooms, banners, books, videos, information and closedReminds. A test shapes these
 * lists, opens the main screen, finds feed entries by their text and taps them. It then checks
 * which screen class was started and with which extras. Several tests change a list after the
 * first load, then reopen, refresh or tap again to check the tab follows the server's current
 * data.
 */
package com.peltavio.xxy.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.jxsc_video.JXSCVideoListActivity;
import com.peltavio.xxy.main.home.ksbd.YXZYActivity;
import com.peltavio.xxy.main.home.learn_xxy.QuickKnowXxyActivity;
import com.peltavio.xxy.main.learn.eightmodule.guid.ThesisGuidActivity;
import com.peltavio.xxy.main.learn.eightmodule.promotion.PromotionForeActivity;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.web.WebActivity;
import com.peltavio.xxy.web.ZXWebActivity;

import org.junit.Test;

/**
 * The home tab as a logged-in user sees it: its feed and what each of its entries opens.
 */
public class HomeFragmentTest extends HomeTestBase {

    @Test
    public void theFeedShowsEachSectionAndRefreshes() {
        // the card shows the user's first exam
        while (server.list("exams").size() > 0) {
            server.list("exams").remove(0);
        }
        exam(801, 2, "三基理论考试");
        course(94, "kcjn", "护理技能进阶课");
        // Added as raw JSON with the code other, so it can be shown missing from the model's
        // course list below.
        server.list("courses").add(JsonParser.parseString("{\"id\":95,\"kc_title\":\"不在首页的课\",\"kc_code\":\"other\",\"kc_price\":1.0,\"kc_sprice\":2.0,\"kc_show\":1}"));
        open();
        // The feed loads asynchronously, so the exam title is waited for before anything else is
        // read.
        waitFor("the exam card", () -> withText(home(), "三基理论考试") != null);
        // the live card shows the first room only
        TextView live = withText(home(), "护理技能直播课");
        assertNotNull(live);
        // its begin time (2026-12-17T08:00:00.000Z) in the device's time zone
        String begins = new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(1797494400000L));
        // The content line starts with the broadcast label, that time and an opening parenthesis
        // before a weekday, which is not checked.
        assertTrue(((TextView) ((View) live.getParent()).findViewById(R.id.tv_live_content)).getText().toString().startsWith("开播:" + begins + " (周"));
        assertNull(withText(home(), "急救护理公开课"));
        assertNotNull(withText(home(), "快速了解学习云"));
        assertNotNull(withText(home(), "临床助手"));
        assertNotNull(withText(home(), "更多课程"));
        // a course card: its labels and prices; codes the home tab doesn't sell are left out
        scrollToCard("护理技能进阶课");
        View card = withText(home(), "护理技能进阶课");
        // Climbs from the title view to the first ancestor holding the price view, which is the
        // whole card.
        while (card.findViewById(R.id.tv_kc_price) == null) {
            card = (View) card.getParent();
        }
        assertEquals("￥99.0", ((TextView) card.findViewById(R.id.tv_kc_price)).getText().toString());
        assertEquals("护理", ((TextView) card.findViewById(R.id.tv_label2)).getText().toString());
        // The other code is dropped from the model's list too, not just from the screen.
        assertTrue(main.getPresenter().mModel.getkCSYJNBeanList().stream().noneMatch(c -> "other".equals(c.getKc_code())));
        assertNotNull(withText(home(), "更多书籍"));
        assertNotNull(withText(home(), "医学前沿"));
        assertNotNull(withText(home(), "浏览：35"));
        // Four banners on the first load.
        assertEquals(4, main.getPresenter().mModel.getBanner().size());

        // Server changes after the first load: one new article and two banner copies, six banners
        // in all.
        server.list("information").add(JsonParser.parseString(
                "{\"id\":103,\"type\":1,\"title\":\"夜班护理要点\",\"url\":\"\",\"photo\":\"\",\"lookNum\":0}"));
        // deepCopy gives independent JsonObjects, so later edits to one entry leave the copy
        // unchanged.
        server.list("banners").add(server.list("banners").get(0).deepCopy());
        server.list("banners").add(server.list("banners").get(1).deepCopy());
        SwipeRefreshLayout refresh = home().findViewById(R.id.switch_refresh);
        // Starts a refresh by hand. The spinner is set, then the layout's private listener is
        // fetched by reflection and called, as a swipe would call it.
        refresh.setRefreshing(true);
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure, not an error.
            throw new AssertionError(e);
        }
        // The spinner is already off when onRefresh returns, before the success toast arrives.
        assertFalse(refresh.isRefreshing());
        waitFor("刷新成功", () -> "刷新成功".equals(toast()));
        assertEquals("six banners stored, five shown", 5, main.getPresenter().mModel.getBanner().size());
        waitFor("the new article", () -> withText(home(), "夜班护理要点") != null);
    }

    @Test
    public void theOldVersionOpensWithTheSession() {
        open();
        click(main, R.id.tv_change_old);
        Intent page = started(WebActivity.class);
        assertEquals("返回新版", page.getStringExtra("title"));
        // The old-version url carries the seeded user id 1001, and the session id follows sid=.
        assertTrue(page.getStringExtra("url").startsWith("https://learning.example/home.html?device=android&&from=basic&userID=1001&sid="));
    }

    @Test
    public void eachBannerCodeTakesItsPath() {
        open();
        // Banner 0 opens a web page with its title and cover code and no bottom bar extra. Banner
        // 2 sets bottom_show_type to 1. Banner 3 has no link and only toasts. Banner 1 fetches
        // live rooms first, hence the wait before reading its intent.
        tapBanner(0);
        Intent page = started(WebActivity.class);
        assertEquals("护理三基训练", page.getStringExtra("title"));
        assertEquals("SJXL", page.getStringExtra("cover_code"));
        assertFalse(page.hasExtra("bottom_show_type"));
        tapBanner(2);
        page = started(WebActivity.class);
        assertEquals("https://www.example.com/ksbd.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("bottom_show_type", 0));
        tapBanner(3);
        assertEquals("暂无链接内容！", toast());
        tapBanner(1);
        waitFor("the live room", () -> shadowOf(main).peekNextStartedActivity() != null);
        IndexLiveRoomBean room = (IndexLiveRoomBean) started(PlayEXOActivity.class).getSerializableExtra("data");
        // 41 is the id of the first seeded room, since removing it leaves 42 first in the next
        // test.
        assertEquals(41, room.getId());
    }

    @Test
    public void aBannerFetchOfLiveRoomsKeepsTheCardInStep() {
        open();
        // Dropping the first room makes 42 the first one on the next fetch.
        server.list("liveRooms").remove(0);
        tapBanner(1);
        waitFor("the live room", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(42, ((IndexLiveRoomBean) started(PlayEXOActivity.class).getSerializableExtra("data")).getId());
        advance(10);
        // the card shows the room that a tap on it opens
        assertNull(withText(home(), "护理技能直播课"));
        tap(home(), "急救护理公开课");
        assertEquals(42, ((IndexLiveRoomBean) started(PlayEXOActivity.class).getSerializableExtra("data")).getId());

        // With no rooms at all, the banner only toasts, and the card's room goes away too.
        while (server.list("liveRooms").size() > 0) {
            server.list("liveRooms").remove(0);
        }
        tapBanner(1);
        waitFor("no room", () -> "没有获取到直播信息".equals(toast()));
        advance(10);
        assertNull(withText(home(), "急救护理公开课"));
    }

    @Test
    public void theExamCardActsByTheExamStatus() {
        // the card shows the user's first exam
        while (server.list("exams").size() > 0) {
            server.list("exams").remove(0);
        }
        // Status 1 counts as not started: a toast and no screen.
        JsonObject exam = exam(811, 1, "护理操作考核");
        open();
        waitFor("the exam card", () -> withText(home(), "护理操作考核") != null);
        tap(home(), "护理操作考核");
        assertEquals("考试未开始", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // exam returns the server's own entry, so changing Status and reopening serves the new
        // value.
        exam.addProperty("Status", 2);
        open();
        waitFor("the exam card", () -> withText(home(), "护理操作考核") != null);
        tap(home(), "护理操作考核");
        Intent detail = started(ExamDetailActivity.class);
        // Status 2 opens the exam detail with card type 5.
        assertEquals("5", detail.getStringExtra("card_type"));

        exam.addProperty("Status", 3);
        open();
        waitFor("the exam card", () -> withText(home(), "护理操作考核") != null);
        tap(home(), "护理操作考核");
        // Status 3 starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theLiveCardOpensItsRoom() {
        open();
        tap(home(), "护理技能直播课");
        Intent room = started(PlayEXOActivity.class);
        assertEquals("护理技能直播课", ((IndexLiveRoomBean) room.getSerializableExtra("data")).getLive_title());
        // The live point type tags the room as opened from the live card.
        assertEquals("live", room.getStringExtra("point_type"));
    }

    @Test
    public void theKnowTheAppCardOpensItsScreen() {
        open();
        tap(home(), "快速了解学习云");
        // The know-the-app screen receives point id 23.
        assertEquals("23", started(QuickKnowXxyActivity.class).getStringExtra("point_id"));
    }

    @Test
    public void theThesisAndPromotionCardsOpenTheirScreens() {
        open();
        // Climbs from the slogan text to the ancestor holding iv_bg2. There iv_bg is the thesis
        // card and iv_bg2 the promotion card.
        View cards = withText(home(), "权威 专业 资深 高效");
        while (cards.findViewById(R.id.iv_bg2) == null) {
            cards = (View) cards.getParent();
        }
        cards.findViewById(R.id.iv_bg).performClick();
        assertEquals("lwfd", started(ThesisGuidActivity.class).getStringExtra("point_type"));
        cards.findViewById(R.id.iv_bg2).performClick();
        assertEquals("cgts", started(PromotionForeActivity.class).getStringExtra("point_type"));
    }

    @Test
    public void theWebToolsOpenAsPages() {
        open();
        // Each tool icon opens a WebActivity. Title hiding, status bar colour and url differ per
        // tool, and this url carries the user name zhangsan.
        tapIcon("医学三基");
        Intent page = started(WebActivity.class);
        assertTrue(page.getBooleanExtra("title_hide", false));
        assertEquals(R.color.color_00A0E9, page.getIntExtra("color_status_bg", 0));
        assertTrue(page.getStringExtra("url").startsWith("https://medical-data.example/#/jump?usr=zhangsan&pwd="));
        tapIcon("考试宝典");
        page = started(WebActivity.class);
        assertEquals(R.color.color_59C994, page.getIntExtra("color_status_bg", 0));
        // A url part token=& would mean an empty token value.
        assertFalse(page.getStringExtra("url").contains("token=&"));
        tapIcon("护理55项");
        page = started(WebActivity.class);
        assertFalse(page.getBooleanExtra("title_hide", true));
        // The url ends with the seeded user's id.
        assertTrue(page.getStringExtra("url").endsWith("userid=1001"));
        tapIcon("病例宝典");
        assertEquals(R.color.color_5bb8ff, started(WebActivity.class).getIntExtra("color_status_bg", 0));
    }

    @Test
    public void theClinicalAssistantOpensItsScreen() {
        open();
        tapIcon("临床助手");
        assertEquals("临床助手", started(com.peltavio.xxy.main.learn.eightmodule.jncp.SkillProductsActivity.class).getStringExtra("pointName"));
    }

    @Test
    public void eachExamCategoryIconOpensItsCategories() {
        open();
        // Each pair is the icon label and the category code that icon must pass.
        String[][] icons = {{"医学执业", "xxy_001"}, {"医学学历", "xxy_002"}, {"医疗招聘", "xxy_003"}, {"医用设备", "xxy_004"}};
        for (String[] icon : icons) {
            tapIcon(icon[0]);
            Intent categories = started(YXZYActivity.class);
            assertEquals(icon[0], categories.getStringExtra("title"));
            assertEquals(icon[1], categories.getStringExtra("ksbd_type"));
            // the first category of each shows its subjects
            View screen = org.robolectric.Robolectric.buildActivity(YXZYActivity.class, categories).setup().get().getWindow().getDecorView();
            waitFor(icon[0] + "'s subjects", () -> ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rv_right)).getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void theVideoIconsOpenTheVideoList() {
        open();
        tapIcon("医学视频");
        // The same list screen is opened with isKsb 0 for one icon and 1 for the other.
        assertEquals("0", started(com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity.class).getStringExtra("isKsb"));
        tapIcon("考点精讲");
        assertEquals("1", started(com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity.class).getStringExtra("isKsb"));
    }

    @Test
    public void theNursingSkillVideosPlayTheFirstOrSayThereAreNone() {
        open();
        tapIcon("护理技能操作");
        waitFor("the player", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = started(com.peltavio.xxy.videoplay.VideoPlayActivity.class);
        assertEquals("无菌技术", ((com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean) play.getSerializableExtra("data")).getVideoName());
        // The first video of the class plays with play type 2.
        assertEquals(2, play.getIntExtra("play_type", 0));

        // the class's videos are taken down
        for (int i = server.list("videos").size() - 1; i >= 0; i--) {
            if (server.list("videos").get(i).getAsJsonObject().get("ParentID").getAsInt() == 18872) {
                server.list("videos").remove(i);
            }
        }
        tapIcon("护理技能操作");
        waitFor("no videos", () -> "暂无相关的视频！".equals(toast()));
    }

    @Test
    public void theFeaturedPracticeIconOpensItsList() {
        open();
        tapIcon("精选实操");
        assertEquals("129", started(JXSCVideoListActivity.class).getStringExtra("point_id"));
    }

    @Test
    public void moreCoursesOpensAllCourses() {
        open();
        tap(home(), "更多课程");
        started(com.peltavio.xxy.main.home.kcsyjn.KCSYJNActivity.class);
    }

    @Test
    public void aCourseCardOpensTheScreenOfItsCode() {
        course(4, "xjk", "护理小讲课-初级指导班");
        course(91, "yxgs", "影像高手课");
        course(92, "kcsyjn", "课程实用技能包");
        course(93, "lwfdb", "论文辅导班");
        open();
        // Waits until more than three course beans are in the model before tapping.
        waitFor("the course cards", () -> main.getPresenter().mModel.getkCSYJNBeanList().size() > 3);
        tapCard("影像高手课");
        assertEquals("84", started(com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity.class).getStringExtra("point_id"));
        tapCard("课程实用技能包");
        assertEquals(com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity.STATIC_HOME,
                started(com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity.class).getIntExtra("static_type", 0));
        tapCard("论文辅导班");
        started(com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity.class);
        tapCard("护理小讲课-初级指导班");
        // Unlike the other codes, the xjk screen is waited for before it is read.
        waitFor("the course detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        started(com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity.class);
    }

    /** A book of the study area, unless one is seeded already. */
    void book() {
        // Seeds book 501 only into an empty list, so the tests work with the first book whatever
        // it is.
        if (server.list("books").size() == 0) {
            server.list("books").add(JsonParser.parseString("{\"id\":501,\"bookID\":\"501\",\"bookName\":\"护理学基础\",\"bookImg\":\"\",\"kc_price\":39.0}"));
        }
    }

    @Test
    public void moreBooksOpensAllBooks() {
        open();
        tap(home(), "更多书籍");
        // From the home tab the book list is opened with is_eight 0.
        assertEquals("0", started(com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity.class).getStringExtra("is_eight"));
    }

    @Test
    public void aBookOpensItsDetail() {
        book();
        // Name and id are read back from the server list, so a book seeded elsewhere works as
        // well.
        String name = server.list("books").get(0).getAsJsonObject().get("bookName").getAsString();
        open();
        waitFor("the books", () -> withText(home(), name) != null);
        tap(home(), name);
        waitFor("the book", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = started(com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity.class);
        assertEquals(server.list("books").get(0).getAsJsonObject().get("id").getAsString(), detail.getStringExtra("kcId"));
        assertEquals("0", detail.getStringExtra("isEight"));
    }

    @Test
    public void aNewsTabShowsItsArticles() {
        open();
        tap(home(), "医学前沿");
        // Tapping a news tab shows only its articles: one expected title appears, and one from
        // another tab is gone.
        waitFor("the articles of the tab", () -> withText(home(), "新型敷料研究进展") != null);
        assertNull(withText(home(), "护理质量管理新规解读"));
    }

    @Test
    public void anArticleOpensWhenItHasAPage() {
        open();
        // An article with a url opens ZXWebActivity with its detail point type. One without a url
        // only toasts.
        tap(home(), "护理质量管理新规解读");
        Intent article = started(ZXWebActivity.class);
        assertEquals("https://www.example.com/news/101.html", article.getStringExtra("url"));
        assertEquals("new_xwzx_hlzx", article.getStringExtra("point_type_detail"));
        tap(home(), "护士执业注册须知");
        assertEquals("暂无相关详情内容", toast());
    }

    void tapReminders() {
        View bubble = home().findViewById(R.id.ll_subscribe);
        // Sends a raw down and up touch at the same spot 50 ms apart, then runs the main looper so
        // the tap's effects happen before the caller checks.
        long t = android.os.SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneReminderShowsItsDialogAndClosingItHidesTheButton() {
        // zhaoliu has one reminder, so the tap shows its dialog. The know button closes it, hides
        // the bubble and records one closed reminder on the server.
        open("zhaoliu");
        View bubble = home().findViewById(R.id.ll_subscribe);
        waitFor("the reminder button", () -> bubble.getVisibility() == View.VISIBLE);
        tapReminders();
        waitFor("the reminder", () -> dialogWith(R.id.tv_know) != null);
        assertTrue(((TextView) dialogWith(R.id.tv_know).findViewById(R.id.tv_exam_content)).getText().toString().startsWith("三基理论考试即将在"));
        dialogWith(R.id.tv_know).findViewById(R.id.tv_know).performClick();
        waitFor("the button to go", () -> bubble.getVisibility() == View.GONE);
        assertEquals(1, server.list("closedReminds").size());
    }

    @Test
    public void severalRemindersOpenTheRemindersScreen() {
        // lisi has several reminders, so the tap opens the reminders screen at index 1 and the
        // bubble goes away.
        open("lisi");
        View bubble = home().findViewById(R.id.ll_subscribe);
        waitFor("the reminder button", () -> bubble.getVisibility() == View.VISIBLE);
        tapReminders();
        assertEquals(1, started(com.peltavio.xxy.main.my.sub_exam.SubscribeExamActivity.class).getIntExtra("index", 0));
        waitFor("the button to go", () -> bubble.getVisibility() == View.GONE);
    }

    @Test
    public void anExpiredSessionOnTheHomeTabLeadsBackToLogin() {
        open();
        // the session the home tab holds is no longer known to the server
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).loginBean.setSid("expired");
            }
        }
        tapBanner(1);
        waitFor("the expiry prompt", () -> "登录已失效，请重新登录".equals(dialogText()));
        tapOk();
        Intent login = started(com.peltavio.xxy.login.LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
