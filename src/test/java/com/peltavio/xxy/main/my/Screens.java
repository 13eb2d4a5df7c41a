package com.peltavio.xxy.main.my;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltavio.xxy.AppTestBase;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Reads the my tab's paged lists: the page showing in a ViewPager and the rows of a list. */
final class Screens {

    private Screens() {
    }

    /** The view of the fragment showing in the activity's ViewPager. */
    static View page(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        Object item = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((Fragment) item).getView();
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        AppTestBase.layout(list, 1080, 20000);
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Each row's visible texts, as AppTestBase.texts reads them. */
    static List<String> rows(View root, int listId) {
        RecyclerView list = list(root, listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            out.add(holder == null ? "?" : AppTestBase.texts(holder.itemView));
        }
        return out;
    }

    static View row(View root, int listId, int position) {
        return list(root, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drops the seeded orders, so a test sees only the orders it makes. */
    static void noOrders(com.peltavio.xxy.server.StandInServer server) {
        com.google.gson.JsonArray orders = server.list("orders");
        while (orders.size() > 0) {
            orders.remove(0);
        }
    }

    /** The stored item of a stand-in list whose key has this value. */
    static com.google.gson.JsonObject item(com.peltavio.xxy.server.StandInServer server, String list, String key, String value) {
        for (com.google.gson.JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static FragmentActivity host(View view) {
        return (FragmentActivity) view.getContext();
    }
}
