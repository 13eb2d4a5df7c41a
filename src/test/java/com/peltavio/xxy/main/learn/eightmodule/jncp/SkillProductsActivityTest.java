/*
 * Tests the clinical-assistant page opened from the learn grid. It waits for the tool rows and
 * checks that tapping a tool starts the web page with the signed-in user's credentials in its
 * link.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;

public class SkillProductsActivityTest extends StudyTestBase {

    @Test
    public void theClinicalAssistantListsItsToolsAndOpensThemSignedIn() {
        Intent intent = fromLearnGrid("临床助手");
        SkillProductsActivity page = start(SkillProductsActivity.class, intent);
        RecyclerView home = list(page, R.id.rv_home);
        waitFor("the tools", () -> texts(home).contains("诊断助手") && texts(home).contains("临床病例"));
        assertTrue(texts(home).contains("鉴别诊断"));

        row(home, "诊断助手").performClick();
        Intent tool = next(page);
        assertEquals(WebActivity.class.getName(), tool.getComponent().getClassName());
        // Only the prefix is checked, up to the user name and the start of the password parameter;
        // the password value itself is not fixed by this test.
        assertTrue(tool.getStringExtra("url"), tool.getStringExtra("url").startsWith("https://clinic-portal.example/#/diag?usr=zhangsan&pwd="));
        // The is_lczs extra marks the web page as opened from the clinical assistant.
        assertTrue(tool.getBooleanExtra("is_lczs", false));

        row(home, "临床病例").performClick();
        assertTrue(next(page).getStringExtra("url").startsWith("https://case-portal.example/#/jump?usr=zhangsan"));
    }
}
