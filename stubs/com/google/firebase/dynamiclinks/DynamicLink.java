package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/*
 * Stand-in for firebase-dynamic-links (see FirebaseDynamicLinks): the long link is the domain
 * prefix with the link and its parameters in the query.
 */
public class DynamicLink {
    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        /**
         * Each setter appends to this query, so a setter called twice leaves both values in the
         * link, whereas the SDK's builder keeps only the last value set.
         */
        private final Uri.Builder query = new Uri.Builder();
        private String domainUriPrefix = "";

        public Builder setLink(Uri link) {
            query.appendQueryParameter("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            query.appendQueryParameter("apn", parameters.packageName);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            query.appendQueryParameter("utm_source", parameters.source)
                    .appendQueryParameter("utm_medium", parameters.medium)
                    .appendQueryParameter("utm_campaign", parameters.campaign);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            // Unset values go in as the text null, including an image that was never set
            // (String.valueOf); the SDK leaves unset parameters out of the long link.
            query.appendQueryParameter("st", parameters.title)
                    .appendQueryParameter("sd", parameters.description)
                    .appendQueryParameter("si", String.valueOf(parameters.imageUrl));
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse(domainUriPrefix + "/" + query.build()));
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forException(new IOException("The short link service is not reachable"));
        }
    }

    public static class AndroidParameters {
        private final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {
            public AndroidParameters build() {
                // This builder takes no package name and always gives one fixed name, whereas the
                // SDK's no-argument builder uses the calling app's own package.
                return new AndroidParameters("com.soldalio.android");
            }
        }
    }

    public static class GoogleAnalyticsParameters {
        private final String source;
        private final String medium;
        private final String campaign;

        private GoogleAnalyticsParameters(String source, String medium, String campaign) {
            this.source = source;
            this.medium = medium;
            this.campaign = campaign;
        }

        public static class Builder {
            private String source;
            private String medium;
            private String campaign;

            public Builder setSource(String source) {
                this.source = source;
                return this;
            }

            public Builder setMedium(String medium) {
                this.medium = medium;
                return this;
            }

            public Builder setCampaign(String campaign) {
                this.campaign = campaign;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(source, medium, campaign);
            }
        }
    }

    public static class SocialMetaTagParameters {
        private final String title;
        private final String description;
        private final Uri imageUrl;

        private SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
