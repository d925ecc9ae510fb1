/*
 * Renders a ranking that mixes section headers and ranked users in one flat list of ScoreBean.
 * Both row kinds are ScoreBean subclasses: TopUsersCategorySection carries only a title, while
 * TopUser copies a score and adds its rank. The caller builds the list by interleaving the two.
 * getItemViewType picks the kind by runtime class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's type to the matching configure method.
 * Tapping a user's picture or nick passes that user to the listener.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soldalio.android.R;
import com.soldalio.android.util.PropicUtil;

import java.util.List;

import lantavan.core.bean.v200.ScoreBean;
import lantavan.core.bean.v200.UserBean;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ScoreBean}
 */
public class TopUsersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_USER = 1;
    private final List<ScoreBean> mValues;
    private final OnTopUserListInteractionListener mListener;
    /**
     * Used only to read the position and points format strings.
     */
    private Context mContext;

    public TopUsersRecyclerViewAdapter(List<ScoreBean> items, OnTopUserListInteractionListener listener, Context context) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A plain ScoreBean that is neither subclass falls through both checks and gets -1.
        if (mValues.get(position) instanceof TopUsersCategorySection) {
            return TYPE_SECTION;
        }
        if (mValues.get(position) instanceof TopUser) {
            return TYPE_USER;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case TYPE_SECTION:
                View view = inflater.inflate(R.layout.fragment_top_user_section, parent, false);
                result = new SectionViewHolder(view);
                break;
            case TYPE_USER:
            // Any other type, including -1, gets the user layout; onBindViewHolder then matches no
            // case and leaves that row unbound.
            default:
                view = inflater.inflate(R.layout.fragment_top_user, parent, false);
                result = new UserViewHolder(view);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type is the one getItemViewType returned for its position, so the casts
        // below match the holder classes created above.
        switch (holder.getItemViewType()) {
            case TYPE_SECTION:
                configureSectionViewHolder((SectionViewHolder) holder, position);
                break;
            case TYPE_USER:
                configureUserViewHolder((UserViewHolder) holder, position);
        }
    }

    private void configureSectionViewHolder(SectionViewHolder sectionViewHolder, int position) {
        // The casts hold because this method is reached only for rows typed TYPE_SECTION, which
        // come only from TopUsersCategorySection items.
        sectionViewHolder.mItem = (TopUsersCategorySection) mValues.get(position);
        sectionViewHolder.mHeaderView.setText(((TopUsersCategorySection) mValues.get(position)).getCategoryTitle());
    }

    private void configureUserViewHolder(UserViewHolder userViewHolder, int position) {
        userViewHolder.mItem = (TopUser) mValues.get(position);
        // The rank is turned into a String before formatting, so the position format string is
        // filled with text rather than a number.
        userViewHolder.mPositionView.setText(String.format(mContext.getString(R.string.top_user_position), String.valueOf(((TopUser) mValues.get(position)).getPosition())));
        // Expects a user on every TopUser, since getUser is used without a check.
        userViewHolder.mNickView.setText(mValues.get(position).getUser().getNick());
        // The stored photo URL is first resolved through PropicUtil; Picasso then loads the result
        // asynchronously into the image view.
        String photoLink = PropicUtil.getPhotoLink(mValues.get(position).getUser().getPhotoUrl());
        Picasso.get().load(photoLink).into(userViewHolder.mPropic);
        // When there is no level the text is cleared, so a recycled row does not keep the previous
        // user's level.
        if (mValues.get(position).getLevel() != null) {
            userViewHolder.mLevelView.setText(mValues.get(position).getLevel().getLevDesc());
        } else {
            userViewHolder.mLevelView.setText("");
        }
        userViewHolder.mPointsView.setText(String.format(mContext.getString(R.string.top_user_points), String.valueOf(mValues.get(position).getScoValue())));
        // The picture and the nick both report the same user; mItem is read when the tap happens,
        // so a recycled row reports its current user.
        userViewHolder.mPropic.setOnClickListener((view) -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onUserInteraction(userViewHolder.mItem.getUser());
            }
        });
        userViewHolder.mNickView.setOnClickListener((view) -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onUserInteraction(userViewHolder.mItem.getUser());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mHeaderView;
        public ScoreBean mItem;

        public SectionViewHolder(View view) {
            super(view);
            mView = view;
            mHeaderView = view.findViewById(R.id.header);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mPositionView;
        public final TextView mNickView;
        public final ImageView mPropic;
        public final TextView mLevelView;
        public final TextView mPointsView;
        public ScoreBean mItem;

        public UserViewHolder(View view) {
            super(view);
            mView = view;
            mPositionView = view.findViewById(R.id.position);
            mNickView = view.findViewById(R.id.nick);
            mPropic = view.findViewById(R.id.profile_image);
            mLevelView = view.findViewById(R.id.level);
            mPointsView = view.findViewById(R.id.points);
        }
    }

    /**
     * Callback for the host, which receives the user of the tapped row.
     */
    public interface OnTopUserListInteractionListener {
        void onUserInteraction(UserBean user);
    }

    /**
     * A ranked row: the constructor copies each property of the given bean through its setter and
     * adds the rank, and the source bean itself is not kept.
     */
    public static class TopUser extends ScoreBean {
        private int position;

        public TopUser(ScoreBean scoreBean, int position) {
            this.position = position;
            setCategory(scoreBean.getCategory());
            setLevel(scoreBean.getLevel());
            setScoDate(scoreBean.getScoDate());
            setScoDateHuman(scoreBean.getScoDateHuman());
            setScoGroup(scoreBean.getScoGroup());
            setScoTarget(scoreBean.getScoTarget());
            setScoValue(scoreBean.getScoValue());
            setTypScoId(scoreBean.getTypScoId());
            setUser(scoreBean.getUser());
            setUid(scoreBean.getUid());
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * A header row: every ScoreBean property stays at its default and only the title is used, so
     * such an item must never be bound as a user row.
     */
    public static class TopUsersCategorySection extends ScoreBean {

        private String categoryTitle;

        public TopUsersCategorySection(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }
    }
}
