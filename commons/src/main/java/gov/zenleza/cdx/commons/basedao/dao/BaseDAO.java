package gov.zenleza.cdx.commons.basedao.dao;

import gov.zenleza.cdx.commons.exception.CDXDAOException;
import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.jndi.JNDIManager;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Base DAO class provides basic common functionalities. 
 */
public class BaseDAO {

    /** Log variable **/
    protected static LogInterface log = LogFactory.getLog(BaseDAO.class
            .getName());

    /** Constant variable - Property Category key **/
    private static final String DATABASEACCESS_CATEGORY_KEY = "DatabaseAccess";

    /**
     * This method get connection object from specified JNDI
     * 
     * @param jndiName The JNDI Name String
     * @return Connection object
     * @throws CDXException if any database exception occurs.
     */
    public static Connection getConnection(String jndiName) throws CDXException {
        // The caller owns the returned connection and must release it with closeConnection.
        Connection conn = null;
        try {
            DataSource ds = (DataSource) JNDIManager.getObject(jndiName);

            conn = ds.getConnection();

        } catch (SQLException sqlEx) {
            log.fatal("Couldn't open connection.", sqlEx);
            throw new CDXDAOException(CDXErrorCode.RUNTIME_SQL_ERROR, sqlEx);
        } catch (Exception e) {
            log.fatal("Couldn't open connection.", e);
            throw new CDXDAOException(CDXErrorCode.RUNTIME_ERROR, e);
        }

        return conn;
    }

    /**
     * This method get default Connection object
     * 
     * @return Connection object
     * @throws CDXException if any database exception occurs.
     */
    public static Connection getConnection() throws CDXException {
        // Uses the JNDI name datasource.CDXDataSource when the DatabaseAccess category has no
        // DefaultDataSource entry.
        return getConnection(CDXPropertyManager.getProperty(
                DATABASEACCESS_CATEGORY_KEY, "DefaultDataSource",
                "datasource.CDXDataSource"));
    }

    /**
     * This method closes the connection open.
     * 
     * @param connection the Connection to close.
     * @throws CDXException if any database exception occurs.
     */
    public static void closeConnection(Connection connection)
            throws CDXException {
        try {
            connection.close();
        } catch (Exception e) {
            log.error("Couldn't close connection.", e);
        }
    }

    /**
     * Rolls back the connection, logging any failure.
     * 
     * @param con
     */
    public static void rollback(Connection con) {
        try {
            con.rollback();

        } catch (Exception ex) {
            log.error("Couldn't rollback.", ex);

            // If there's a problem rolling back the transaction,
            // there's not much we can do here.
        }
    }

    /**
     * Cuts the value to at most maxLength characters; null becomes "".
     * 
     * @param inValue
     * @param maxLength
     * @return
     */
    public static String truncate(String inValue, int maxLength) {
        String outValue = inValue;
        // maxLength must not be negative when the value is longer, since setLength would then
        // throw. For example, ("abcdef", 4) gives "abcd", and values of length 4 or less come back
        // unchanged.
        if (inValue != null && inValue.length() > maxLength) {
            StringBuffer sbuff = new StringBuffer(inValue);
            sbuff.setLength(maxLength);
            outValue = sbuff.toString();
        }
        if (outValue == null) {
            outValue = "";
        }

        return outValue;
    }
}
