/*
 * Shows one user's scores per category in a vertical list. The user id is stored in the arguments
 * bundle by newInstance and read back in onCreate. onCreateView then uses it to start an
 * authenticated asynchronous request, and the reply comes back to this fragment through the
 * Retrofit callback methods. On success the returned list replaces mScores and a new adapter is
 * attached; on failure only a Crashlytics log line is written. The hosting context must implement
 * the listener interface, or onAttach throws.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soldalio.android.R;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.ScoreResource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.ScoreBean;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ProfileCategoryScoreFragment extends Fragment implements Callback<ResponseBeanOutput<List<ScoreBean>>> {

    private static final String TAG = ProfileCategoryScoreFragment.class.getSimpleName();

    /**
     * Key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String ARG_USER_ID = "arg-user-id";

    private OnListFragmentInteractionListener mListener;
    /**
     * A boxed Long, so it stays null when no arguments were set, and is then passed as is to the
     * score request.
     */
    private Long mUserId;
    private List<ScoreBean> mScores;
    private RecyclerView mRecyclerView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProfileCategoryScoreFragment() {
    }

    /**
     * Keeping the id in the arguments rather than a field lets the fragment manager recreate the
     * fragment with its id through the empty constructor.
     */
    public static ProfileCategoryScoreFragment newInstance(long userId) {
        ProfileCategoryScoreFragment fragment = new ProfileCategoryScoreFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getLong(ARG_USER_ID);
        }
        // Gives the list a non-null value before any response has arrived.
        if (mScores == null) {
            mScores = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_category_score_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            // mRecyclerView is set only when the layout's root is itself a RecyclerView; otherwise
            // it stays null and onResponse never attaches an adapter.
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        // The request is sent every time the view is created, so returning from the back stack
        // fetches again; the reply arrives at onResponse or onFailure of this instance.
        Client.createAuthenticatedService(ScoreResource.class).getUserScoresByCategory(mUserId).enqueue(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate and onCreateView, so mListener is set before any adapter
        // can be built.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCategoryListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding the detached activity; the
        // adapter's click handler checks the listener for null.
        mListener = null;
    }


    @Override
    public void onResponse(Call<ResponseBeanOutput<List<ScoreBean>>> call, Response<ResponseBeanOutput<List<ScoreBean>>> response) {
        // Needs both a body and its data; otherwise mScores and the adapter stay unchanged, so an
        // error reply or empty body changes nothing on screen.
        if (response.body() != null && response.body().getData() != null) {
            mScores = response.body().getData();
            if (mRecyclerView != null) {
                // The listener doubles as the Context because onAttach accepts only a context that
                // implements the interface; the adapter uses it to read string resources.
                mRecyclerView.setAdapter(new ProfileCategoryScoreRecyclerViewAdapter(mScores, mListener, (Context) mListener));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBeanOutput<List<ScoreBean>>> call, Throwable t) {
        // Only logged: the list keeps whatever it showed before, with no retry and no message to
        // the user.
        FirebaseCrashlytics.getInstance().log("user scores error: " + t.getMessage());
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ScoreBean item);
    }
}
