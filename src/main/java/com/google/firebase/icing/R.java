package com.google.firebase.icing;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int allowShortcuts = 2130968620;
        public static final int contentProviderUri = 2130968821;
        public static final int corpusId = 2130968837;

        public static final int corpusVersion = 2130968838;

        public static final int defaultIntentAction = 2130968896;

        public static final int defaultIntentActivity = 2130968897;

        public static final int defaultIntentData = 2130968898;

        public static final int documentMaxAgeSecs = 2130968914;

        public static final int featureType = 2130968985;

        public static final int indexPrefixes = 2130969057;

        public static final int inputEnabled = 2130969064;

        public static final int noIndex = 2130969276;

        public static final int paramName = 2130969300;
        public static final int paramValue = 2130969301;
        public static final int perAccountTemplate = 2130969309;
        public static final int schemaOrgProperty = 2130969377;

        public static final int schemaOrgType = 2130969378;
        public static final int searchEnabled = 2130969383;

        public static final int searchLabel = 2130969386;

        public static final int sectionContent = 2130969388;

        public static final int sectionFormat = 2130969389;

        public static final int sectionId = 2130969390;

        public static final int sectionType = 2130969391;

        public static final int sectionWeight = 2130969392;
        public static final int semanticallySearchable = 2130969398;

        public static final int settingsDescription = 2130969399;

        public static final int sourceClass = 2130969437;
        public static final int subsectionSeparator = 2130969465;

        public static final int toAddressesSection = 2130969570;

        public static final int trimmable = 2130969596;

        public static final int userInputSection = 2130969602;
        public static final int userInputTag = 2130969603;
        public static final int userInputValue = 2130969604;

    }

    public static final class id {
        private id() {
        }

        public static final int contact = 2131361999;
        public static final int date = 2131362024;
        public static final int demote_common_words = 2131362031;
        public static final int demote_rfc822_hostnames = 2131362032;
        public static final int email = 2131362063;
        public static final int html = 2131362128;
        public static final int icon_uri = 2131362132;
        public static final int index_entity_types = 2131362139;
        public static final int instant_message = 2131362143;
        public static final int intent_action = 2131362144;
        public static final int intent_activity = 2131362145;
        public static final int intent_data = 2131362146;
        public static final int intent_data_id = 2131362147;
        public static final int intent_extra_data = 2131362148;
        public static final int large_icon_uri = 2131362159;
        public static final int match_global_nicknames = 2131362178;
        public static final int omnibox_title_section = 2131362318;
        public static final int omnibox_url_section = 2131362319;
        public static final int plain = 2131362357;
        public static final int rfc822 = 2131362447;
        public static final int text1 = 2131362547;
        public static final int text2 = 2131362548;
        public static final int thing_proto = 2131362563;
        public static final int url = 2131362591;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AppDataSearch = {};

        public static final int[] Corpus = {2130968821, 2130968837, 2130968838, 2130968914, 2130969309, 2130969378, 2130969398, 2130969596};

        public static final int Corpus_contentProviderUri = 0;
        public static final int Corpus_corpusId = 1;
        public static final int[] FeatureParam = {2130969300, 2130969301};
        public static final int FeatureParam_paramName = 0;
        public static final int FeatureParam_paramValue = 1;

        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;

        public static final int[] GlobalSearch = {2130968896, 2130968897, 2130968898, 2130969383, 2130969386, 2130969399};

        public static final int GlobalSearchCorpus_allowShortcuts = 0;
        public static final int[] GlobalSearchCorpus = {2130968620};

        public static final int[] GlobalSearchSection = {2130969388, 2130969391};
        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;
        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;
        public static final int[] IMECorpus = {2130969064, 2130969437, 2130969570, 2130969602, 2130969603, 2130969604};
        public static final int IMECorpus_inputEnabled = 0;
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputSection = 3;
        public static final int IMECorpus_userInputTag = 4;
        public static final int IMECorpus_userInputValue = 5;
        public static final int[] Section = {2130969057, 2130969276, 2130969377, 2130969389, 2130969390, 2130969392, 2130969465};
        public static final int[] SectionFeature = {2130968985};
        public static final int Section_indexPrefixes = 0;
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;

        public static final int SectionFeature_featureType = 0;
        public static final int Section_subsectionSeparator = 6;
    }
}
