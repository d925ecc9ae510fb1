/*
 * Unit tests of model conversions and helpers: Post and Comment built from the service's beans,
 * grouping of post images, serialization of a picked picture, UTC timestamp parsing and language
 * fallback. optionPost builds a two-option post in which the post and its first option carry one
 * media each, and the image assertions depend on that layout.
 */
package com.soldalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;
import com.soldalio.android.model.bean.Comment;
import com.soldalio.android.model.bean.Media;
import com.soldalio.android.model.bean.Post;
import com.soldalio.android.model.bean.PostGallery;
import com.soldalio.android.util.LanguageUtil;
import com.soldalio.android.util.PostImagesUtil;
import com.soldalio.android.util.TimestampUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import lantavan.core.bean.v200.CommentBeanJQC;
import lantavan.core.bean.v200.MediaBean;
import lantavan.core.bean.v200.OptionBean;
import lantavan.core.bean.v200.PostBean;
import lantavan.core.bean.v200.UserBean;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    static MediaBean media(String name) {
        MediaBean media = new MediaBean();
        media.setMedDomain(MediaBean.MediaDomain.POST);
        // The srcset lists three widths; the gallery test expects the widest, 900w, entry to
        // become the image URL.
        media.setMedSrcset("/m/" + name + "-300.jpg 300w, /m/" + name + "-600.jpg 600w, /m/" + name + "-900.jpg 900w");
        return media;
    }

    static PostBean optionPost() {
        UserBean author = new UserBean();
        author.setUid(7L);
        author.setNick("mario");
        OptionBean yes = new OptionBean();
        yes.setOptKey("Yes");
        yes.setOptOrder(1);
        yes.setMedia(Arrays.asList(media("yes")));
        // Only the first option is flagged as selected; after conversion it gets the class '
        // selected' and the other option gets ''.
        yes.setOptHasBeenSelectedFromUser(true);
        OptionBean no = new OptionBean();
        no.setOptKey("No");
        no.setOptOrder(2);
        PostBean bean = new PostBean();
        bean.setPosId(42L);
        bean.setTypOptId(Post.TYPE_OPTIONS);
        bean.setPosText("Pizza or pasta?");
        bean.setUser(author);
        bean.setOptions(Arrays.asList(yes, no));
        bean.setMedia(Arrays.asList(media("cover")));
        return bean;
    }

    @Test
    public void postCopiesTheBeanWithItsOptionsAndMedia() {
        Post post = new Post(optionPost());
        assertEquals(Long.valueOf(42), post.getPosId());
        assertEquals("mario", post.getUser().getNick());
        assertEquals(2, post.getOptions().size());
        assertEquals(" selected", post.getOptions().get(0).getSelectedClass());
        assertEquals("", post.getOptions().get(1).getSelectedClass());
        assertEquals(Media.MediaDomain.POST, post.getOptions().get(0).getMedia().get(0).getMedDomain());
        assertTrue(post.getOptions().get(1).getMedia().isEmpty());
        // The bean sets no profile images, so none are built.
        assertNull(post.getProfileImages());

        PostBean bare = new PostBean();
        Post empty = new Post(bare);
        assertTrue(empty.getOptions().isEmpty());
        // A bare bean still yields an empty options list and a user object whose fields are null,
        // rather than null collections or a null user.
        assertNull(empty.getUser().getNick());
    }

    @Test
    public void commentTakesTheFlatAuthorFields() {
        CommentBeanJQC bean = new CommentBeanJQC();
        bean.setId(5L);
        bean.setParent("3");
        bean.setUid(7L);
        bean.setFullname("mario");
        bean.setProfile_picture_url("/p/7.jpg");
        bean.setUpvote_count(2);
        bean.setUser_has_upvoted(true);
        Comment comment = new Comment(bean);
        // The parent arrives as the string '3' and is parsed to a Long; with no parent the result
        // is null.
        assertEquals(Long.valueOf(3), comment.getComParentId());
        assertEquals("mario", comment.getUser().getNick());
        assertEquals(2, comment.getComUpvoteCount());
        assertTrue(comment.isCurrentUserHasUpvoted());

        assertNull(new Comment(new CommentBeanJQC()).getComParentId());
    }

    @Test
    public void postImagesAreGroupedPostFirstThenOptions() {
        Post post = new Post(optionPost());
        assertTrue(PostImagesUtil.postHasImages(post));
        // Two groups: the post's own media first, then option 'Yes'. Option 'No' has no media and
        // adds no group.
        assertEquals(2, PostImagesUtil.getImageGroups(post).size());
        List<PostGallery.GalleryImage> gallery = PostImagesUtil.getGalleryImagesFromPost(post);
        assertEquals(2, gallery.size());
        assertEquals("Pizza or pasta?", gallery.get(0).getDescription());
        assertEquals("Yes", gallery.get(1).getDescription());
        // The relative 900w path from the srcset is joined to the site base to form an absolute
        // URL.
        assertEquals("https://site.example/m/yes-900.jpg", gallery.get(1).getUrl());

        PostBean plain = new PostBean();
        plain.setTypOptId(Post.TYPE_OPEN);
        // An open post with no media reports no images.
        assertFalse(PostImagesUtil.postHasImages(new Post(plain)));
    }

    @Test
    public void chosenPictureIsKeptThroughSerialization() throws Exception {
        // android.net.Uri is Parcelable but not Serializable, so this round trip checks that the
        // item still restores its Uri.
        PictureHelper.PictureItem item = new PictureHelper.PictureItem(3, false);
        item.setImageUri(android.net.Uri.parse("content://media/external/images/7"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(item);
        Object read = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("content://media/external/images/7", ((PictureHelper.PictureItem) read).getImageUri().toString());
    }

    @Test
    public void timestampsAreReadAsUtc() throws ParseException {
        // 1577872800000 ms is 2020-01-01 10:00:00 UTC, so the string must be read as UTC and not
        // in the device time zone.
        assertEquals(1577872800000L, new TimestampUtil().getDateFromString("2020-01-01 10:00:00").getTime());
        try {
            new TimestampUtil().getDateFromString("01/01/2020");
            // Reached only if the foreign format parses; the expected ParseException is caught and
            // ignored, while this AssertionError passes through.
            throw new AssertionError("a foreign format must not parse");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void languagesFallBackToTheDefault() {
        // Tags with '_' or '-' are reduced to their language part; an unsupported or null input
        // returns defaultLang.
        assertEquals("it", LanguageUtil.getSupportedLanguage("it_IT"));
        assertEquals("es", LanguageUtil.getSupportedLanguage("es-ES"));
        assertEquals(LanguageUtil.defaultLang, LanguageUtil.getSupportedLanguage("fr"));
        assertEquals(LanguageUtil.defaultLang, LanguageUtil.getSupportedLanguage(null));
    }
}
