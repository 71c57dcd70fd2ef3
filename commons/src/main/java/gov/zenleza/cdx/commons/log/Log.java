package gov.zenleza.cdx.commons.log;

import org.apache.log4j.Logger;

/**
 * <b> Description </b>
 * <p>
 * <code>Log</code> is the class to define the enhanced <code>Log</code> class
 * which is used to encapsulate logging framework in order to make it
 * transparent to use. It is used for logging at Several Levels:Fatal, Error,
 * Warn, Info and Debug.
 * </p>
 */
public class Log implements LogInterface {
	private Logger loggerImpl;
	/**
	 * Creates a new instance of Log
	 */
	private Log(String name) {
		loggerImpl = Logger.getLogger(name);
	}
	
	public static Log getInstance(String name) {
		// A new wrapper on each call. log4j returns the same Logger for the same name, so all
		// wrappers for one name share its level and appenders.
		return new Log(name);
	}
	
	public void debug(Object object) {
		loggerImpl.debug(object);
	}
	
	
	public void debug(Object object, Throwable throwable) {
		loggerImpl.debug(object, throwable);
	}
	
	public void info(Object object) {
		loggerImpl.info(object);
	}
	
	public void info(Object object, Throwable throwable) {
		loggerImpl.info(object, throwable);
	}
	
	public void warn(Object object) {
		loggerImpl.warn(object);
	}
	
	public void warn(Object object, Throwable throwable) {
		loggerImpl.warn(object, throwable);
	}
	
	public void error(Object object) {
		loggerImpl.error(object);
	}
	
	public void error(Object object, Throwable throwable) {
		loggerImpl.error(object, throwable);
	}
	
	public void fatal(Object object) {
		loggerImpl.fatal(object);
	}
	
	public void fatal(Object object, Throwable throwable) {
		loggerImpl.fatal(object, throwable);
	}
	
}
