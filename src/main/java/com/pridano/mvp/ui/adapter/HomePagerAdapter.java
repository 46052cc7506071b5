/*
 * Feeds a ViewPager2 with fragments from a list the caller supplies, one page per entry.
 */
package com.pridano.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentStateAdapter {
    /**
     * The caller's list is kept by reference, so its current size sets the page count.
     */
    private List<Fragment> mPostFragmentList;

    public HomePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> postFragmentList) {
        super(fragmentActivity);
        mPostFragmentList = postFragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance instead of creating one, so each position maps to the same
        // fragment object.
        return mPostFragmentList.get(position);
    }


    @Override
    public int getItemCount() {
        return mPostFragmentList.size();
    }
}
