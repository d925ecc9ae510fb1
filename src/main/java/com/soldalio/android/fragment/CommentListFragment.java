/*
 * Shows the comments of one post, lets a logged-in user write a comment or a reply, and lets them
 * upvote a comment. The host activity pushes comments in through setComments, which groups them
 * into reply threads, refreshes the list adapter and fills the @-nick suggestions of the input.
 * replyToComment records the reply target and puts its author tag in the input. sendComment posts
 * the text and, on success, appends the returned comment, re-sorts, resets the input and reports
 * the new count to the listener. onDetach clears the context and listener that the network
 * callbacks check before touching the UI.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tokenautocomplete.TokenCompleteTextView;
import com.soldalio.android.R;
import com.soldalio.android.activity.LoginActivity;
import com.soldalio.android.customview.CommentEditTextView;
import com.soldalio.android.model.bean.AuthorTag;
import com.soldalio.android.model.bean.Comment;
import com.soldalio.android.util.CurrentProfileUtil;
import com.soldalio.android.util.TimestampUtil;
import com.soldalio.android.webclient.builder.Client;
import com.soldalio.android.webclient.resource.CommentResource;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.CommentBeanJQC;

/**
 * Implements TokenListener so that removing a tag from the input reaches onTokenRemoved, which may
 * cancel a pending reply.
 */
