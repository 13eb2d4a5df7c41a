/*
 * Supplies a ViewPager's pages from a list of fragments and a parallel list of titles. The
 * constructor copies both lists from the caller, and setNewData replaces both together. getItemId
 * and getItemPosition work as a pair so that a new list can drop or move pages, not just append
 * them. Titles are read by the same index as fragments, so both lists need the same order, and
 * getPageTitle needs at least as many titles as there are fragments.
 */
package com.peltavio.xxy.main.home.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    List<String>dataTitle=new ArrayList<>();
    public MyFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list,List<String> listTitle) {
        super(fm, behavior);
        fragmentList.clear();
        fragmentList.addAll(list);
        dataTitle.clear();
        dataTitle.addAll(listTitle);
    }


    public void setNewData(List<Fragment> list,List<String> listTitle) {
        fragmentList.clear();
        fragmentList.addAll(list);
        dataTitle.clear();
        dataTitle.addAll(listTitle);
        // The pager is told at once: a layout pass between the change and a later notice throws.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);

    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks up an existing fragment by this id. Keying on identity rather
        // than on position keeps a new fragment at an old index from being matched to the fragment
        // that used to be there.
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment still in the list reports its current index, and one no longer in it reports
        // POSITION_NONE, so the pager removes its page. Example: [A,B,C] replaced by [C,A] gives
        // C→0, A→1 and B→POSITION_NONE.
        int index = fragmentList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return dataTitle.get(position);
    }
}
