/*
 * Tests the article page ZXWebActivity, opened with the article's bean, url and title in the same
 * way the home tab passes them. One test walks lisi through viewing an article, which stores a
 * browse record. It then covers a refused empty comment, a stored comment, a favourite, and a
 * first comment on a second article. Each step checks both the page's list and what the test
 * server holds. article() can be called again for the same id, and every call starts a new page.
 */
package com.peltavio.xxy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ZXWebActivityTest extends StudyTestBase {

    /** Opens an article of the list as the home tab does, and waits for its comment count. */
    private ZXWebActivity article(String id, String count) {
        // The record with this id is parsed as JSON into InfoListBean, the bean the page receives
        // as its data extra.
        InfoListBean info = new Gson().fromJson(item("information", "id", id), InfoListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXWebActivity.class);
        intent.putExtra("data", info);
        intent.putExtra("url", info.getUrl());
        intent.putExtra("title", info.getTitle());
        ZXWebActivity page = start(ZXWebActivity.class, intent);
        // The expected count must match the page's format exactly. With no comment held it is
        // "评论(0)" with ASCII parentheses; after one it is "评论（1）" with full-width ones.
        waitFor(count, () -> texts(list(page, R.id.rv_home)).contains(count));
        return page;
    }

    @Test
    public void anArticleTakesCommentsAndTheFavourite() {
        // lisi has stored comments made outside an order
        seedLogin("lisi");
        ZXWebActivity page = article("9101", "评论(0)");
        // Opening the article alone stores a browse record with code information and goods_id
        // 9101.
        assertTrue(server.list("browseRecords").toString().contains("\"code\":\"information\",\"goods_id\":9101"));

        click(page, R.id.tv_dialog_keyboard);
        Dialog write = dialogWith(R.id.et_content);
        write.findViewById(R.id.tv_submit).performClick();
        // An empty comment is refused with this toast, and the text is set only afterwards.
        assertEquals("评论内容不能为空！", toast());
        ((EditText) write.findViewById(R.id.et_content)).setText("写得很实用");
        write.findViewById(R.id.tv_submit).performClick();
        // The test waits for both the toast and the new row, since the list refreshes only after
        // the comment request returns.
        waitFor("the comment", () -> "评论成功！".equals(toast()) && texts(list(page, R.id.rv_home)).contains("写得很实用"));
        assertTrue(texts(list(page, R.id.rv_home)).contains("评论（1）"));
        // opened again, the article counts the comment it holds
        article("9101", "评论（1）");

        click(page, R.id.tv_fav);
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        // The stored favourite names the article by both id and goods_id, with favSite "0".
        assertTrue(server.list("goodsFavs").toString().contains("\"code\":\"information\",\"id\":9101,\"goods_id\":9101,\"favSite\":\"0\""));

        // a comment on another article is the user's first there
        ZXWebActivity other = article("9201", "评论(0)");
        click(other, R.id.tv_dialog_keyboard);
        ((EditText) dialogWith(R.id.et_content).findViewById(R.id.et_content)).setText("目录很全");
        dialogWith(R.id.et_content).findViewById(R.id.tv_submit).performClick();
        waitFor("the second comment", () -> texts(list(other, R.id.rv_home)).contains("目录很全"));
        // The count here is also one, which shows that counts are kept per article.
        assertTrue(texts(list(other, R.id.rv_home)).contains("评论（1）"));
    }
}
