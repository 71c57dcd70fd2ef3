package gov.zenleza.cdx.commons.log;

/**
 * <b> Description </b>
 * <p>
 * <code>LogInterface</code> is the logging contract that <code>Log</code>
 * implements and <code>LogFactory</code> hands out, at the levels Fatal,
 * Error, Warn, Info and Debug.
 * </p>
 */
public interface LogInterface {

	public void debug(Object object);

	public void debug(Object object, Throwable throwable);

	public void info(Object object);

	public void info(Object object, Throwable throwable);

	public void warn(Object object);

	public void warn(Object object, Throwable throwable);

	public void error(Object object);

	public void error(Object object, Throwable throwable);

	public void fatal(Object object);

	public void fatal(Object object, Throwable throwable);
}
