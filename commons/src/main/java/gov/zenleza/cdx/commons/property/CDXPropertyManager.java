package gov.zenleza.cdx.commons.property;

import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.util.EncoderDecoder;

import java.util.HashMap;
import java.util.Map;

import org.jconfig.Configuration;
import org.jconfig.ConfigurationManager;
import org.jconfig.ConfigurationManagerException;
import org.jconfig.handler.InputStreamHandler;
import org.jconfig.handler.XMLFileHandler;

/**
 * <b> Description </b>
 * <p>
 * CDX Properties file access class This is used for accessing properties in the
 * cdx_properties.xml file. Values in the user properties file override the
 * global ones, so properties can be fine tuned per instance. All access is
 * through static methods and the loaded configurations are cached.
 * </p>
 */

public class CDXPropertyManager {

	private static LogInterface log = LogFactory.getLog(CDXPropertyManager.class.getName());

	private static final String DEFAULT_CONFIG_KEY = "global";

	private static final String USER_CONFIG_KEY = "user";

	public static String GLOBAL_CONFIG_FILE = "cdx_properties.xml";

	public static String USER_CONFIG_FILE = "user_properties.xml";

	private static final String GLOBAL_CATEGORY_KEY = "global";
	
	private static Configuration GlobalConfig = null;

	private static Configuration UserConfig = null;
	
	private static InputStreamHandler globalConfigStream = null;
	private static InputStreamHandler userConfigStream = null;
	
	/**
	 * These names are read only when a config is first loaded, so they must be set before the
	 * first lookup.
	 */
	public static void init(String globalConfigName, String userConfigName) {
		synchronized (GLOBAL_CONFIG_FILE) {
			GLOBAL_CONFIG_FILE = globalConfigName;
		}
		synchronized (USER_CONFIG_FILE) {
			USER_CONFIG_FILE = userConfigName;
		}
	}
	
	/**
	 * A non-null stream is used in place of the global file name.
	 */
	public static void init(InputStreamHandler globalConfigStreamIn) {
		globalConfigStream = globalConfigStreamIn;
	}
	
	public static void init(InputStreamHandler globalConfigStreamIn, InputStreamHandler userConfigStreamIn) {
		globalConfigStream = globalConfigStreamIn;
		userConfigStream = userConfigStreamIn;
	}
	
	/**
	 * A failed global load leaves it null, so the next lookup tries to load it again. A failed
	 * user load keeps whatever was cached before.
	 */
	public static void loadProperties() {
		try {
			GlobalConfig = getGlobalConfig();			
		} catch (Exception ex) {
			GlobalConfig = null;
			log.error("Can't load global properties. Will use caller supplied defaults.", ex);			
		}
		
		try {
			UserConfig = getUserConfig();			
		} catch (Exception ex) {
			log.info("Can't load user properties. Will use global properties.", ex);			
		}
	}

	/**
	 * Loads once and caches the result. A failure resets the cache to null and rethrows, so the
	 * next call retries.
	 */
	private static Configuration getGlobalConfig() throws ConfigurationManagerException {

		if (GlobalConfig == null) {
			try {
				if (globalConfigStream == null) {
					ConfigurationManager.getInstance().load(
							new InputStreamHandler(GLOBAL_CONFIG_FILE), GLOBAL_CATEGORY_KEY);
				} else {
					ConfigurationManager.getInstance().load(
							globalConfigStream, GLOBAL_CATEGORY_KEY);					
				}
					
				GlobalConfig = ConfigurationManager
						.getConfiguration(GLOBAL_CATEGORY_KEY);
			} catch (ConfigurationManagerException e) {
				GlobalConfig = null;
				throw e;
			}
		}
		return GlobalConfig;
	}

	/**
	 * Same caching and retry rules as the global config, but the user file is read through an
	 * XMLFileHandler.
	 */
	private static Configuration getUserConfig() throws ConfigurationManagerException {

		if (UserConfig == null) {
			try {

				if (userConfigStream == null) {
					ConfigurationManager.getInstance().load( new XMLFileHandler(USER_CONFIG_FILE), USER_CONFIG_KEY);
				} else {
					ConfigurationManager.getInstance().load(userConfigStream, USER_CONFIG_KEY);					
				}

				UserConfig = ConfigurationManager.getConfiguration(USER_CONFIG_KEY);
			} catch (ConfigurationManagerException e) {
				UserConfig = null;
				throw e;
			}
		}
		return UserConfig;
	}

	/**
	 * This method provides a properties manager based way of fetching
	 * properties specific to the CDX domain files. Such files will typically
	 * contain the property key structures with global values, overriden by the
	 * local user properties file.
	 * 
	 * @param category
	 * @param propertyKey
	 *            - key name for the property to lookup
	 * @return - value of found key or null if not found.
	 */
	public static String getProperty(String category, String propertyKey) {
		return getProperty(category, propertyKey, null);
	}

