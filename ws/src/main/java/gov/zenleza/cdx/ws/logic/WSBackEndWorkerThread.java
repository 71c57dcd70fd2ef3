package gov.zenleza.cdx.ws.logic;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.document.DocumentVO;
import gov.zenleza.cdx.ws.infrastructure.dao.WSDAO;
import gov.zenleza.cdx.ws.infrastructure.extractor.ExtractorManager;

import java.io.IOException;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs one submission's unzip, load and notification on its own thread; an unchecked exception
 * ends the thread with no notification sent.
 */
public class WSBackEndWorkerThread implements Runnable {


  protected static Log log = LogFactory.getLog(WSBackEndWorkerThread.class.getName());
  
  private static final String DB_ERROR = "Error with loading data to database.";
  private static final String LOOKUP_ERROR = "Error with loading ExtractorService class.";
  private static final String EXTRACT_ERROR = "Error with extracting (unzipping) file.";
  
  private DocumentList docs;


  /**
   * Constructor, DocumentList reference is set
   * 
   * @param documents reference to CDX Document List VO.
   */
  public WSBackEndWorkerThread(DocumentList documents) {
    docs = documents;
  }

  /**
   * All of the work done from here. 
   * The first document is unzipped and its data is loaded into the database.
   * The result is then sent as a notification to the Node.
   */
  public void run() {
    log.info("Begin asynchronous data loading for transaction " + docs.getTransaction().getTransactionID());
    
    byte[] docFile = null; 
    String returnMsg = null;
    boolean attemptLoad = true;
    
    // only the first document is used
    Iterator iter = docs.getDocuments().iterator();
    // An empty document list throws here, so no notification is sent; any later documents are
    // ignored.
    DocumentVO onlyDoc = (DocumentVO)iter.next();

    DocumentVO unzippedDoc = null;
    try {
      unzippedDoc = ExtractorManager.unzip(onlyDoc);
      docFile = unzippedDoc.getData();
      log.debug("File unzipped Successfully.");
    }
    catch (CDXException unzipException) {
      log.error(EXTRACT_ERROR, unzipException);
      returnMsg = EXTRACT_ERROR;
      // Skipping the load keeps docFile null; the extract error becomes the notification message.
      attemptLoad = false;
    }
    
    if (attemptLoad) {
      // load data and record the result message for the notification
      try {
        log.debug("about to do loadMonitorData Method");
        // A null result means success: getFileAsString picks the status from whether this message
        // is null.
        returnMsg = WSDAO.loadMonitorData(docFile);
      } catch (CDXException cdxException) {
        log.error(DB_ERROR, cdxException);
        returnMsg = DB_ERROR;
      } catch (IOException ioException) {
        log.error(DB_ERROR, ioException);
        returnMsg = DB_ERROR;
      }
    }
        
    log.info("Finished asynchronous data loading for transaction " + docs.getTransaction().getTransactionID());

    // prepare data and send notification
    String transId = docs.getTransaction().getTransactionID();
    // create Document & Notification
    NodeDocument nodeDoc = new NodeDocument();
    byte[] content = null;
    // getBytes uses the platform default charset.
    content = getFileAsString(returnMsg).getBytes();
    nodeDoc.putContent(content, 0);
    nodeDoc.setName(transId);
    nodeDoc.setType("XML");
    
    // use static method in WSNodeManager to send appropriate notification
    WSNodeManager.sendNotification(transId, nodeDoc);
    log.info("Notification Sent to CDXNode");
    

  }

  /**
   * Builds the notification body, one element per line: WS_Notify wrapping NotificationType,
   * Status and Message.
   */
  private String getFileAsString(String retMsg) {

    String retValue = null;
    String startFile = Constants.RETURNFILE_START + "\n";
    String notification = Constants.RETURNFILE_NOTIFICATION + "\n";
    String endFile = Constants.RETURNFILE_END + "\n";

    // retrieve appropriate status
    String status = null;
    // Any non-null message, error or not, yields the configured FailedStatus.
    if (retMsg == null) {
      status = CDXPropertyManager.getProperty("Notification", "SuccessStatus");
    }
    else {
      status = CDXPropertyManager.getProperty("Notification", "FailedStatus");
    }

    // construct xml
    String statusLine = Constants.RETURNFILE_STATUS_START + status + Constants.RETURNFILE_STATUS_END + '\n';
    String msgLine = Constants.RETURNFILE_MESSAGE_START + (retMsg == null ? "" : retMsg) + Constants.RETURNFILE_MESSAGE_END + '\n';
    retValue = startFile + notification + statusLine + msgLine + endFile;
    return retValue;
  }
}
