/*
 * Lists a post's options as rows, each with its text, a letter, a voter count, a percentage and a
 * background bar whose width follows the option's share. Rows are bound straight from the Option
 * list by position. A tap grays the letter and hands the Option and its letter view to the shared
 * OnPostInteractionListener, which decides what the selection does.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.R;
import com.soldalio.android.model.bean.Option;

import java.util.List;
import java.util.Locale;

public class PostOptionRecyclerViewAdapter extends RecyclerView.Adapter<PostOptionRecyclerViewAdapter.ViewHolder> {

    private final List<Option> mValues;
    private final PostRecyclerViewAdapter.OnPostInteractionListener mListener;
    private final Context mContext;

    public PostOptionRecyclerViewAdapter(List<Option> items, PostRecyclerViewAdapter.OnPostInteractionListener listener, Context context) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_post_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mTextView.setText(mValues.get(position).getOptKey());
        // The letter comes from the option_letters array at the same position, so a post with more
        // options than letters throws ArrayIndexOutOfBoundsException.
        holder.mLetterView.setText(mContext.getResources().getStringArray(R.array.option_letters)[position]);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mPercentBackground.getLayoutParams();
        // The share is a percentage, so 42.5 becomes a width fraction of 0.425; anything at or
        // above 0.999, such as 100 giving 1.0, is held at 0.999.
        float percent = mValues.get(position).getFeeShare().floatValue() / 100f;
        if (percent < 0.999f) {
            layoutParams.matchConstraintPercentWidth = percent;
        }
        else {
            layoutParams.matchConstraintPercentWidth = 0.999f;
        }

        // Setting the params back is what applies the new width; changing the object alone does
        // not request a new layout.
        holder.mPercentBackground.setLayoutParams(layoutParams);

        // Bold and highlighted only when the user picked this option; any other option gets the
        // plain style back, as a recycled holder may still show the chosen or the tapped one.
        if (holder.mItem.getOptHasBeenSelectedFromUser()) {
            holder.mTextView.setTypeface(null, Typeface.BOLD);
            holder.mLetterView.setTypeface(null, Typeface.BOLD);
            holder.mLetterView.setBackground(mContext.getResources().getDrawable(R.drawable.custom_border_primary));
            holder.mLetterView.setTextColor(mContext.getResources().getColor(R.color.White));
        } else {
            holder.mTextView.setTypeface(null, Typeface.NORMAL);
            holder.mLetterView.setTypeface(null, Typeface.NORMAL);
            holder.mLetterView.setBackground(mContext.getResources().getDrawable(R.drawable.custom_border_no_pad));
            holder.mLetterView.setTextColor(mContext.getResources().getColor(R.color.Black));
        }

        // When the user picked this option the count leaves them out: with 3 voters the plural
        // string gets 2, and with 1 voter, the user alone, the plain "you" string shows. Other
        // options show the full count, 0 included.
        int feeCounterVoters = mValues.get(position).getFeeCounter();
        int feeCounterGroupVotersWithoutMe = mValues.get(position).getFeeCounter() - 1;
        if (holder.mItem.getOptHasBeenSelectedFromUser()) {
            if (feeCounterVoters > 1) {
                holder.mCountView.setText(mContext.getResources().getQuantityString(R.plurals.option_counter_user, feeCounterGroupVotersWithoutMe, feeCounterGroupVotersWithoutMe));
            }
            else {
                holder.mCountView.setText(mContext.getResources().getString(R.string.you));
            }
        }
        else {
            holder.mCountView.setText(mContext.getResources().getQuantityString(R.plurals.option_counter, feeCounterVoters, feeCounterVoters));
        }

        // With no voters the percentage and the hyphen before it are hidden; otherwise both are
        // made visible again, which a recycled row needs after being hidden.
        if(mValues.get(position).getFeeCounter() == 0){
            holder.mPercentLabel.setVisibility(View.GONE);
            holder.mHyphenView.setVisibility(View.GONE);
        }
        else{
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            holder.mPercentLabel.setText(String.format(Locale.US, mContext.getString(R.string.option_percentage_one_digit), mValues.get(position).getFeeShare()));
            holder.mPercentLabel.setVisibility(View.VISIBLE);
            holder.mHyphenView.setVisibility(View.VISIBLE);
        }

        // The gray border is set before the listener runs, so the tap shows at once; the letter
        // view is passed on so the listener can restyle it. Without a listener a tap does nothing.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                holder.mLetterView.setBackground(mContext.getResources().getDrawable(R.drawable.custom_border_gray));

                mListener.onOptionSelectedInteraction(holder.mItem, holder.mLetterView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTextView;
        public final TextView mLetterView;
        public final TextView mCountView;
        public final TextView mPercentLabel;
        public final TextView mHyphenView;
        public final LinearLayout mPercentBackground;

        /**
         * Reassigned on each bind, so the click handler reports the option currently shown in this
         * row.
         */
        public Option mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTextView = view.findViewById(R.id.option_text);
            mLetterView = view.findViewById(R.id.option_letter);
            mCountView = view.findViewById(R.id.option_counter);
            mPercentLabel = view.findViewById(R.id.option_percentage);
            mHyphenView = view.findViewById(R.id.option_counter_hyphen);
            mPercentBackground = view.findViewById(R.id.opt_percent_background);
        }

        @Override
        public String toString() {
            // Adds the option text to the default holder description.
            return super.toString() + " '" + mTextView.getText() + "'";
        }
    }
}
