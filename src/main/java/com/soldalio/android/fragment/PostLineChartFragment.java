/*
 * Draws a post's vote history as a line chart with one cumulative line per option. newInstance
 * stores the Post in the arguments, onCreate reads it back, and onCreateView binds and styles the
 * chart. If the post has votes, onCreateView then requests the history from the server; otherwise
 * it shows the no-data text. The asynchronous response stores the Chart bean and calls setData,
 * which turns each dataset's values into running totals cut off at the post's closing time.
 * refreshData repeats this path for a new Post; onCreateView reads mPost, so the fragment must be
 * made through newInstance.
 */
package com.soldalio.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soldalio.android.R;
import com.soldalio.android.model.bean.Chart;
import com.soldalio.android.model.bean.Post;
import com.soldalio.android.util.ChartColors;
import com.soldalio.android.util.TimestampUtil;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.ChartResource;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PostLineChartFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PostLineChartFragment extends Fragment {

    private static final String TAG = PostLineChartFragment.class.getSimpleName();

    private static final String POST_ARG = "post-arg";
    @BindView(R.id.chart) LineChart chart;

    /**
     * Rebuilt on each setData call; a label is appended only while the list is shorter than the
     * current dataset's label list.
     */
    ArrayList<String> xLabels;
    /**
     * Last chart payload from the server; setData reads its datasets.
     */
    Chart mChartBean;
    private Post mPost;
    private ChartResource mChartResource;

    public PostLineChartFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param post the mPost being displayed in the chart.
     * @return A new instance of fragment PostLineChartFragment.
     */
    public static PostLineChartFragment newInstance(Post post) {
        PostLineChartFragment fragment = new PostLineChartFragment();

        Bundle args = new Bundle();
        args.putSerializable(POST_ARG, post);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the view is bound; otherwise replays a 1400 ms vertical ease-in
     * animation on whatever data the chart holds.
     */
    public void animateChart() {
        if (chart != null) {
            chart.animateY(1400, Easing.EaseInCubic);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPost = (Post) getArguments().getSerializable(POST_ARG);
        }
    }

    /**
     * Each call builds a fresh ChartResource and queues the request by the post's short URL;
     * Retrofit delivers Android callbacks on the main thread, so setData can touch the chart
     * directly.
     */
    private void getChartDataFromServer() {
        mChartResource = Client.createService(ChartResource.class);
        mChartResource.getChartByDate(mPost.getPosShortUrl()).enqueue(new Callback<ResponseBeanOutput<Chart>>() {
            @Override
            public void onResponse(Call<ResponseBeanOutput<Chart>> call, Response<ResponseBeanOutput<Chart>> response) {
                // A response without a body leaves the chart unchanged.
                if(response.body() != null) {
                    mChartBean = response.body().getData();
                    setData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBeanOutput<Chart>> call, Throwable t) {
                // A failed request is only logged to Crashlytics and the chart is not touched.
                FirebaseCrashlytics.getInstance().log( "chart error: " + t.getMessage());
            }

        });
    }

    /**
     * Values are summed as they go, so each point is the running total: values 2, 0, 3 become
     * points (0,2), (1,2), (2,5).
     */
    private void setData() {

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        xLabels = new ArrayList<>();

        for (Chart.OptionDataSet optionDataSet : mChartBean.getDatasets()) {
            ArrayList<Entry> values = new ArrayList<>();
            float sum = 0;
            int i = 0;

            for (Double rawEntry : optionDataSet.getValues()) {

                // stop at the first entry dated after the post's closing time
                String date = optionDataSet.getLabels().get(i);
                // The label at the same index as the value gives its date, so each dataset needs
                // at least as many labels as values.
                if (valueIsAfterClosingTime(date)) break;

                sum += rawEntry.floatValue();
                values.add(new Entry(i, sum));
                if (xLabels.size() < optionDataSet.getLabels().size()){
                    String label = "";
                    // getString needs an attached fragment; when it is not attached the template
                    // stays empty and the added label is an empty string.
                    if (isAdded() && getContext() != null) {
                        label = getString(R.string.line_chart_x_label);
                    }
                    xLabels.add(String.format(Locale.getDefault(), label, i+1));
                }
                i++;
            }

            LineDataSet dataSet = new LineDataSet(values, optionDataSet.getDatasetName());
            dataSet.setValueFormatter(new IntegerFormatter());
            // The dataset's position in the list picks both line and fill color from
            // ChartColors.MATERIAL_COLORS, so that array needs at least as many entries as there
            // are datasets.
            dataSet.setColor(ChartColors.MATERIAL_COLORS[mChartBean.getDatasets().indexOf(optionDataSet)]);
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(ChartColors.MATERIAL_COLORS[mChartBean.getDatasets().indexOf(optionDataSet)]);
            dataSet.setLineWidth(3f);
            // Smoothing with intensity 0.1 bends the lines only slightly.
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setCubicIntensity(0.1f);
            dataSet.setDrawCircles(false);
            sets.add(dataSet);
        }

        LineData data = new LineData(sets);
        data.setDrawValues(false);
        // Replaces any earlier data; invalidate redraws at once.
        chart.setData(data);
        chart.invalidate();
    }


    /**
     * Adds no overrides, so every axis and dataset using it formats values through
     * ValueFormatter's inherited methods.
     */
    public class IntegerFormatter extends ValueFormatter {
    }

    /**
     * Needs the view to exist, since setEmptyChart uses the chart. When votes exist, the animation
     * starts at once on the chart's current data, because the new data only arrives with the later
     * response.
     */
    public void refreshData(Post post) {
        mPost = post;
        if(mPost.getTotalNumberOfVote() > 0){
            getChartDataFromServer();
            animateChart();
        }
        else{
            setEmptyChart();
        }
    }

    /**
     * An unparsable date counts as not after the closing time, so that point is kept; a date equal
     * to the closing instant is also kept because after is strict.
     */
    private boolean valueIsAfterClosingTime(String date){

        TimestampUtil timestampUtil = new TimestampUtil();

        Date currentDate;
        Date postEndInst;

        try {
            currentDate = timestampUtil.getDateFromString(date);
            postEndInst = timestampUtil.getDateFromString(mPost.getPosEndInst());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return currentDate.after(postEndInst);

    }

    /**
     * MPAndroidChart draws this text only while the chart has no data.
     */
    private void setEmptyChart(){

        chart.setNoDataText(getString(R.string.no_chart_data));
        chart.setNoDataTextColor(Color.BLACK);
        chart.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_post_line_chart, container, false);
        ButterKnife.bind(this, view);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDrawMarkers(false);
        chart.setMarker(null);
        chart.getDescription().setEnabled(false);
        // Shown until setData gives the chart data.
        chart.setNoDataText(getString(R.string.loading_data));

        XAxis xAxis = chart.getXAxis();
        // Granularity 1 stops the axis from placing ticks between whole values, such as at 0.5.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IntegerFormatter());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // Y-Axis - left
        YAxis leftAxis = chart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setGranularity(1f);
        leftAxis.setValueFormatter(new IntegerFormatter());
        leftAxis.setDrawGridLines(false);

        // Y-Axis - right
        YAxis rightAxis = chart.getAxis(YAxis.AxisDependency.RIGHT);
        rightAxis.setGranularity(1f);
        rightAxis.setValueFormatter(new IntegerFormatter());

        // Posts without votes skip the request and show the no-data text straight away.
        if(mPost.getTotalNumberOfVote() > 0){
            getChartDataFromServer();
        }
        else{
            setEmptyChart();
        }

        return view;
    }
}
