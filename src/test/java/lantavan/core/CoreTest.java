/*
 * Plain JUnit tests for the core library. They cover form and pagination validation, building
 * response envelopes, mapping exceptions to error responses, date format conversion, loading the
 * properties configuration, the named caches, the category output adapter and random string
 * generation. The builder and the mapper resolve message keys through the English Messages bundle,
 * which gives the exact texts asserted below.
 */
package lantavan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.cache.Cache;

import org.junit.Test;

import lantavan.core.bean.adapter.v200.CategoryBeanOutputAdapter;
import lantavan.core.bean.builder.v200.ResponseBeanOutputBuilder;
import lantavan.core.bean.output.v200.CategoryBeanOutput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.CategoryBean;
import lantavan.core.bean.v200.PaginationBean;
import lantavan.core.bean.v200.PostBean;
import lantavan.core.cache.CacheService;
import lantavan.core.configuration.LantavanConfiguration;
import lantavan.core.date.DateUtil;
import lantavan.core.exception.AuthenticationException;
import lantavan.core.exception.ExpertUserCodeException;
import lantavan.core.exception.FieldException;
import lantavan.core.exception.FormException;
import lantavan.core.exception.Mapper;
import lantavan.core.utility.RandomUtility;
import lantavan.core.validator.FormValidator;
import lantavan.core.validator.PaginationValidatorForDate;
import lantavan.core.validator.PaginationValidatorForLong;

public class CoreTest {

    /**
     * The English bundle keeps the asserted texts fixed whatever the default locale of the machine
     * running the tests.
     */
    private final ResourceBundle messages = ResourceBundle.getBundle("Messages", Locale.ENGLISH);

    /**
     * Builds a pagination whose only set value is the lastReceived cursor.
     */
    private static PaginationBean pagination(String lastReceived) {
        PaginationBean pagination = new PaginationBean();
        pagination.setLastReceived(lastReceived);
        return pagination;
    }

    @Test
    public void formValidationCollectsEveryFieldError() {
        // The anonymous validator reports two errors in one run. validate must collect both, in
        // the order they were added, before throwing a single FormException.
        FormValidator validator = new FormValidator() {
            @Override
            public void executeValidation() {
                addException("email", "missing");
                addException("nick", "too short");
            }
        };
        try {
            validator.validate();
            fail("two field errors must fail the validation");
        } catch (FormException e) {
            List<FieldException> errors = e.getExceptions();
            assertEquals(2, errors.size());
            assertEquals("email", errors.get(0).getField());
            assertEquals("too short", errors.get(1).getMessage());
            // The exception message lists each error in the form "Field:<name> Message:<text>".
            assertTrue(e.getMessage().contains("Field:nick Message:too short"));
        }
    }

    @Test
    public void paginationValidatorsCheckTheCursorFormat() throws FormException {
        // The long validator accepts a whole-number cursor and also a null pagination. The date
        // validator accepts ISO 8601 with a Z zone.
        new PaginationValidatorForLong(pagination("30")).validate();
        new PaginationValidatorForLong(null).validate();
        new PaginationValidatorForDate(pagination("2020-01-01T10:00:00Z")).validate();
        // "3.5" is not a whole number, and "2020-01-01 10:00:00" uses the MySQL layout, not ISO.
        // Each must fail on the lastReceived field.
        for (FormValidator bad : Arrays.asList(new PaginationValidatorForLong(pagination("3.5")),
                new PaginationValidatorForDate(pagination("2020-01-01 10:00:00")))) {
            try {
                bad.validate();
                fail("a malformed cursor must fail");
            } catch (FormException e) {
                assertEquals("lastReceived", e.getExceptions().get(0).getField());
            }
        }
    }

    @Test
    public void builderSetsDataPaginationAndErrors() {
        PostBean first = new PostBean();
        first.setPosCreationTime("2020-01-01 10:00:00");
        PostBean last = new PostBean();
        last.setPosCreationTime("2020-01-02 10:00:00");
        List<PostBean> posts = Arrays.asList(first, last);

        // The creation-time extractor takes the cursor from the last element, here the second
        // post, so lastReceived is that post's time.
        ResponseBeanOutput<List<PostBean>> byPost = new ResponseBeanOutputBuilder<List<PostBean>>(messages)
                .setData(posts, ResponseBeanOutputBuilder.posCreationTimeExtractorOnLastElement()).build();
        assertFalse(byPost.isError());
        assertEquals("2020-01-02 10:00:00", byPost.getPagination().getLastReceived());

        // The count extractor adds the page size to the offset it is given: 20 plus 2 posts gives
        // "22".
        ResponseBeanOutput<List<PostBean>> byCount = new ResponseBeanOutputBuilder<List<PostBean>>(messages)
                .setData(posts, ResponseBeanOutputBuilder.notIdExtractorOnLastElement(20)).build();
        assertEquals("22", byCount.getPagination().getLastReceived());

        // An error response resolves its message key through the bundle and appends the cause's
        // message, so "boom" ends up as "An error occurred - Error: boom".
        ResponseBeanOutput<String> error = new ResponseBeanOutputBuilder<String>(messages)
                .setError("MESSAGE.ERROR.GENERIC", new Exception("boom")).build();
        assertTrue(error.isError());
        assertEquals("An error occurred - Error: boom", error.getMessage());
    }

