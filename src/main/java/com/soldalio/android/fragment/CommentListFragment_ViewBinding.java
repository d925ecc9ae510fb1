/*
 * Connects CommentListFragment to the views of its inflated layout. The constructor looks up the
 * recycler view, the comment input and the send button, and stores them in the fragment's fields.
 * It also adds a text watcher that passes each text change to onCommentTextChanged, and a
 * debounced click listener that calls sendComment. unbind reverses each step and clears the
 * fragment's fields; calling it a second time throws.
 */
package com.soldalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalio.android.R;
import com.soldalio.android.customview.CommentEditTextView;

public class CommentListFragment_ViewBinding implements Unbinder {
  private CommentListFragment target;

  /**
   * The views that listeners were attached to are kept here so unbind can detach those listeners.
   */
  private View view7f0a01fa;

  private TextWatcher view7f0a01faTextWatcher;

  private View view7f0a02b1;

  public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field or method in the
    // message.
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recycler_view, "field 'commentsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_comment_input, "field 'inputComment' and method 'onCommentTextChanged'");
    target.inputComment = Utils.castView(view, R.id.new_comment_input, "field 'inputComment'", CommentEditTextView.class);
    view7f0a01fa = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks do nothing.
    view7f0a01faTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommentTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01faTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_comment_button, "field 'sendButton' and method 'sendComment'");
    target.sendButton = Utils.castView(view, R.id.send_comment_button, "field 'sendButton'", ImageView.class);
    view7f0a02b1 = view;
    // Debouncing drops a click that arrives too soon after another, so one tap reaches sendComment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    CommentListFragment target = this.target;
    // target is nulled at the end of unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.commentsRecyclerView = null;
    target.inputComment = null;
    target.sendButton = null;

    ((TextView) view7f0a01fa).removeTextChangedListener(view7f0a01faTextWatcher);
    view7f0a01faTextWatcher = null;
    view7f0a01fa = null;

    view7f0a02b1.setOnClickListener(null);
    view7f0a02b1 = null;

    this.target = null;
  }
}
