/*
 * Runs one solicit request from CDX and sends the query output back. The constructor opens a WQX
 * connection and a TransactionLog, keeping any failure to rethrow at the start of run(). run()
 * records the request in the transaction log, picks the Query method by service name, zips its XML
 * with zipSolicitFile() and submits the zip to CDX. Any failure is logged and, when two-way
 * communication is allowed, reported back as a Failed Notify document. The connection is committed
 * and closed at the end in every case, because Lib hands it out with auto-commit off.
 */
package gov.zenleza.wqx.node;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.commons.QueryVO;
import gov.zenleza.cdx.ws.logic.WSNodeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.jdbc.OracleConnection;

/**
 * A runnable class that executes a solicit request and returns the data back to CDX.
 */
public class SolicitThread implements Runnable {
  private QueryVO _queryVO;
  private OracleConnection _connection;
  private TransactionLog _transactionLog;
  /** Why the constructor could not get the connection or the transaction log; run fails with it */
  private Exception _startException;

  /**
   * Failures are caught, logged and kept in _startException, so the constructor itself does not
   * throw and run() reports them instead.
   */
  public SolicitThread(QueryVO queryVO) {
    try {
      _queryVO = queryVO;
      _connection = Lib.getWqxConnection();
      _transactionLog = new TransactionLog(_connection);
    } catch (Exception ex) {
      Lib.log.error(ex);
      _startException = ex;
    }
  }

  /**
   * This gets executed by the thread pool.  It runs the solicit request and sends the results back to CDX.
   */
  public void run() {
    String transactionId = null;
    String[] params = null;
    String request = null;
    String logOther = null;
    String workingPath = null;
    Lib.log.info("******** SolicitThread.run() - Start ********");
    try {
      // Start the transaction
      transactionId = _queryVO.getTransactionId();
      if (_startException != null) {
        throw _startException;
      }
      request = _queryVO.getServiceName();
      workingPath = Lib.getWorkingDirectory();
      byte[] result = null;
      params = _queryVO.getParameters();
      // The Query works on the same connection as the transaction log, so their writes are
      // committed together in the finally block.
      final Query query = new Query(_connection, Constant.TRTYP_SOLICIT);
      _transactionLog.setTransactionId(transactionId);
      _transactionLog.setType(Constant.TRTYP_SOLICIT);
      _transactionLog.setStartTime(new Timestamp(System.currentTimeMillis()));

      // Service names compare case-insensitively. In every branch, the last parameter passed to
      // the query is recorded as the user NAAS id, and the log is saved before the query runs, so
      // the request is on record even if the query fails.
      if (request.equalsIgnoreCase("WQX.GetDomainValueByElementName_v1.0")) {
        logOther = "Request=" + request + ";elementName=" + params[0];
        _transactionLog.setComments(logOther);
        _transactionLog.setUserNaasId(params[1]);
        _transactionLog.save();
        result = query.getDomainValues(params[0], params[1]);

      } else if (request.equalsIgnoreCase("WQX.GetTransactionHistoryByParameters_v1.0")) {
        // Five parameters go into the comment text; the sixth is recorded separately as the NAAS
        // id.
        logOther = "Request=" + request + ";organizationIdentifier=" + params[0] + ";userIdentifier=" + params[1] + ";transactionIdentifier=" + params[2]
            + "transactionDateBegin=" + params[3] + ";transactionDateEnd=" + params[4];
        _transactionLog.setComments(logOther);
        _transactionLog.setOrganizationId(params[0]);
        _transactionLog.setUserNaasId(params[5]);
        _transactionLog.save();
        result = query.getTransactionHistory(params[0], params[1], params[2], params[3], params[4], params[5]);

      } else if (request.equalsIgnoreCase("WQX.GetProjectByParameters_v1.0")) {
        logOther = "Request=" + request + ";organizationIdentifier=" + params[0] + ";projectIdentifier=" + params[1];
        _transactionLog.setComments(logOther);
        _transactionLog.setOrganizationId(params[0]);
        _transactionLog.setUserNaasId(params[2]);
        _transactionLog.save();
        result = query.getProject(params[0], params[1], params[2]);

      } else if (request.equalsIgnoreCase("WQX.GetMonitoringLocationByParameters_v1.0")) {
        logOther = "Request=" + request + ";organizationIdentifier=" + params[0] + ";monitoringLocationIdentifier=" + params[1];
        _transactionLog.setComments(logOther);
        _transactionLog.setOrganizationId(params[0]);
        _transactionLog.setUserNaasId(params[2]);
        _transactionLog.save();
        result = query.getMonitoringLocation(params[0], params[1], params[2]);

      } else if (request.equalsIgnoreCase("WQX.GetActivityByParameters_v1.0")) {
        logOther = "Request=" + request + ";organizationIdentifier=" + params[0] + ";monitoringLocationIdentifier=" + params[1] + ";projectIdentifier=" + params[2]
            + ";activityStartDateBegin=" + params[3] + ";activityStartDateEnd=" + params[4] + ";activityIdentifier=" + params[5];
        _transactionLog.setComments(logOther);
        _transactionLog.setOrganizationId(params[0]);
        _transactionLog.setUserNaasId(params[6]);
        _transactionLog.save();
        result = query.getActivity(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);

      } else if (request.equalsIgnoreCase("WQX.GetResultByParameters_v1.0")) {
        logOther = "Request=" + request + ";organizationIdentifier=" + params[0] + ";monitoringLocationIdentifier=" + params[1] + ";projectIdentifier=" + params[2]
            + ";activityStartDateBegin=" + params[3] + ";activityStartDateEnd=" + params[4] + ";activityIdentifier=" + params[5];
        _transactionLog.setComments(logOther);
        _transactionLog.setOrganizationId(params[0]);
        _transactionLog.setUserNaasId(params[6]);
        _transactionLog.save();
        result = query.getResult(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);

      } else  if (request.equalsIgnoreCase("WQX.GetActivityGroupByParameters_v1.0")) {
        logOther = "Request=" + request + ";organizationIdentifier=" + params[0] + ";activityGroupTypeCode=" + params[1] + ";activityGroupIdentifier=" + params[2];
        _transactionLog.setOrganizationId(params[0]);
        _transactionLog.setUserNaasId(params[3]);
        _transactionLog.setComments(logOther);
        _transactionLog.save();
        result = query.getActivityGroup(params[0], params[1], params[2], params[3]);
      } else {
        // An unknown service name reaches the catch block like any other failure and is reported
        // in a Failed notification.
        throw new WqxException("The request " + request + " is not valid.", null);
      }
      zipSolicitFile(result, workingPath, transactionId);
      // The log is ended only after the zip has been built and, when allowed, submitted.
      _transactionLog.end(new Timestamp(System.currentTimeMillis()));
    }
    catch (Exception ex) {
      try {
        // Without a transaction log there is nowhere to record the error; the notification tells it.
        if (_transactionLog != null) {
          _transactionLog.logError(ex);
          // The log gets its end time here only when getCount() is above zero.
          if (_transactionLog.getCount() > 0) {
            _transactionLog.end(new Timestamp(System.currentTimeMillis()));
          }
        }
      } catch (WqxFatalException ex2) {
        // A fatal error while logging replaces the original exception, so the notification reports
        // the fatal one with its prefix.
        ex = ex2;
      }

      // Send the notification message to CDX
      if (Lib.allowTwoWayCommunication()) {
        String transId = _queryVO.getTransactionId();
        String errorMessage;
        if (ex instanceof WqxFatalException) {
          errorMessage = "Fatal Error (please notify CDX Help Desk): " + ex.getMessage();
        } else {
          errorMessage = ex.getMessage();
        }
        // When the exception wraps a cause, the cause's message and the gov.zenleza frames of the
        // outer exception's stack are appended.
        if (ex.getCause() != null) {
          errorMessage = errorMessage.concat("\n  Original Error: " + ex.getCause().getMessage() + "\n  Stack Trace: " + Lib.getSimplifiedStackTrace(ex, false));
        }
        String message = Lib.getNotifyXML("Failed", "Solicit", new Timestamp(System.currentTimeMillis()), transactionId, errorMessage);
        byte[] content = message.getBytes();
        NodeDocument notification = new NodeDocument();
        notification.putContent(content, 0);
        // The notification is named after the transaction id and marked as XML.
        notification.setName(transId);  // File name
        notification.setType("XML");  // The file type
        String urlEndpoint = CDXPropertyManager.getProperty("Solicit", "NotifyURL");
        WSNodeManager.callCdxNotify(transId, notification, urlEndpoint);
      }
    }
    finally {
      try {
        Lib.log.info("******** SolicitThread.run() - End ********");
        // Commit comes before close because auto-commit is off; close still runs if commit throws,
        // and an SQL error from either is only logged.
        if (_connection != null) {
          try {
            _connection.commit();
          } finally {
            _connection.close();
          }
        }
      } catch (SQLException ex) {
        Lib.log.error(ex);
      }
    }
  }

