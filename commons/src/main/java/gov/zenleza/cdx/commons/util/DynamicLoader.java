package gov.zenleza.cdx.commons.util;

/**
 * Loads classes named at run time, such as the implementation classes named
 * in the properties file.
 */
public class DynamicLoader {

	/**
	 * Loads the named class through the context class loader of the current
	 * thread, or through this class's loader where the thread has none.
	 * 
	 * @param className fully qualified class name
	 * @return the loaded class
	 * @throws ClassNotFoundException if the class can't be found
	 */
	public static Class loadClass(String className) throws ClassNotFoundException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = DynamicLoader.class.getClassLoader();
		}
		return Class.forName(className, true, loader);
	}
}
