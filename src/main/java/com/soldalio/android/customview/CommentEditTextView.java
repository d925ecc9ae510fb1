/*
 * Text field that turns author mentions typed into a comment into token chips through the
 * token-autocomplete library. Tokens are split on the pipe character, and completion text starting
 * with @ becomes an AuthorTag. Each accepted tag is drawn as a TextView inflated from the comment
 * reply token layout, showing the tag's name.
 */
package com.soldalio.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tokenautocomplete.CharacterTokenizer;
import com.tokenautocomplete.TokenCompleteTextView;
import com.soldalio.android.R;
import com.soldalio.android.model.bean.AuthorTag;

import java.util.Arrays;

public class CommentEditTextView extends TokenCompleteTextView<AuthorTag> {
    public CommentEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pipe both ends a token and is the separator inserted between tokens.
        setTokenizer(new CharacterTokenizer(Arrays.asList('|'), "|"));
    }
    @Override
    public boolean shouldIgnoreToken(AuthorTag tag) {
        // Rejects a tag already among the chips, so the same author is not tagged twice; the match
        // relies on AuthorTag equality.
        return getObjects().contains(tag);
    }
    @Override
    protected View getViewForObject(AuthorTag authorTag) {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup parent = (ViewGroup) getParent();
        // Inflating against the parent with attachToRoot false lets the layout params resolve
        // without adding the chip to that parent.
        TextView view = (TextView)inflater.inflate(R.layout.comment_reply_token, parent, false);

        view.setText(authorTag.getName());

        return view;
    }

    @Override
    protected AuthorTag defaultObject(String completionText) {
        // Only text starting with @ makes a tag: "@name" builds a tag from the full text, while
        // "hello" returns null and produces no chip.
        if(completionText.startsWith("@")){
            return new AuthorTag(completionText);
        }else {
            return null;
        }
    }
}
