/*
 * Shows a bar chart for one post. newInstance puts the Post into the arguments, and onCreate reads
 * it back and starts an asynchronous request for chart data keyed by the post's short URL.
 * onCreateView only inflates the layout and binds the chart view.
 */
package com.soldalio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soldalio.android.R;
import com.soldalio.android.model.bean.Chart;
import com.soldalio.android.model.bean.Post;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.ChartResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;

public class PostBarChartFragment extends Fragment {

    private static final String TAG = PostBarChartFragment.class.getSimpleName();
    private static final String POST_ARG = "post-arg";

    private Post mPost;
    private Chart mChartBean;

    private ChartResource mChartResource;

    @BindView(R.id.chart)
    BarChart chart;

    public PostBarChartFragment() {
        // Required empty public constructor
    }

    /**
     * The Post must be Serializable. Passing it through the arguments bundle lets a recreated
     * fragment read it again in onCreate.
     */
    public static PostBarChartFragment newInstance(Post post){
        PostBarChartFragment fragment = new PostBarChartFragment();
        Bundle args = new Bundle();
        args.putSerializable(POST_ARG, post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets arguments. The request below dereferences mPost, so this fragment
        // must be created through newInstance.
        if (getArguments() != null) {
            mPost = (Post) getArguments().getSerializable(POST_ARG);
        }
        // A service is built and one request is sent on every onCreate, which includes each time
        // the fragment is recreated.
        mChartResource = Client.createService(ChartResource.class);
        mChartResource.getChartByDate(mPost.getPosShortUrl()).enqueue(new Callback<ResponseBeanOutput<Chart>>() {
            @Override
            public void onResponse(Call<ResponseBeanOutput<Chart>> call, Response<ResponseBeanOutput<Chart>> response) {
                // body() is null for non-2xx replies, which leave the chart empty; the result is
                // stored but not drawn.
                if (response.body() != null) {
                    mChartBean = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBeanOutput<Chart>> call, Throwable t) {
                // A network or conversion failure is only logged. mChartBean keeps its previous
                // value, which is null on first creation.
                FirebaseCrashlytics.getInstance().log("chart error: " + t.getMessage());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_post_bar_chart, container, false);
        // Fills the chart field with the view whose id is chart.
        ButterKnife.bind(this, view);

        return view;
    }

}
