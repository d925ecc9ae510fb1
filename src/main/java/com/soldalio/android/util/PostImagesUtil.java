package com.soldalio.android.util;

import com.soldalio.android.constant.Constant;
import com.soldalio.android.fragment.RecyclerViewItem.PostImageGroup;
import com.soldalio.android.model.bean.Media;
import com.soldalio.android.model.bean.Option;
import com.soldalio.android.model.bean.Post;
import com.soldalio.android.model.bean.PostGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups a post's pictures as the lists and the full-screen gallery show them: first the post's
 * own pictures, then, for an option post, the pictures of each option in option order.
 */
public class PostImagesUtil {

    public static boolean postHasImages(Post post) {
        // This builds the whole group list just to test whether it is empty.
        return post != null && !getImageGroups(post).isEmpty();
    }

    /**
     * Groups without pictures are left out.
     */
    public static List<PostImageGroup> getImageGroups(Post post) {
        List<PostImageGroup> groups = new ArrayList<>();
        // The post's own pictures come first, with a null option, which marks them as not
        // belonging to any option.
        if (post.getMedia() != null && !post.getMedia().isEmpty()) {
            groups.add(new PostImageGroup(post.getMedia(), null, post.getPosText()));
        }
        // The null check must come first, because comparing a null Integer with an int unboxes it
        // and throws. Options of other post types are ignored.
        if (post.getTypOptId() != null && post.getTypOptId() == Post.TYPE_OPTIONS && post.getOptions() != null) {
            for (Option option : post.getOptions()) {
                if (option.getMedia() != null && !option.getMedia().isEmpty()) {
                    groups.add(new PostImageGroup(option.getMedia(), option, post.getPosText()));
                }
            }
        }
        return groups;
    }

    /**
     * One gallery image for each picture, in group order; an option's pictures carry the option's
     * text, the others the post's.
     */
    public static List<PostGallery.GalleryImage> getGalleryImagesFromGroups(List<PostImageGroup> groups, int postType) {
        List<PostGallery.GalleryImage> images = new ArrayList<>();
        for (PostImageGroup group : groups) {
            // An option's pictures are captioned with its key, the rest with the post's text.
            String description = group.getOption() != null ? group.getOption().getOptKey() : group.getPostDes();
            for (Media media : group.getMedia()) {
                images.add(new PostGallery.GalleryImage(getImageLink(media), description, postType));
            }
        }
        return images;
    }

    public static List<PostGallery.GalleryImage> getGalleryImagesFromPost(Post post) {
        // A missing type is passed on as 0.
        int type = post.getTypOptId() != null ? post.getTypOptId() : 0;
        return getGalleryImagesFromGroups(getImageGroups(post), type);
    }

    /**
     * The largest picture of the srcset ("url width, url width, ..." smallest first); a path on
     * the site gets the site's address in front.
     */
    public static String getImageLink(Media media) {
        // srcset must not be null. An empty srcset gives an empty link.
        String[] sources = media.getMedSrcset().split(",");
        // "a.jpg 320w, /img/b.jpg 1024w" gives "/img/b.jpg", then the site's address in front.
        // This relies on the widest entry being last.
        String src = sources[sources.length - 1].trim().split(" ")[0];
        return src.startsWith("/") ? Constant.INSTANCE.getWebSiteLink() + src : src;
    }
}