public class CommentListFragment extends Fragment implements TokenCompleteTextView.TokenListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_POST_ID = "post-id";
    private static final String ARG_IS_LOGGED = "is-logged";
    private static final String TAG = CategoryListFragment.class.getSimpleName();

    @BindView(R.id.comments_recycler_view)
    RecyclerView commentsRecyclerView;

    @BindView(R.id.new_comment_input)
    CommentEditTextView inputComment;

    @BindView(R.id.send_comment_button)
    ImageView sendButton;

    /**
     * The attached activity, set in onAttach and null after onDetach; handed to the adapter and
     * told the new comment count after a successful send.
     */
    private PostCommentRecyclerViewAdapter.onCommentInteractionListener mListener;

    /**
     * Given to the adapter when the view is created; setComments later replaces it with a newly
     * sorted list and hands that list to the adapter.
     */
    private List<Comment> comments;

    /**
     * Stays -1 only when the fragment has no arguments; sent as the post id of every new comment.
     */
    private Long mPostId = -1L;

    private boolean isLogged;

    /**
     * Non-null only between onAttach and onDetach, so callbacks use it to tell whether the
     * fragment is still attached.
     */
    private Context mContext;

    CurrentProfileUtil mProfileUtil;

    /**
     * Flag which prevents concurrent comment sending requests
     */
    private boolean isSendingComment = false;

    /**
     * Reply target. While set, sendComment sends a reply and strips the tag text; it is cleared
     * when its tag is removed or after a successful send.
     */
    private Comment parentComment;

    public CommentListFragment() {
        // Required empty public constructor
        isLogged = false;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param postId        post identifier related to the comments
     * @param isUserLogged true if the user is logged in the application
     * @return A new instance of fragment CommentListFragment.
     */
    public static CommentListFragment newInstance(Long postId, Boolean isUserLogged) {
        // Arguments go in a Bundle, not fields, so onCreate can read them again when the fragment
        // is recreated.
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_POST_ID, postId);
        args.putBoolean(ARG_IS_LOGGED, isUserLogged);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: post id -1 and not logged in.
        if (getArguments() != null) {
            mPostId = getArguments().getLong(ARG_POST_ID);
            isLogged = getArguments().getBoolean(ARG_IS_LOGGED);
        }

        // Created here so the adapter built in onCreateView has a list before any setComments
        // call.
        comments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);
        ButterKnife.bind(this, view);

        // Set recycler view
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mListener is already set because onAttach runs before onCreateView.
        commentsRecyclerView.setAdapter(new PostCommentRecyclerViewAdapter(comments, mListener, getContext()));
        commentsRecyclerView.setNestedScrollingEnabled(false);

        // Add listeners
        inputComment.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Both the send and the done keyboard actions submit; returning true consumes the
            // action.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                sendComment();
                return true;
            }

            return false;
        });

        inputComment.setHintTextColor(getResources().getColor(R.color.gray_light));
        inputComment.setTokenListener(this);
        // On an AutoCompleteTextView this is the number of typed characters needed before
        // suggestions are filtered.
        inputComment.setThreshold(50);


        return view;
    }

    @Override
    public void onTokenAdded(final Object o) {
    }

    @Override
    public void onTokenIgnored(Object o) {

    }

    @Override
    public void onTokenRemoved(Object token) {
        // With no reply pending, a removed tag changes nothing.
        if (parentComment == null) {
            return;
        }

        // Only removing the reply target's own tag cancels the reply.
        if (new AuthorTag("@" + parentComment.getUser().getNick()).equals(token)) {
            parentComment = null;
        }
    }

    public void setComments(List<Comment> comments) {
        // Null or empty input, or a call before the view exists, is ignored, so this method can
        // never empty the list.
        if (comments == null || comments.size() == 0 || commentsRecyclerView == null) {
            return;
        }

        // sortComments also reorders the passed list in place by creation time.
        this.comments = sortComments(comments);

        PostCommentRecyclerViewAdapter adapter =
                (PostCommentRecyclerViewAdapter) commentsRecyclerView.getAdapter();
        adapter.setValues(this.comments);
        adapter.notifyDataSetChanged();

        // Set all the author tags
        Map<String, AuthorTag> authorTags = new HashMap<>();
        for (Comment comment: comments) {
            String nick = "@" + comment.getUser().getNick();
            authorTags.put(nick, new AuthorTag(nick));
        }

        // The ArrayAdapter needs a context, so suggestions are only refreshed while attached.
        if (mContext != null) {
            AuthorTag[] authorTagsArray = new AuthorTag[authorTags.size()];
            authorTagsArray = authorTags.values().toArray(authorTagsArray);

            ArrayAdapter<AuthorTag> authorTagAdapter = new ArrayAdapter<>(
                mContext, android.R.layout.simple_list_item_1, authorTagsArray);
            inputComment.setAdapter(authorTagAdapter);
        }
    }

    /**
     * Needs an attached activity, since getActivity() is used directly.
     */
    public void focusTexting() {
        inputComment.requestFocus();
        // Show the keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden; a keyboard already
            // shown stays shown.
            imm.showSoftInput(inputComment, InputMethodManager.SHOW_FORCED);
        }
    }

    @OnTextChanged(R.id.new_comment_input)
    void onCommentTextChanged(CharSequence text, int start, int count, int after) {

        // getContext() is null once detached; the listener is the activity, so it is used as the
        // context instead.
        Context context = getContext();

        // Get the context from activity
        if (context == null) {
            context = (Context) mListener;
        }

        // Whitespace-only text counts as empty, the same rule sendComment uses to refuse a send.
        if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
            sendButton.setColorFilter(ContextCompat.getColor(context, R.color.gray_light), PorterDuff.Mode.SRC_IN);
        } else {
            sendButton.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

    }

    public void replyToComment(final Comment parentComment) {
        // First reply target: store it and add its author tag to the input.
        if (this.parentComment == null) {
            this.parentComment = parentComment;
            inputComment.addObjectAsync(new AuthorTag("@" + this.parentComment.getUser().getNick()));
        } else {
            // Choosing the same comment again changes nothing.
            if (this.parentComment.getComId().equals(parentComment.getComId())) {
                return;
            }

            // Swap the old target's tag for the new one's before storing the new target.
            inputComment.removeObjectAsync(new AuthorTag("@" + this.parentComment.getUser().getNick()));
            inputComment.addObjectAsync(new AuthorTag("@" + parentComment.getUser().getNick()));
            this.parentComment = parentComment;
        }

        // Set focus on the EditText
        inputComment.requestFocus();
    }

    /**
     * Send a new comment
     */
    @OnClick(R.id.send_comment_button)
    public void sendComment() {
        // If the user is not logged in, show a snackbar offering the login
        if (!isLogged) {
            // Offers a login action instead of sending.
            Snackbar.make(inputComment, getString(R.string.comment_requires_login), Snackbar.LENGTH_LONG)
                    .setAction(R.string.title_activity_login, view -> {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    })
                    .show();
            return;
        }

        // Exit if we're already sending a comment
        if (isSendingComment) {
            return;
        }

        // Return if the editText is empty
        if (TextUtils.isEmpty(inputComment.getText().toString()) ||
                TextUtils.getTrimmedLength(inputComment.getText().toString()) == 0) {
            return;
        }

        CommentBeanJQC comment = new CommentBeanJQC();
        String commentTxt = inputComment.getText().toString();
        // For a reply, the text before the tag separator is dropped. Example: "ab|| hi" has "||"
        // at index 2, so pos is 4 and " hi" remains. With no "||", indexOf gives -1 and pos is 1,
        // so the single "|" is tried; with neither, pos is 0 and the whole text is kept.
        if (parentComment != null) {
            comment.setParent(parentComment.getComId().toString());
            int pos = commentTxt.indexOf("||") + 2;
            if (pos < 2) {
                pos = commentTxt.indexOf("|") + 1;
            }
            commentTxt = commentTxt.substring(pos);
        }
        // Trimmed after the tag is stripped, so the space after the separator is not sent.
        comment.setContent(commentTxt.trim());
        comment.setPosId(mPostId);

        // Set only after all checks pass, so an early return never leaves the flag stuck.
        isSendingComment = true;
        CommentResource commentResource = Client.createAuthenticatedService(CommentResource.class);
        commentResource.sendComment(comment).enqueue(new Callback<ResponseBeanOutput<CommentBeanJQC>>() {
            @Override
            public void onResponse(Call<ResponseBeanOutput<CommentBeanJQC>> call, Response<ResponseBeanOutput<CommentBeanJQC>> response) {
                // Reset before the attachment check so that a later send is not blocked.
                isSendingComment = false;
                // Nothing is left to update once the fragment has been detached, which clears
                // mContext and mListener.
                if (mContext == null) {
                    return;
                }
                // Success needs HTTP 200, a body, data and no error flag; a 200 with an error flag
                // falls through to the generic error toast.
                if (response.code() == HttpURLConnection.HTTP_OK &&
                        response.body() != null &&
                        response.body().getData() != null &&
                        !response.body().isError()) {
                    Comment comment = new Comment(response.body().getData());
                    // setComments receives this same list, re-sorts it with the new comment in its
                    // thread, and installs the result.
                    comments.add(comment);
                    setComments(comments);
                    commentsRecyclerView.getAdapter().notifyDataSetChanged();
                    // Reset the comment input text
                    inputComment.setThreshold(1);
                    inputComment.clearAsync();
                    inputComment.performCompletion();
                    inputComment.setThreshold(50);
                    parentComment = null;
                    // Reports the total number of comments now in the list.
                    mListener.onCommentSent(comments.size());
                }
                else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // 401 means the session is no longer valid, so the user is offered a fresh
                    // login.
                    sessionExpiredPopup();
                } else {
                    Toast.makeText(getContext(), getString(R.string.post_comment_generic_error),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBeanOutput<CommentBeanJQC>> call, Throwable t) {
                // The failure message is logged to Crashlytics before the user sees the toast.
                FirebaseCrashlytics.getInstance().log("error sending message: " + t.getMessage());
                isSendingComment = false;
                if (mContext != null) {
                    Toast.makeText(mContext, R.string.post_comment_generic_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sort comments from older to newer, grouping each reply under its root comment.
     *
     * @param commentList the list with the comments
     * @return the sorted list of comments
     */
    private ArrayList<Comment> sortComments(List<Comment> commentList) {

        // The caller's list is sorted in place, oldest first; comments whose time can't be parsed
        // compare as equal.
        Collections.sort(commentList, new CommentCreateInstComparator());
        // at this point the first comment in the list is the older one
        final ArrayList<Comment> sortedComments = new ArrayList<>();

        // Support data structures
        LongSparseArray<Long> commentParentIdMap = new LongSparseArray<>(); //comment id -> root comment id
        // Insertion order keeps the branches in the order of their first comment's time.
        LinkedHashMap<Long, List<Comment>> commentTreeMap = new LinkedHashMap<>(); // root comment id -> comments of its branch

        for (Comment comment : commentList) {

            // A comment without a parent opens a branch keyed by its own id.
            if (comment.getComParentId() == null) {
                // A new tree branch starts
                LinkedList<Comment> tree = new LinkedList<>();
                tree.add(comment);
                commentTreeMap.put(comment.getComId(), tree);
            } else {
                Long parentId = comment.getComParentId();
                // Search the root element
                while (commentParentIdMap.get(parentId) != null) {
                    parentId = commentParentIdMap.get(parentId);
                }

                LinkedList<Comment> tree = (LinkedList<Comment>) commentTreeMap.get(parentId);
                // A reply whose parent has not been seen starts its own branch; it is not put in
                // the map, so its own replies find it directly as a branch key.
                if (tree != null) {
                    tree.add(comment);
                    commentParentIdMap.append(comment.getComId(), parentId);
                } else {
                    // Root not found: the comment starts a new branch
                    tree = new LinkedList<>();
                    tree.add(comment);
                    commentTreeMap.put(comment.getComId(), tree);
                }
            }
        }

        // Flatten the branches in order into a list
        for (Map.Entry<Long, List<Comment>> tree : commentTreeMap.entrySet()) {
            // Flattening gives each root followed by its replies in time order, e.g. A, B, C, then
            // the next root.
            sortedComments.addAll(tree.getValue());
        }

        return sortedComments;
    }


    /**
     * The position comes from the caller and tells the adapter which row to replace.
     */
    public void upvoteComment(final Comment comment, final int position) {
        if (!isLogged) {
            Snackbar.make(inputComment, getString(R.string.upvote_comment_requires_login), Snackbar.LENGTH_LONG)
                    .setAction(R.string.title_activity_login, view -> {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    })
                    .show();
            return;
        }

        CommentResource commentResource = Client.createAuthenticatedService(CommentResource.class);
        commentResource.upvoteComment(comment.getComId()).enqueue(new Callback<ResponseBeanOutput<CommentBeanJQC>>() {
            @Override
            public void onResponse(Call<ResponseBeanOutput<CommentBeanJQC>> call, Response<ResponseBeanOutput<CommentBeanJQC>> response) {
                // Any 2xx response with data replaces the row with the server's updated comment.
                if (response.isSuccessful() && response.body() != null &&  response.body().getData() != null) {
                    Comment updatedComment = new Comment(response.body().getData());
                    PostCommentRecyclerViewAdapter adapter = (PostCommentRecyclerViewAdapter) commentsRecyclerView.getAdapter();
                    adapter.updateComment(updatedComment, position);
                }
            }
            @Override
            public void onFailure(Call<ResponseBeanOutput<CommentBeanJQC>> call, Throwable t) {
            }
        });

    }

    /**
     * Show a popup because the session is expired.
     * Clicking the button will log out the user and start at the login activity.
     */
    private void sessionExpiredPopup() {
        final Snackbar popup = Snackbar.make(commentsRecyclerView, R.string.session_expired_message, Snackbar.LENGTH_LONG);
        // The login action is added only when onAttach has created the profile helper.
        if (mProfileUtil != null) {
            popup.setAction(getString(R.string.snackbar_login), view -> {
                // The stored user is deleted before the login screen starts, so the expired
                // session is not reused.
                mProfileUtil.deleteCurrentUser();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // NO_HISTORY keeps the login activity out of the back stack once the user leaves
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            });
        }

        popup.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A host that does not implement the listener fails here, when the fragment is attached.
        if (context instanceof PostCommentRecyclerViewAdapter.onCommentInteractionListener) {
            mListener = (PostCommentRecyclerViewAdapter.onCommentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onCommentInteractionListener");
        }

        mProfileUtil = new CurrentProfileUtil(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing these lets the network callbacks see that the fragment is gone.
        mContext = null;
        mListener = null;
    }


    public RecyclerView getCommentsRecyclerView() {
        return commentsRecyclerView;
    }

    /**
     * Orders comments by their creation timestamp string, parsed by TimestampUtil.
     */
    private class CommentCreateInstComparator implements Comparator<Comment> {
        TimestampUtil timestampUtil = new TimestampUtil();
        @Override
        public int compare(Comment comment, Comment comment2) {
            try {
                // Throws ParseException when either timestamp can't be parsed.
                return timestampUtil.getDateFromString(comment.getComCreatedInst()).
                        compareTo(timestampUtil.getDateFromString(comment2.getComCreatedInst()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Reached only after a parse failure, so unparseable comments keep their relative
            // order under the stable list sort.
            return 0;
        }
    }
}
