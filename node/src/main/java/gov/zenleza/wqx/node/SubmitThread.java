package gov.zenleza.wqx.node;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.document.DocumentVO;
import gov.zenleza.cdx.ws.logic.WSNodeManager;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.SAXParserFactory;

/**
 * A runnable class that loads the documents of a WQX submission into the WQX database and sends
 * each one's processing report back to CDX.
 */
public class SubmitThread implements Runnable {
  private DocumentList _documents;

  public SubmitThread(DocumentList documents) {
    _documents = documents;
  }

  /**
   * Unzips and parses each document, then sends its processing report.
   */
  public void run() {
    Lib.log.info("******** SubmitThread.run() - Start ********");
    String transactionId = _documents.getTransaction().getTransactionID();
    // A copy of the submitted documents: each processing report is added to the live list.
    for (Iterator it = new ArrayList(_documents.getDocuments()).iterator(); it.hasNext();) {
      DocumentVO document = (DocumentVO)it.next();
      WqxSaxHandler handler = null;
      String report;
      try {
        File xmlFile = WqxUnzip.unzipDocument(document, transactionId);
        if (xmlFile == null) {
          throw new WqxException("No XML file found in " + document.getName(), null);
        }
        handler = new WqxSaxHandler(xmlFile.getParent(), xmlFile.getName(), transactionId);
        // The handler matches elements by their local name, which needs a namespace-aware parser.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(xmlFile, handler);
        report = handler.getProcessingReport();
      } catch (Exception ex) {
        Lib.log.error("WQX submission " + transactionId + " failed", ex);
        report = null;
        try {
          if (handler != null) {
            report = handler.getProcessingReport();
          }
        } catch (Exception ex2) {
          Lib.log.error(ex2);
        }
        if (report == null) {
          report = Lib.getNotifyXML("Failed", "Submit", new Timestamp(System.currentTimeMillis()), transactionId, ex.getMessage());
        }
      } finally {
        if (handler != null) {
          handler.done();
        }
      }
      Lib.log.info("Processing report: " + report);
      if (Lib.allowTwoWayCommunication()) {
        try {
          NodeDocument notification = new NodeDocument();
          notification.putContent(report.getBytes("UTF-8"), 0);
          notification.setName(transactionId + "_ProcessingReport.xml");  // File name
          notification.setType("XML");  // The file type
          WSNodeManager.callCdxNotify(transactionId, notification, CDXPropertyManager.getProperty("Notification", "URL"));
        } catch (Exception ex) {
          Lib.log.error("Could not send the processing report of " + transactionId, ex);
        }
      }
    }
    Lib.log.info("******** SubmitThread.run() - End ********");
  }
}