  /**
   * Writes the result bytes as a single Results.xml entry in path + transactionId +
   * "_Results.zip", then reads the whole zip back into memory to send it as Results.zip. The path
   * must end with a separator, as Lib.getWorkingDirectory() ensures.
   */
  public void zipSolicitFile(byte[] result, String path, String transactionId) throws WqxException, IOException, FileNotFoundException {
    String zipFilePath = path + transactionId + "_Results.zip";
    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
    try {
      ZipEntry ze = new ZipEntry("Results.xml");
      zos.putNextEntry(ze);
      zos.write(result, 0, result.length);
      zos.closeEntry();
    } finally {
      // The stream is closed before the file's length is read, so the finished zip is on disk and
      // its length is final.
      zos.close();
    }
    File resultsFile = new File(zipFilePath);
    int fileLength = (int)(resultsFile.length());
    FileInputStream resultsInput = new FileInputStream(resultsFile);
    byte[] targetByteArray = new byte[fileLength];
    try {
      resultsInput.read(targetByteArray, 0, fileLength);
    } finally {
      resultsInput.close();
    }
    NodeDocument nodeDoc = new NodeDocument();
    nodeDoc.putContent(targetByteArray, 0);
    nodeDoc.setName("Results.zip");  // File name
    nodeDoc.setType("ZIP");  // The file type

    // When two-way communication is off, the zip is built but neither sent nor deleted, so it
    // stays in the working directory.
    if (Lib.allowTwoWayCommunication()) {
      // Send the zipped solicit file to CDX
      WSNodeManager.callCdxSubmit(transactionId, nodeDoc);

      // If you got this far without an exception then delete the file
      try {
        // Deletion follows a submit that returned normally; a delete error is only logged and does
        // not fail the transaction.
        resultsFile.delete();
        Lib.log.debug("Deleted Solicit Results file " + resultsFile.getName());
      } catch (Exception ex) {
        Lib.log.error("Error Deleting Solicit Results file " + resultsFile.getName(), ex);
      }
    }
  }
}
