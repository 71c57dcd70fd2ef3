/*
 * Static helpers shared by the node: reading flags and the working directory from the CDX property
 * file, opening Oracle connections, building the Notify XML for failed transactions, trimming
 * stack traces, and turning XML date and time text into java.sql values. Connection settings live
 * in static fields guarded by the class lock. Once those settings hold a URL, getWqxConnection()
 * uses them. Otherwise it reads the DatabaseAccess properties and either caches a URL and
 * credentials through setDataSourceInfo() or looks up a JNDI data source on each call. Every
 * connection it returns has auto-commit off, so the caller must commit.
 */
package gov.zenleza.wqx.node;

import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.jdbc.OracleConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Library of static WQX functions
 */
@SuppressWarnings("unchecked")
public class Lib {
  static Log log = LogFactory.getLog(Lib.class.getName());

  /** The database url, username, and password set by setDataSourceInfo() */
  private static String dataSourceUrl, dataSourceUser, dataSourcePassword;

  public static String getFileSeparator() {
    return System.getProperty("file.separator");
  }

  /**
   * Checks a configuration file setting to determine if we should send the Submit and Solicit
   * request WS calls to CDX.  If the setting is configured to be false,
   * these WS calls are not supported by CDX and would not be useful.
   */
  public static boolean allowTwoWayCommunication() {
    // Only the text False, in any case, turns this off; a missing property, any other value or an
    // error while reading all leave it on.
    try {
      String twoWayCommunication = CDXPropertyManager.getProperty("CDX", "TwoWayCommunication");
      log.info("TwoWayCommunication=" + twoWayCommunication);
      if (twoWayCommunication == null) {
        return true;
      }
      if (twoWayCommunication.equalsIgnoreCase("False")) {
        return false;
      } else {
        return true;
      }
    } catch (Exception ex) {  // If there is a problem reading data out of the property file, assume true
      log.error(ex);
      return true;
    }
  }

  /**
   * Tells whether the NAAS services are available for retrieving passwords.
   */
  public static boolean useNaas() {
    // Same rule as allowTwoWayCommunication(): only False, in any case, disables NAAS, and every
    // other outcome enables it.
    try {
      String useNaasProperty = CDXPropertyManager.getProperty("NAAS", "UseNAAS");
      log.info("useNAAS=" + useNaasProperty);
      if (useNaasProperty == null) {
        return true;
      }
      if (useNaasProperty.equalsIgnoreCase("False")) {
        return false;
      } else {
        return true;
      }
    } catch (Exception ex) {  // If there is a problem reading data out of the property file, assume true
      log.error(ex);
      return true;
    }
  }

  public static String getWorkingDirectory() {
    String workingFolder = CDXPropertyManager.getProperty("global", "WorkingDirectory").trim();
    // The trailing separator lets callers append a file name directly, as SolicitThread does with
    // the transaction id.
    if (!workingFolder.endsWith(Lib.getFileSeparator())) {
      workingFolder = workingFolder + Lib.getFileSeparator();
    }
    return workingFolder;
  }

  /**
   * Sets the database connection info for subsequent calls to getWqxConnection()
   */
  public synchronized static void setDataSourceInfo(String url, String user, String password) {
    dataSourceUrl = url;
    dataSourceUser = user;
    dataSourcePassword = password;
  }

  private synchronized static OracleConnection getConnectionUsingUrl() throws ClassNotFoundException, SQLException {
    log.debug("dataSourceUrl=" + dataSourceUrl);
    // Loads the Oracle driver class before DriverManager is asked for a connection.
    Class.forName("oracle.jdbc.driver.OracleDriver");
    return (OracleConnection)DriverManager.getConnection(dataSourceUrl, dataSourceUser, dataSourcePassword);
  }

  /**
   * Gets a database connection to the WQX database.  The database URL or connection pool
   * name is retrieved from the service property file.
   */
  public synchronized static OracleConnection getWqxConnection() throws NamingException, ClassNotFoundException, SQLException {
    OracleConnection oracleConnection;
    log.debug("getWqxConnection");
    // Once a URL is cached, whether by an earlier call or by setDataSourceInfo(), the property
    // file is no longer read here.
    if (dataSourceUrl != null) {
      oracleConnection = getConnectionUsingUrl();
    } else {
      String accessMethod = CDXPropertyManager.getProperty("DatabaseAccess", "AccessMethod");
      log.debug("accessMethod=" + accessMethod);
  
      // Any access method other than URL, in any case, is treated as naming a JNDI data source.
      if (accessMethod.equalsIgnoreCase("URL")) {
        // Caching the URL settings sends later calls down the first branch.
        setDataSourceInfo(CDXPropertyManager.getProperty("DatabaseAccess", "URL"),
                          CDXPropertyManager.getProperty("DatabaseAccess", "User"),
                          CDXPropertyManager.getProperty("DatabaseAccess", "Password"));
        oracleConnection = getConnectionUsingUrl();
      } else {
        String dataSourceName = CDXPropertyManager.getProperty("DatabaseAccess", "DataSourceName");
        InitialContext ic = new InitialContext();
        DataSource ds = (DataSource)ic.lookup(dataSourceName);
        oracleConnection = (OracleConnection)ds.getConnection();
      }
    }
    // The caller owns the transaction and must commit or roll back, then close the connection.
    oracleConnection.setAutoCommit(false);
    return oracleConnection;
  }

