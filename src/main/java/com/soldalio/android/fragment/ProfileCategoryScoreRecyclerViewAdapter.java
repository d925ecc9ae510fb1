/*
 * Binds each ScoreBean to a row showing its category name, level number and description, score,
 * and level maximum. It also moves a Guideline to the score's fraction of that maximum. The
 * fragment supplies the list, the listener and a Context; the Context is used only to read format
 * strings. Tapping a row passes the bound item to the listener.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.R;

import java.util.List;
import java.util.Locale;

import lantavan.core.bean.v200.ScoreBean;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ScoreBean} and makes a call to the
 * specified {@link ProfileCategoryScoreFragment.OnListFragmentInteractionListener}.
 */
public class ProfileCategoryScoreRecyclerViewAdapter extends RecyclerView.Adapter<ProfileCategoryScoreRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; its size and order define the rows.
     */
    private final List<ScoreBean> mValues;
    private final ProfileCategoryScoreFragment.OnListFragmentInteractionListener mListener;
    private final Context mContext;

    public ProfileCategoryScoreRecyclerViewAdapter(List<ScoreBean> items, ProfileCategoryScoreFragment.OnListFragmentInteractionListener listener, Context context) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_profile_category_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the item on the holder lets the click handler report the item bound most
        // recently, not the one present when the holder was created.
        holder.mItem = mValues.get(position);
        // Expects a category on every item, since it is used without a check.
        holder.mCategoryView.setText(mValues.get(position).getCategory().getCatDesc());

        // The guideline's params are changed below and set back on the guideline afterwards, so
        // the new percentage takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mScoreGuideline.getLayoutParams();

        // Without a level, the level texts and max label are emptied and the guideline goes back
        // to the start, so a recycled holder shows nothing of its last item.
        if (mValues.get(position) != null &&
                mValues.get(position).getLevel() != null) {
            holder.mLevelCountView.setText(String.format(Locale.getDefault(),
                    mContext.getString(R.string.score_level_counter_label),
                    mValues.get(position).getLevel().getLevId()));
            holder.mLevelDescView.setText(mValues.get(position).getLevel().getLevDesc());
            // Example: a score of 30 at a level maximum of 120 gives 0.25, placing the guideline a
            // quarter of the way along; a maximum of 0 gives Infinity, or NaN for 0/0, in float
            // arithmetic rather than an exception.
            layoutParams.guidePercent = mValues.get(position).getScoValue().floatValue() /
                    mValues.get(position).getLevel().getLevMaxScore().floatValue();
            holder.mMaxView.setText(String.format(Locale.getDefault(),
                    mContext.getString(R.string.score_points_value_label),
                    mValues.get(position).getLevel().getLevMaxScore()));
        } else {
            // With no level, the level texts and max label are emptied and the guideline returns
            // to the start, so a recycled row keeps nothing from its previous item.
            holder.mLevelCountView.setText("");
            holder.mLevelDescView.setText("");
            layoutParams.guidePercent = 0f;
            holder.mMaxView.setText("");
        }
        // Setting the params again requests a new layout; changing the guidePercent field alone
        // would not reposition the guideline.
        holder.mScoreGuideline.setLayoutParams(layoutParams);
        // The score is shown for every item, with or without a level, using the same points format
        // as the maximum.
        holder.mScoreView.setText(String.format(Locale.getDefault(),
                mContext.getString(R.string.score_points_value_label),
                mValues.get(position).getScoValue()));

        // A new listener is set on every bind and replaces the one left from the holder's previous
        // item; it reads holder.mItem when the tap happens.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mCategoryView;
        public final TextView mLevelCountView;
        public final TextView mLevelDescView;
        public final Guideline mScoreGuideline;
        public final TextView mScoreView;
        public final TextView mMaxView;
        public ScoreBean mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mCategoryView = view.findViewById(R.id.score_category);
            mLevelCountView = view.findViewById(R.id.score_level_count);
            mLevelDescView = view.findViewById(R.id.score_level_description);
            mScoreGuideline = view.findViewById(R.id.percent_score_guideline);
            mScoreView = view.findViewById(R.id.score_value);
            mMaxView = view.findViewById(R.id.score_level_max);
        }

    }
}
