/*
 * Text field that turns typed words into post tag chips through the token-autocomplete library.
 * Space, period and comma end a token, and a space is inserted between tokens. Any completion text
 * becomes a PostTag, tags already present are skipped, and each chip is a TextView inflated from
 * the post tag token layout showing the tag's name.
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
import com.soldalio.android.model.creation.PostTag;

import java.util.Arrays;

public class PostTagCompletionView extends TokenCompleteTextView<PostTag> {


    public PostTagCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typing a comma or period after a word finishes it as a token just like a space does.
        setTokenizer(new CharacterTokenizer(Arrays.asList(' ', '.', ','), " "));
    }
    @Override
    public boolean shouldIgnoreToken(PostTag tag) {
        // The duplicate check relies on PostTag equality, so a repeated tag is not added again.
        return getObjects().contains(tag);
    }
    @Override
    protected View getViewForObject(PostTag postTag) {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup parent = (ViewGroup) getParent();
        TextView view = (TextView)inflater.inflate(R.layout.post_tag_token, parent, false);

        view.setText(postTag.getName());

        return view;
    }

    @Override
    protected PostTag defaultObject(String completionText) {
        // Unlike the comment field, no prefix is required here, and any finished text is accepted
        // as a tag.
        return new PostTag(completionText);
    }
}
