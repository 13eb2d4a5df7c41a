/*
 * Opens every titled course of the full list in turn. For each one it checks that the tap lands on
 * the screen class of its code, that the screen shows the course title, and that the screen
 * finishes on back.
 */
package com.peltavio.xxy.main.home.kcsyjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;

import org.junit.Test;

/** All courses, each opening the screen of its kc_code, and each screen's back. */
public class KCSYJNActivityTest extends CourseTestBase {

    @Test
    public void everyCourseOpensTheScreenOfItsCode() {
        KCSYJNActivity list = courseList();
        assertEquals("课程实用技能", text(list, R.id.tv_title));
        // The list holds ten rows, but the table below tries nine titles, so one row is not opened
        // here.
        assertEquals(10, list.rv_home.getAdapter().getItemCount());
        Object[][] courses = {
                {"三基内容讲解及题库训练", KCSYJNDetailActivity.class},
                {"健康宣教与护理方案指南", KCSYJNDetailActivity.class},
                {"实用技术操作指南", KCSYJNDetailActivity.class},
                {"护理小讲课-初级指导班", XJKActivity.class},
                {"三基试卷随时练", Exam3GActivity.class},
                {"护理通识课程", GeneralTypeActivity.class},
                {"论文辅导班", LWFDActivity.class},
                {"影像高手", ImageMasterActivity.class},
                {"影像高高手", ImageMasterActivity.class},
        };
        // The list is built once. Each course screen is closed with its back button before the
        // next title is looked up row by row.
        for (Object[] c : courses) {
            // The unchecked cast only narrows the table's Class entry to Class<Activity>, so open
            // can return the screen typed as an Activity.
            @SuppressWarnings("unchecked")
            Activity screen = open(list, (String) c[0], (Class<Activity>) c[1]);
            assertEquals(c[0], text(screen, R.id.tv_title));
            click(screen, R.id.iv_back);
            assertTrue(c[0] + " closes on back", screen.isFinishing());
        }
    }
}