	/**
	 * User values are put last, so they overwrite global values with the same key. Returns an
	 * empty map, never null, when neither file has the category.
	 */
	public static Map getAllProperties(String category) {

		String[] userProps = null;
		String[] globalProps = null;
		Configuration userConfig = null;
		Configuration globalConfig = null;

		try {
			userConfig = getUserConfig();
			userProps = userConfig.getPropertyNames(category);
		} catch (Throwable e) {
			log
					.info("[getAllProperties] Category '" + category
							+ "' was  not found in the User config file.");
		}

		try {
			globalConfig = getGlobalConfig();
			if (globalConfig != null) {
				globalProps = globalConfig.getPropertyNames(category);
			}
		} catch (Throwable e) {
			log
					.warn("[getAllProperties] Category '" + category
							+ "' was  not found in the Global config file.");
		}
		HashMap map = new HashMap();
		if (globalProps != null) {
			for (int i = 0; i < globalProps.length; i++) {
				map.put(globalProps[i], globalConfig.getProperty(
						globalProps[i], null, category));
			}
		}

		if (userProps != null) {
			for (int i = 0; i < userProps.length; i++) {
				map.put(userProps[i], userConfig.getProperty(userProps[i], null,
						category));
			}
		}
		return map;
	}

	/**
	 * When the user config lists any names for the category, the map is rebuilt from user values
	 * only and global ones are dropped. Returns null when neither config has the category.
	 */
	public static Map getAllUniqueProperties(String category) {

		String[] userProps = null;
		String[] globalProps = null;
		Configuration userConfig = null;
		Configuration globalConfig = null;

		try {
			userConfig = getUserConfig();
			userProps = userConfig.getPropertyNames(category);
		} catch (Throwable e) {
			log
					.info("[getAllProperties] Category '" + category
							+ "' was  not found in the User config file.");
		}

		try {
			globalConfig = getGlobalConfig();
			if (globalConfig != null) {
				globalProps = globalConfig.getPropertyNames(category);
			}
		} catch (Throwable e) {
			log
					.warn("[getAllProperties] Category '" + category
							+ "' was  not found in the Global config file.");
		}
		HashMap map = null;
		if (globalProps != null) {
			map = new HashMap();
			for (int i = 0; i < globalProps.length; i++) {
				map.put(globalProps[i], globalConfig.getProperty(
						globalProps[i], null, category));
			}
		}

		if (userProps != null) {
			map = new HashMap();
			for (int i = 0; i < userProps.length; i++) {
				map.put(userProps[i], userConfig.getProperty(userProps[i], null,
						category));
			}
		}
		return map;
	}

	public static String getProperty(String category, String propertyKey,
			String defaultValue) {

		String propertyValue = null;

		// A null category means the shared global category.
		if (category == null) {
			category = GLOBAL_CATEGORY_KEY;
		}

		try {
			propertyValue = getUserConfig()
					.getProperty(propertyKey, null, category);
		} catch (Throwable e) {
			// a missing user config is not logged; the global config is tried next
		}

		// The default is passed only to the global lookup, so a user value always wins. If the
		// global config can't be loaded, the default is returned.
		if (propertyValue == null) {
			try {
				propertyValue = getGlobalConfig().getProperty(propertyKey,
						defaultValue, category);
			} catch (Throwable e) {
				log
						.warn("[getProperty] Property key '" + propertyKey
								+ "' was  not found in the Global config file.");
				propertyValue = defaultValue;
			}
		}

		return propertyValue;
	}

	/**
	 * This property access method is used for fetching properties from the
	 * global category.
	 * 
	 * @param property
	 * @param defaultValue
	 * @return
	 */
	public static String getGlobalProperty(String property, String defaultValue) {
		return getProperty(null, property, defaultValue);
	}

	public static String getGlobalProperty(String property) {
		return getProperty(null, property, null);
	}

	/**
	 * This method provides decryption for encrypted data
	 * 
	 * @param category
	 * @param propertyKey
	 * @return - decrypted value of found key
	 */
	public static String getEncryptedProperty(String category, String propertyKey) {
		return getEncryptedProperty(category, propertyKey, null);
	}

	public static String getEncryptedProperty(String category, String propertyKey, String defaultValue) {

		String value = null;

		value = CDXPropertyManager.getProperty(category, propertyKey, defaultValue);

		// Null and blank values are returned as they are. A non-blank default also goes through
		// decode, so it must be given in encoded form.
		if (value != null && value.trim().length() > 0) {
			value = EncoderDecoder.decode(value);
		}

		return value;
	}
}
