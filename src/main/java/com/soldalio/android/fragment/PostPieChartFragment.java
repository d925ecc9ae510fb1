/*
 * Shows a post's options as a half donut, with each slice sized by the option's share and the app
 * name and an icon in the centre. newInstance puts the Post in the arguments and onCreate reads it
 * back. onCreateView binds the PieChart, styles it and pushes it partly below its parent's bottom
 * edge, then fills it through setData and animates it. refreshData swaps in a new Post and redraws
 * the same way. onDestroyView unbinds, after which mChart is null until the view is made again.
 */
package com.soldalio.android.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.soldalio.android.R;
import com.soldalio.android.customview.CustomTypefaceSpan;
import com.soldalio.android.model.bean.Option;
import com.soldalio.android.model.bean.Post;
import com.soldalio.android.util.ChartColors;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PostPieChartFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class PostPieChartFragment extends Fragment {

    private static final String POST_ARG = "post-arg";
    @BindView(R.id.chart) PieChart mChart;

    private Post mPost;

    /**
     * Kept from bind so onDestroyView can release the chart reference.
     */
    private Unbinder unbinder;

    public PostPieChartFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param post The mPost being displayed in the chart.
     * @return A new instance of fragment PostPieChartFragment.
     */
    public static PostPieChartFragment newInstance(Post post) {
        PostPieChartFragment fragment = new PostPieChartFragment();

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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_post_pie_chart, container, false);
        unbinder = ButterKnife.bind(this, view);

        mChart.setBackgroundColor(Color.WHITE);

        // Runs while the fragment is attached, so getActivity is available for the display height.
        moveOffScreen();

        // Values are turned into percentages of their total, so shares 30 and 90 give slices of
        // 25% and 75%.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setCenterText(generateCenterSpannableText());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // A hole at 58% of the radius, with the translucent ring out to 61%, leaves a 3% band
        // drawn at alpha 110 of 255.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);

        // A 180 degree span starting at 180 degrees, the left side, sweeps clockwise over the top
        // and draws the upper half only.
        mChart.setMaxAngle(180f); // HALF CHART
        mChart.setRotationAngle(180f);
        // Moves the centre text up by 20 so it sits inside the arc rather than at the full
        // circle's middle.
        mChart.setCenterTextOffset(0, -20);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);

        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
        });

        // setData runs after the styling so the first draw uses it; the 1400 ms ease-in-out
        // animation then grows the slices.
        setData();
        mChart.animateY(1400, Easing.EaseInOutQuad);

        return view;
    }

    private void setData() {

        // Only a post with votes gets slices, one per option in list order, labelled with the
        // option key.
        if(mPost.getTotalNumberOfVote() > 0){
            ArrayList<PieEntry> pieEntries = new ArrayList<>();

            for (Option option : mPost.getOptions()) {
                pieEntries.add(new PieEntry(option.getFeeShare().floatValue(), option.getOptKey()));
            }

            PieDataSet dataSet = new PieDataSet(pieEntries, "");

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            // With more slices than colors, the colors repeat from the start of the array.
            dataSet.setColors(ChartColors.MATERIAL_COLORS);

            PieData data = new PieData(dataSet);
            // PercentFormatter shows the already converted values with a percent sign.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);

            mChart.setData(data);
            mChart.invalidate();
        }
        else{
            // Data shown before is dropped, so the no-data text shows.
            mChart.setData(null);
            mChart.setNoDataText(getString(R.string.no_chart_data));
            mChart.setNoDataTextColor(Color.BLACK);
            mChart.invalidate();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mChart through the binding, so refreshData must only be called while the view
        // exists.
        unbinder.unbind();
    }

    public void refreshData(Post post) {
        mPost = post;
        setData();
        mChart.animateY(1400, Easing.EaseInOutQuad);
    }

    private SpannableString generateCenterSpannableText() {

        String appName = " " + getString(R.string.app_name);
        // Color, 1.5 times size and the custom font span the whole string, space included: a
        // 7-character name gives spans over 8 characters.
        int appNameLength = appName.length();
        SpannableString centerText = new SpannableString(appName);
        centerText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, appNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerText.setSpan(new RelativeSizeSpan(1.5f), 0, appNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface kaushanScript = ResourcesCompat.getFont(getContext(), R.font.kaushan_script_regular);
        centerText.setSpan(new CustomTypefaceSpan("", kaushanScript), 0, appNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the icon replaces the leading space
        Drawable twistIcon = ContextCompat.getDrawable(getContext(), R.drawable.twist);
        // The icon is scaled to 15% of its intrinsic size, so a 200 by 100 drawable gets 30 by 15
        // bounds.
        twistIcon.setBounds(0,0,(int)(twistIcon.getIntrinsicWidth()*.15),(int)(twistIcon.getIntrinsicHeight()*.15));
        // mutate gives this drawable its own state, so the primary-color MULTIPLY filter does not
        // tint other uses of the same resource.
        twistIcon.mutate().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        ImageSpan imageSpan = new ImageSpan(twistIcon, ImageSpan.ALIGN_BASELINE);
        centerText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return centerText;
    }

    private void moveOffScreen() {

        // Uses 25% of the display height: on a 2000 pixel display the chart gets a bottom margin
        // of -500 and extends that far past its parent's bottom.
        int offset = (int)(getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.25); /* percent to move */

        // The cast requires the chart's parent to be a FrameLayout; any other params type throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mChart.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, -offset);
        mChart.setLayoutParams(layoutParams);
    }
}
