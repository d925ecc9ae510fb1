/*
 * Fills RecyclerView rows from a list of Comment objects, one fragment_post_comment row each.
 * onBindViewHolder sets the author, text, relative time, avatar, expert styling, reply indent and
 * upvote state, and routes clicks to onCommentInteractionListener. The list is shared by
 * reference. updateComment replaces one entry and redraws that row, while setValues swaps the list
 * without notifying, so the caller must trigger a refresh.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soldalio.android.R;
import com.soldalio.android.model.bean.Comment;
import com.soldalio.android.model.bean.User;
import com.soldalio.android.util.PropicUtil;
import com.soldalio.android.util.TimestampUtil;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * {@link RecyclerView.Adapter} that can display a list of {@link com.soldalio.android.model.bean.Comment}. Provides interaction
 * capability through an {@link onCommentInteractionListener}.
 */
public class PostCommentRecyclerViewAdapter extends RecyclerView.Adapter<PostCommentRecyclerViewAdapter.ViewHolder> {

    private List<Comment> mValues;
    private final onCommentInteractionListener mListener;
    private Context mContext;

    /**
     * One instance of each is shared by all rows: top-level comments get defaultParams and replies
     * get replyParams.
     */
    LinearLayout.LayoutParams defaultParams;
    LinearLayout.LayoutParams replyParams;

    public PostCommentRecyclerViewAdapter(List<Comment> comments, onCommentInteractionListener listener, Context context) {
        mValues = comments;
        mListener = listener;
        mContext = context;
        defaultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 8-pixel gaps and the 70-pixel reply indent look
        // different on screens of different density.
        defaultParams.setMargins(0, 8, 0, 8);

        replyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        replyParams.setMargins(70, 8, 0, 8);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_post_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click lambdas read holder.mItem when clicked, so a recycled holder reports the
        // comment it was bound to last.
        holder.mItem = mValues.get(position);
        holder.mNickView.setText(holder.mItem.getUser().getNick());
        // Both branches set the badge and the background because rows are recycled. Without the
        // else branch, expert styling would stay on an ordinary comment, and resource 0 removes
        // the border.
        if( holder.mItem.isExpert() ){
            holder.mExpertBadge.setVisibility(View.VISIBLE);
            holder.mView.setBackgroundResource(R.drawable.comment_border_expert);
        } else {
            holder.mExpertBadge.setVisibility(View.GONE);
            holder.mView.setBackgroundResource(0);
        }
        holder.mCommentView.setText(holder.mItem.getComText().trim());
        // Lets links already present as spans in the text respond to taps.
        holder.mCommentView.setMovementMethod(LinkMovementMethod.getInstance());

        // Stylize reply comments
        if(holder.mItem.getComParentId() == null) {
            // A null parent id marks a top-level comment. Any other value gets the indented reply
            // layout.
            holder.mView.setLayoutParams(defaultParams);
        } else {
            holder.mView.setLayoutParams(replyParams);
        }

        // Custom Profile Photo
        String photoUrl = PropicUtil.getPhotoLink(holder.mItem.getUser().getPhotoUrl());
        // The placeholder shows until the photo loads. Loading into the same ImageView replaces
        // any pending request from the row's previous comment.
        Picasso.get()
                .load(photoUrl)
                .placeholder(R.drawable.default_image_profile)
                .into(holder.mPropic);

        // New formatters are built on every bind. Setting the device locale makes phrases such as
        // "5 minutes ago" follow the user's language.
        PrettyTime prettyTime = new PrettyTime();
        TimestampUtil timestampUtil = new TimestampUtil();

        prettyTime.setLocale(Locale.getDefault());
        // If parsing fails, the time is set to empty text, which also clears any time left from a
        // recycled row.
        try {
            holder.mTimeAgoView.setText(prettyTime.format(timestampUtil.getDateFromString(holder.mItem.getComCreatedInst())));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.mTimeAgoView.setText( "" );
        }

        // Upvote Button and counter for comments
        int upvoteColorFill;
        // The icon tint and the counter colour are chosen together: colorPrimary when the current
        // user has upvoted, Gray otherwise.
        if(holder.mItem.isCurrentUserHasUpvoted()) {
            upvoteColorFill = mContext.getResources().getColor(R.color.colorPrimary);
            holder.mUpvoteButton.setColorFilter(upvoteColorFill);
            holder.mUpvoteCounterView.setTextColor(upvoteColorFill);
        } else {
            upvoteColorFill = mContext.getResources().getColor(R.color.Gray);
            holder.mUpvoteButton.setColorFilter(upvoteColorFill);
            holder.mUpvoteCounterView.setTextColor(upvoteColorFill);
        }
        // The counter is shown only for positive counts, so 3 shows "3" and 0 hides the counter.
        if(holder.mItem.getComUpvoteCount() > 0) {
            holder.mUpvoteCounterView.setVisibility(View.VISIBLE);
            holder.mUpvoteCounterView.setText(String.valueOf(holder.mItem.getComUpvoteCount()));
        } else
            holder.mUpvoteCounterView.setVisibility(View.GONE);


        // The avatar and the nickname both open the comment's author through the same callback.
        holder.mPropic.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onCommentAuthorInteraction(holder.mItem);
            }
        });

        holder.mNickView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onCommentAuthorInteraction(holder.mItem);
            }
        });

        holder.mExpertBadge.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onExpertBadgeInteraction(holder.mItem.getUser());
            }
        });

        holder.mReplyView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onCommentReply(holder.mItem);
            }
        });

        // The position captured at bind time is handed back so the caller can pass it to
        // updateComment. It goes stale if rows shift without this row being bound again.
        holder.mUpvoteButton.setOnClickListener(v -> mListener.onCommentUpvote(holder.mItem, position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Writes into the list shared with the caller and redraws only that row. A position outside
     * the list makes List.set throw IndexOutOfBoundsException.
     */
    public void updateComment(Comment updatedComment, int position) {
        mValues.set(position, updatedComment);
        notifyItemChanged(position);
    }

    /**
     * No notify call is made here. Rows keep showing the old data until the caller notifies the
     * adapter.
     */
    public void setValues(List<Comment> comments){
        mValues = comments;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mPropic;
        public final TextView mNickView;
        public final View mExpertBadge;
        public final TextView mCommentView;
        public final TextView mTimeAgoView;
        public final TextView mReplyView;
        public final TextView mUpvoteCounterView;
        public final ImageView mUpvoteButton;
        public Comment mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mPropic = view.findViewById(R.id.comment_profile_image);
            mNickView = view.findViewById(R.id.comment_author);
            mExpertBadge = view.findViewById(R.id.expert_badge);
            mCommentView = view.findViewById(R.id.comment_text);
            mTimeAgoView = view.findViewById(R.id.comment_time_ago);
            mReplyView = view.findViewById(R.id.comment_reply);
            mUpvoteCounterView = view.findViewById(R.id.comment_upvote_counter);
            mUpvoteButton = view.findViewById(R.id.comment_upvote_button);
        }
    }

    /**
     * The host implements these. The adapter calls them from row clicks, and all but the upvote
     * click skip the call when no listener was given.
     */
    public interface onCommentInteractionListener {
        void onCommentAuthorInteraction(Comment item);
        void onExpertBadgeInteraction(User expert);
        void onCommentReply(Comment parent);
        void onCommentSent(int position);
        void onCommentUpvote(Comment item, int position);
    }
}