    @Test
    public void mapperTurnsExceptionsIntoResponses() {
        // A FormException maps to the generic correction message and keeps its field errors in
        // formError. The other two exceptions map to their own texts, and the expert-code one also
        // carries error code 5.
        ResponseBeanOutput<String> form = Mapper.map(
                new FormException("Error in input", Arrays.asList(new FieldException("email", "missing"))),
                new ResponseBeanOutputBuilder<String>(messages));
        assertTrue(form.isError());
        assertEquals("Please correct the fields in red", form.getMessage());
        assertEquals("email", form.getFormError().getExceptions().get(0).getField());

        ResponseBeanOutput<String> login = Mapper.map(new AuthenticationException(),
                new ResponseBeanOutputBuilder<String>(messages));
        assertEquals("Wrong e-mail or password", login.getMessage());

        ResponseBeanOutput<String> coded = Mapper.map(new ExpertUserCodeException(),
                new ResponseBeanOutputBuilder<String>(messages));
        assertEquals("Expert code not found", coded.getMessage());
        assertEquals(Integer.valueOf(5), coded.getErrorCode());
    }

    @Test
    public void dateUtilConvertsBetweenMysqlAndIso() {
        // Dates convert both ways between "yyyy-MM-dd HH:mm:ss" and ISO 8601 with a Z zone.
        // Unparsable input gives null rather than an exception, and a date without seconds and
        // zone is not valid ISO.
        assertEquals("2020-01-01T10:00:00Z", DateUtil.convertMysqlFormatToIso8601Date("2020-01-01 10:00:00"));
        assertEquals("2020-01-01 10:00:00", DateUtil.convertIso8601DateToMysqlFormat("2020-01-01T10:00:00Z"));
        assertNull(DateUtil.parseMysqlFormatDate("not a date"));
        assertTrue(DateUtil.isValidIso8601Date("2020-01-01T10:00:00Z"));
        assertFalse(DateUtil.isValidIso8601Date("2020-01-01 10:00"));
    }

    @Test
    public void configurationReadsItsPropertiesFile() throws Exception {
        File file = File.createTempFile("lantavan", ".properties");
        Files.write(file.toPath(), Arrays.asList("DOMAIN=example.test", "MEDIA-DIR=/data/media/",
                "MONKEY-USER-NOT-SPECIALIZED-RATE=3", "FEED-news=http://127.0.0.1/rss"));
        LantavanConfiguration.init(file.getPath());
        LantavanConfiguration configuration = LantavanConfiguration.getConfiguration();
        // The image profile path is MEDIA-DIR with "profiles/" appended: "/data/media/" gives
        // "/data/media/profiles/".
        assertEquals("/data/media/profiles/", configuration.getImageProfilePath());
        assertEquals(Integer.valueOf(3), configuration.getMonkeyUserNotSpecializedRate());

        // A file with only DOMAIN lacks the required rate, and init must refuse it with an
        // IllegalStateException.
        Files.write(file.toPath(), Arrays.asList("DOMAIN=example.test"));
        try {
            LantavanConfiguration.init(file.getPath());
            fail("a configuration without its rate must stop the start");
        } catch (IllegalStateException expected) {
        }
        file.delete();
    }

    @Test
    public void cacheServiceHoldsItsNamedCaches() {
        // A value put through the typed lookup is read back through the untyped one by the same
        // name, so both lookups reach the same cache.
        Cache<String, Integer> antispam =
                CacheService.getInstance().getCache(CacheService.CACHE_ANTISPAM, String.class, Integer.class);
        antispam.put("127.0.0.1", 3);
        assertEquals(Integer.valueOf(3), CacheService.getInstance().getCache(CacheService.CACHE_ANTISPAM).get("127.0.0.1"));
        assertNotNull(CacheService.getInstance().getCache(CacheService.CONTENT_CACHE_CONTROL));
    }

    @Test
    public void categoryAdapterAndRandomStrings() {
        CategoryBean bean = new CategoryBean();
        bean.setCatId(4);
        bean.setCatDesc("Sport");
        bean.setFilterSelect(true);
        // The adapter copies the id and the description but leaves filterSelect null in the
        // output.
        List<CategoryBeanOutput> out = new CategoryBeanOutputAdapter().adaptList(Arrays.asList(bean));
        assertEquals(Integer.valueOf(4), out.get(0).getCatId());
        assertEquals("Sport", out.get(0).getCatDesc());
        assertNull(out.get(0).getFilterSelect());

        String random = RandomUtility.generateRandomString(130);
        // The test accepts 1 to 26 characters from 0-9 and a-v, the digits of base 32; 130 bits
        // need at most 26 such digits, since 26 × 5 = 130.
        assertTrue(random.matches("[0-9a-v]{1,26}"));
    }
}
