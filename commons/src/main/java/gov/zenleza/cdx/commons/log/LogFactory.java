package gov.zenleza.cdx.commons.log;

/**
 * Simple factory for getting a <code>Log</code>.
 */
public class LogFactory {

    /**
     * Returns an instance of <code>LogFactory</code>
     * @return LogFactory
     */
    private static final LogFactory getLogFactory() {
        return new LogFactory();
    }

    /**
     * Each call returns a new Log for the given name.
     */
    public static LogInterface getLog(String name) {
        return Log.getInstance(name);
    }

}
