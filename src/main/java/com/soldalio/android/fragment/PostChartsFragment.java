/*
 * Shows a post's charts as two tabs, using a ViewPager driven by a TabLayout. onCreateView creates
 * the two child chart fragments once, choosing their types from the post type, and hands them to a
 * fixed two-page adapter whose titles come from a string array. Selecting the second page animates
 * a line chart the first time only. A host can call updateCharts to push a newer Post into both
 * children.
 */
package com.soldalio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldalio.android.R;
import com.soldalio.android.model.bean.Post;

public class PostChartsFragment extends Fragment {

    private static final String POST_ARG = "post-arg";

    /**
     * Index 0 is the overall tab in the fragments array below.
     */
    private static final int DEFAULT_TAB = 0;

    private Post mPost;

    @BindView(R.id.chart_tabs)
    TabLayout tabLayout;

    @BindView(R.id.charts_viewpager)
    ViewPager viewPager;

    private Fragment mChartOverallFragment;
    private Fragment mChartTrendFragment;

    /**
     * Never set back to true, so the trend animation runs once per fragment instance, even if the
     * view is created again.
     */
    private boolean firstAnimation = true;

    public static PostChartsFragment newInstance(Post post) {
        PostChartsFragment fragment = new PostChartsFragment();
        Bundle args = new Bundle();
        args.putSerializable(POST_ARG, post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPost = (Post) getArguments().getSerializable(POST_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_post_charts, container, false);
        ButterKnife.bind(this, view);

        // Both children receive this bundle under the same key, holding the post as it is at view
        // creation.
        Bundle args = new Bundle();
        args.putSerializable(POST_ARG, mPost);

        // Rating posts have no trend line, so both tabs show a pie chart; all others get pie plus
        // line. A view made again for this instance keeps the fragments that the pager holds.
        if (mChartOverallFragment == null) {
            if(mPost.getTypOptId() != Post.TYPE_RATING) {
                mChartOverallFragment = Fragment.instantiate(getContext(), PostPieChartFragment.class.getName(), args);
                mChartTrendFragment = Fragment.instantiate(getContext(), PostLineChartFragment.class.getName(), args);
            } else {
                mChartOverallFragment = Fragment.instantiate(getContext(), PostPieChartFragment.class.getName(), args);
                mChartTrendFragment = Fragment.instantiate(getContext(), PostPieChartFragment.class.getName(), args);
            }
        }

        // The array order fixes the tab positions: 0 is overall and 1 is trend. DEFAULT_TAB and
        // the position == 1 check rely on this.
        Fragment[] fragments = { mChartOverallFragment, mChartTrendFragment };

        // The array needs at least two entries, because getPageTitle indexes positions 0 and 1.
        String[] tabTitles = getResources().getStringArray(R.array.charts_tabs_title);

        // The child fragment manager nests the pages in this fragment's lifecycle.
        viewPager.setAdapter(new ChartTabsAdapter(getChildFragmentManager(), fragments, tabTitles));
        viewPager.setCurrentItem(DEFAULT_TAB);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the trend tab. For rating posts it holds a pie fragment, so the
                // instanceof check skips the animation.
                if (position == 1){
                    if(mChartTrendFragment instanceof PostLineChartFragment){
                        if( firstAnimation ){
                            firstAnimation = false;
                            ((PostLineChartFragment)mChartTrendFragment).animateChart();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the tabs from the adapter's page titles, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    /**
     * Must run after onCreateView has created the children. Before that both fields are null, and
     * the refreshData calls would throw NullPointerException for non-rating posts.
     */
    public void updateCharts(Post post){
        this.mPost = post;
        // Rating posts are not refreshed, and the casts here hold only for other posts.
        if(mPost.getTypOptId() != Post.TYPE_RATING) {
            ((PostPieChartFragment) mChartOverallFragment).refreshData(post);
            ((PostLineChartFragment) mChartTrendFragment).refreshData(post);
        }
    }

    /**
     * Returns the same fragment instances it was given and always reports two pages, so both
     * arrays must have at least two entries.
     */
    private static class ChartTabsAdapter extends FragmentPagerAdapter {

        private static final int TAB_COUNT = 2;

        private final Fragment[] fragments;
        private final String[] titles;

        ChartTabsAdapter(FragmentManager fm, Fragment[] fragments, String[] titles){
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }
}
