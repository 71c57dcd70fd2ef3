package gov.zenleza.cdx.ws.logic;

import gov.zenleza.cdx.axis.v10.client.NodeRequestor;
import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.transaction.TransactionVO;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class contains static methods used for WS Submissions. The processSubmit starts the background
 * unzip/database population work; sendNotification sends a notification to the Node that the
 * file was processed.
 * 
 */
public class WSNodeManager {

  protected static Log log = LogFactory.getLog(WSNodeManager.class.getName());

  /**
   * After a submit, the files are sent into this manager to begin the async work. A
   * background thread is created. The transaction is returned to the caller.
   * 
   * @param documents the CDX document VO.
   * @return the transaction of the documents
   */
  public static TransactionVO processSubmit(DocumentList documents) throws CDXException {
    log.debug("Starting WSNodeManager.processSubmit.");

    // create worker thread, pass it the nec data and start it.
    WSBackEndWorkerThread bthread = new WSBackEndWorkerThread(documents);
    // A new thread per submission; the caller gets the transaction back before unzip and load
    // finish.
    Thread exThread = new Thread(bthread);
    exThread.start();

    log.debug("Finished WSNodeManager.processSubmit.");
    return documents.getTransaction();
  }

  /**
   * Authenticates to the Node and sends doc under the WS flow; endpoint and credentials are reread
   * from properties each call.
   */
  public static void sendNotification(String transId, NodeDocument doc) {
    try {
      URL nodeURL = new URL(CDXPropertyManager.getProperty("Notification", "URL"));
      NodeRequestor nr = new NodeRequestor(nodeURL);
      String token =
          nr.authenticate(CDXPropertyManager.getProperty("Notification", "User"),
              CDXPropertyManager.getProperty("Notification", "Password"));
      // The Node notify call takes an array; this sends exactly one document.
      NodeDocument[] nDocs = new NodeDocument[1];
      nDocs[0] = doc;
      nr.notify(token, transId, Constants.DATAFLOW, nDocs);
      log.info("Notification sent for transactionId: " + transId + "\n");
    }
    catch (MalformedURLException ex) {
      log.error("Coudl not send notification--Node URL is incorrect. ", ex);
    }
    catch (RemoteException ex) {
      log.error("Could not send notification. ", ex);
    }
  }

  /**
   * Authenticates to the Node at urlEndpoint and sends doc as a notification under the WQX flow.
   */
  public static void callCdxNotify(String transId, NodeDocument doc, String urlEndpoint) {
    try {
      NodeRequestor nr = new NodeRequestor(new URL(urlEndpoint));
      String token =
          nr.authenticate(CDXPropertyManager.getProperty("Notification", "User"),
              CDXPropertyManager.getProperty("Notification", "Password"));
      nr.notify(token, transId, "WQX", new NodeDocument[] {doc});
      log.info("WQX notification sent for transactionId: " + transId);
    }
    catch (MalformedURLException ex) {
      log.error("Could not send notification--Node URL is incorrect. ", ex);
    }
    catch (RemoteException ex) {
      log.error("Could not send notification. ", ex);
    }
  }

  /**
   * Authenticates to the Node and submits doc under the WQX flow for the transaction.
   */
  public static void callCdxSubmit(String transactionId, NodeDocument doc) throws MalformedURLException, RemoteException {
    NodeRequestor nr = new NodeRequestor(new URL(CDXPropertyManager.getProperty("Notification", "URL")));
    String token =
        nr.authenticate(CDXPropertyManager.getProperty("Notification", "User"),
            CDXPropertyManager.getProperty("Notification", "Password"));
    nr.submit(token, transactionId, "WQX", new NodeDocument[] {doc});
    log.info("WQX document submitted for transactionId: " + transactionId);
  }
}
