/*
 * Binds the imagesLayout field of a PostTypeFragment.ImagesContainer holder to the FrameLayout
 * with id pictures_fragment_container found inside the given view, and sets that field back to
 * null on unbind. The constructor does the lookup and unbind undoes it.
 */
package com.soldalio.android.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalio.android.R;

public class PostTypeFragment$ImagesContainer_ViewBinding implements Unbinder {
  private PostTypeFragment.ImagesContainer target;

  public PostTypeFragment$ImagesContainer_ViewBinding(PostTypeFragment.ImagesContainer target,
      View source) {
    this.target = target;

    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.pictures_fragment_container, "field 'imagesLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PostTypeFragment.ImagesContainer target = this.target;
    // Unbind can succeed only once, because target is cleared next and a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesLayout = null;
  }
}
