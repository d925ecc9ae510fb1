/*
 * Holds one process-wide JCache manager with a fixed set of named caches, all created when
 * getInstance first builds the singleton. Callers fetch a cache by one of the label constants and
 * then read or put entries directly. Every cache keeps references rather than copies and drops
 * each entry a fixed time after it was created: ten minutes, one hour or three hours, depending on
 * the cache.
 */
package lantavan.core.cache;

import com.rometools.rome.feed.synd.SyndFeed;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.Caching;
import javax.cache.configuration.MutableConfiguration;
import javax.cache.expiry.CreatedExpiryPolicy;
import javax.cache.expiry.Duration;

import lantavan.core.bean.v200.LastLoginBean;

public class CacheService {

	/**
	 * Key and value types by label: the levels and tyscores tables map String to List, both score
	 * caches map Integer to Integer, antispam maps String to Integer, last connection maps String
	 * to LastLoginBean and the RSS cache maps String to SyndFeed.
	 */
	public final static String CACHE_LEVELS_TABLE = "CACHE_LEVELS_TABLE";
	public final static String CACHE_TYSCORES_TABLE = "CACHE_TYSCORES_TABLE";
	public final static String CACHE_ANTISPAM = "CACHE_ANTISPAM";
	public final static String CACHE_LAST_CONNECTION_TIME = "CACHE_LAST_CONNECTION_TIME";
	public final static String CACHE_FEED_RSS = "CACHE_FEED_RSS";
	public final static String CACHE_SCORES_GLOBAL_USER  = "CACHE_SCORES_GLOBAL_USER";
	public final static String CACHE_SCORES_CATEGORY = "CACHE_SCORES_CATEGORY";
	
	
	
	/**
	 * Lookups must use this constant's value, which is the name the String-to-String one-hour
	 * cache is created under.
	 */
	public final static String CONTENT_CACHE_CONTROL = "CACHE_CONTROL_CACHE";

	private static CacheService INSTANCE = null;
	private CacheManager cacheManager = null;

	private CacheService() {
		initAllCaches();
	}

	/**
	 * Lazy creation under the class lock, so two threads arriving together build one instance.
	 */
	public static synchronized CacheService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CacheService();
		}
		return INSTANCE;
	}

	/**
	 * JCache's createCache fails if the manager already holds a cache with that name, so this runs
	 * once, from the singleton constructor.
	 */
	private void initAllCaches() {

		// creazione di un cache manger
		cacheManager = Caching.getCachingProvider().getCacheManager();

		// cache levels table && time score table
		MutableConfiguration stringToListCacheConfig = new MutableConfiguration().setTypes(String.class, List.class)
				.setStoreByValue(false).setExpiryPolicyFactory(
						CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.HOURS,3)));
		
		// With store-by-reference, a List taken from a cache is the cached entry itself, so
		// changing it changes what later readers see. With created-expiry, an entry put at 10:00
		// under three hours is gone at 13:00 even if it is put again meanwhile.
		MutableConfiguration integerToIntegerCacheConfig = new MutableConfiguration().setTypes(Integer.class, Integer.class)
				.setStoreByValue(false).setExpiryPolicyFactory(
						CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.HOURS,3)));
		
		
		cacheManager.createCache(CACHE_LEVELS_TABLE, stringToListCacheConfig);
		cacheManager.createCache(CACHE_SCORES_GLOBAL_USER, integerToIntegerCacheConfig);
		
		
		cacheManager.createCache(CACHE_SCORES_CATEGORY, integerToIntegerCacheConfig);
		
		// content cache control
		  cacheManager.createCache(CONTENT_CACHE_CONTROL, new MutableConfiguration().setTypes(String.class, String.class).setStoreByValue(false)
		          .setExpiryPolicyFactory(CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.HOURS,1))));		
		
		// tyscores table
		cacheManager.createCache(CACHE_TYSCORES_TABLE, stringToListCacheConfig);

		// cahce antispam
		cacheManager.createCache(CACHE_ANTISPAM,
				new MutableConfiguration().setTypes(String.class, Integer.class)
						.setStoreByValue(false).setExpiryPolicyFactory(CreatedExpiryPolicy
								.factoryOf(new Duration(TimeUnit.HOURS, 1))));

		// cache time last connection
		cacheManager.createCache(CACHE_LAST_CONNECTION_TIME, new MutableConfiguration()
				.setTypes(String.class, LastLoginBean.class).setStoreByValue(false)
				.setExpiryPolicyFactory(CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.HOURS, 1))));

		
		// cahce RSS FEED
		cacheManager.createCache(CACHE_FEED_RSS,
				new MutableConfiguration().setTypes(String.class, SyndFeed.class)
						.setStoreByValue(false).setExpiryPolicyFactory(CreatedExpiryPolicy
								.factoryOf(new Duration(TimeUnit.MINUTES, 10))));

	
		
	}

	/**
	 * Returns null if no cache has that label. JCache rejects classes that differ from the ones
	 * the cache was created with, so getCache(CACHE_ANTISPAM, String.class, Integer.class) matches
	 * but Integer keys would not.
	 */
	public <K, V> Cache<K, V> getCache(String label, Class<K> keyType, Class<V> valueType) {
		return cacheManager.getCache(label, keyType, valueType);
	}

	@SuppressWarnings("rawtypes")
	public Cache getCache(String label) {
		return cacheManager.getCache(label);
	}

}