  /**
   * Generates the notification message in assigned NAAS Pull XML Submit or Solicit Response documents.
   */
  public static String getNotifyXML(String status, String operation, Timestamp timestamp, String transactionID, String message) {
    // The space between date and time becomes T, so 2009-05-04 21:53:26.0 is written as
    // 2009-05-04T21:53:26.0; only the message goes through Query.escape, and String.valueOf turns
    // a null message into the text null.
    String returnVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
        "<Notify xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"notification.xsd\">\n" +
        "  <Status>" + status + "</Status>\n" +
        "  <Operation>" + operation + "</Operation>\n" +
        "  <DataFlow>WQX</DataFlow>\n" +
        "  <Timestamp>" + timestamp.toString().replace(' ', 'T') + "</Timestamp>\n" +
        "  <TransactionID>" + transactionID + "</TransactionID>\n" +
        "  <Message>" + Query.escape(String.valueOf(message)) + "</Message>\n" +
        "</Notify>";
    return returnVal;
  }

  /**
   * Keeps only frames whose class name contains gov.zenleza, formatted as class.method (Line n).
   * With sourceOnly, the first such frame is returned, cut to 100 characters; otherwise all of
   * them are joined one per line. If no frame matches, the result is an empty string.
   */
  public static String getSimplifiedStackTrace(Exception ex, boolean sourceOnly) {
    StringBuffer stackLines = new StringBuffer();
    StackTraceElement[] stack = ex.getStackTrace();
    for (int i = 0; i < stack.length; i++) {
      if (stack[i].getClassName().indexOf("gov.zenleza") != -1) {
        String stackLine = stack[i].getClassName() + "." + stack[i].getMethodName() + " (Line " + stack[i].getLineNumber() + ")";
        if (sourceOnly) {
          String source;
          if (stackLine.length() > 100) {
            source = stackLine.substring(0, 100);
          } else {
            source = stackLine;
          }
          return source;
        } else {
          stackLines.append(stackLine + "\n");
        }
      }
    }
    return stackLines.toString();
  }

  /**
   * Null or blank input gives null; other text must be in yyyy-mm-dd form, and a parse failure
   * becomes a WqxException that names the input.
   */
  public static java.sql.Date xmlToDate(String stringDateTime) throws WqxException {
    try {
      if (stringDateTime == null) {
        return null;
      }
      stringDateTime = stringDateTime.trim();
      if (stringDateTime.equals("")) {
        return null;
      }
      java.sql.Date date = java.sql.Date.valueOf(stringDateTime); // 2009-05-04
      return date;
    } catch (Exception ex) {
      throw new WqxException("Error parsing Date: " + stringDateTime, ex, null);
    }
  }

  private static String formatTime(String stringTime) {
    // A trailing Z is dropped without any shift of the time.
    if (stringTime.endsWith("Z")) {
      return stringTime.substring(0, stringTime.length() - 1);
    } else {
      // Adding both indexes plus one yields the position of whichever sign is present: for
      // 21:53:26+04:00, '-' is absent (-1) and '+' is at 8, giving 8 and the text 21:53:26; with
      // neither sign the sum is -1 and the text is kept.
      int offsetPosition = stringTime.indexOf('-') + stringTime.indexOf('+') + 1;
      if (offsetPosition > 0) {
        // Format is "21:53:26+04:00"
        stringTime = stringTime.substring(0, offsetPosition);
      } 
    }
    return stringTime;
  }

  /**
   * Same null and blank handling as xmlToDate(); formatTime() strips any zone suffix before
   * Time.valueOf parses hh:mm:ss.
   */
  public static java.sql.Time xmlToTime(String stringDateTime) throws WqxException {
    try {
      if (stringDateTime == null) {
        return null;
      }
      stringDateTime = stringDateTime.trim();
      if (stringDateTime.equals("")) {
        return null;
      }

      java.sql.Time time = java.sql.Time.valueOf(formatTime(stringDateTime)); //  21:53:26
      return time;
    } catch (Exception ex) {
      throw new WqxException("Error parsing time: " + stringDateTime, ex, null);
    }
  }

  public static java.sql.Timestamp xmlToTimestamp(String stringDateTime) throws WqxException {
    try {
      if (stringDateTime == null) {
        return null;
      }
      stringDateTime = stringDateTime.trim();
      if (stringDateTime.equals("")) {
        return null;
      }

      // Format is 2009-05-04T21:53:26
      int timeDateDelimPos = stringDateTime.indexOf('T');
      // Text without a T gives an index of -1, so substring throws and the input is reported as a
      // parse error.
      String stringDate = stringDateTime.substring(0, timeDateDelimPos);
      String stringTime = stringDateTime.substring(timeDateDelimPos + 1, stringDateTime.length());

      // The zone is removed from the time part only, so the '-' signs inside the date are never
      // taken as an offset.
      stringTime = formatTime(stringTime);
      // Make sure the time has a fraction
      if (stringTime.indexOf('.') == -1) {
        // For example, 2009-05-04T21:53:26Z ends up as 2009-05-04 21:53:26.0 before it is parsed.
        stringTime += ".0";
      }

      stringDateTime = stringDate + " " + stringTime; //  2009-05-04 21:53:26
      java.sql.Timestamp timestamp = java.sql.Timestamp.valueOf(stringDateTime);
      return timestamp;
    } catch (Exception ex) {
      throw new WqxException("Error parsing Date/Time: " + stringDateTime, ex, null);
    }
  }
}
