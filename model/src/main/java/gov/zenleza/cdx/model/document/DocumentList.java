/*
 * Gathers documents in a map keyed by document name, tied either to a dataflow type or to a
 * transaction, depending on the constructor. Documents come in by two routes. The
 * DocumentInterface route accepts any document with a non-null name and silently replaces an entry
 * of the same name. The string route validates the name, dataflow and type, rejects duplicate
 * names, and builds a DocumentVO with a new GUID. Size checks, setDataFlowType and toString cast
 * every stored value to DocumentVO, so they expect only that class in the map.
 */
package gov.zenleza.cdx.model.document;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.exception.CDXValidationException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.util.GUID;
import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.dataflow.DataflowTypeVO;
import gov.zenleza.cdx.model.transaction.TransactionVO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class DocumentList extends BaseVO {

  private static final long  serialVersionUID  = 1L;

  /**
   * One logger is shared by all instances and by the static validators.
   */
  protected static LogInterface log                 = LogFactory.getLog(DocumentList.class.getName());
  
  private TransactionVO      transaction;

  /**
   * Keys are names exactly as given, so the keys are case-sensitive and whitespace is kept:
   * "a.xml" and "A.xml" are separate entries.
   */
  private HashMap            docs;

  private DataflowTypeVO     dataflowType;
  
  /**
   * Leaves transaction null until setTransaction is called.
   */
  public DocumentList(DataflowTypeVO dataflowType) {
    docs = new HashMap();
    this.dataflowType = dataflowType;
  }

  /**
   * Leaves dataflowType null until setDataFlowType is called, so toString prints "<NONE>" for the
   * dataflow.
   */
  public DocumentList(TransactionVO trans) {
    this.transaction = trans;
    docs = new HashMap();
  }

  
  /**
   * Adds a document to the list, keyed by its name.
   * @param document
   * @throws CDXException
   */
  public void addDocument(DocumentInterface document) throws CDXException {
    // Only a null name is rejected here, so an empty or blank name is accepted on this route,
    // unlike in validateName.
    if ( document.getName() == null ) {
      log.error("The List Contains documents with no names. Can not store Documents with no names");
      throw new CDXValidationException(CDXErrorCode.DOCUMENT_NAME_INVALID);
    }
    // An existing document with the same name is overwritten without error.
    docs.put(document.getName(), document);
  }

  /**
   * This method is to add a document to a documentList.
   * It validates the name, the DataFlow and the DocumentType and
   * rejects a name that is already in the list.
   *
   * @param documentName 
   * @param docType 
   * @param dataFlow      This is the associated dataFlow with the document
   * @param data          This is the associated data with the document
   * 
   * @throws CDXException 
   */
  public void addDocument(String documentName, String docType, String dataFlow,
      byte[] data) throws CDXException {
    // Checks run in a fixed order: name, then dataflow, then type, then uniqueness. A blank name
    // is therefore reported before an unknown type, and an unknown type before a duplicate name.
    validateName(documentName);
    DataflowTypeVO dataFlowType = validateDataFlowType(dataFlow);
    DocumentType documentType = validateDocumentType(docType);
    // Uniqueness is exact-match on the name, so "Report" and "report" can both be stored.
    if ( docs.containsKey(documentName) ) {
      log.error("The List Contains documents with same names. Cannot store Documents with Non Unique names");
      throw new CDXValidationException(CDXErrorCode.DUPLICATE_DOCUMENT_NAMES);
    } else {
      // The ID comes from GUID.getGUID(), and the DocumentVO constructor sets the status to
      // CREATED.
      DocumentVO documentVO = new DocumentVO(GUID.getGUID(), documentName, documentType, 
          dataFlowType, data);
      docs.put(documentVO.getName(), documentVO);
    }
  }


  /**
   * Accepts any string as a dataflow name and wraps it without checking it against a known set of
   * flows.
   */
  public static DataflowTypeVO validateDataFlowType(String dataFlow) throws CDXException {
    DataflowTypeVO dataFlowType = new DataflowTypeVO(dataFlow);
    if ( dataFlowType == null ) throw new CDXValidationException(CDXErrorCode.INVALID_DATA_FLOW_TYPE);
    return dataFlowType;
  }

  public static DocumentType validateDocumentType(String type) throws CDXException {
    // The lookup uppercases its argument, so "xml" resolves to XML. "BINARY" yields null and
    // raises INVALID_DOCUMENT_TYPE, because the binary id is "BIN". A null type throws
    // NullPointerException inside the lookup, before this check runs.
    DocumentType documentType = DocumentType.getDocumentTypeById(type);
    if ( documentType == null ) throw new CDXValidationException(CDXErrorCode.INVALID_DOCUMENT_TYPE);
    return documentType;
  }

  public static void validateDocumentUniqueness() throws CDXException {
    /**@todo validateDocumentUniqueness
     * Method Not implemented ;
     */
    throw new UnsupportedOperationException("Method validateDocumentUniqueness() not yet implemented.");
  }

  /**
   * Rejects null, empty or whitespace-only names. Trimming affects only this check.
   */
  public static void validateName(String documentName) throws CDXException {
    // "   " fails the check, while " a " passes and is later stored untrimmed.
    if ( documentName == null || documentName.trim().length() == 0 ) {
      log.error("Document Name is Not Specified");
      throw new CDXValidationException(CDXErrorCode.DOCUMENT_NAME_IS_NOT_SPECIFIED);
    }
  }
  
  /**
   * Check each document and make sure all of the document data
   * is larger than 0 bytes.
   *
   * @throws CDXValidationException  If a document is zero bytes.
   */
  public void validateDocumentSizes() throws CDXException {
      DocumentVO doc;
      // Stops at the first empty or null document found. HashMap order is unspecified, so when
      // several documents are empty, which one is named in the error is not fixed.
      Iterator it = docs.values().iterator();
      while (it.hasNext()) {

          doc = (DocumentVO)it.next();

          if ((doc.getData() == null) || (doc.getData().length == 0)) {
              String error =
                  new StringBuffer().
                  append("Document ").
                  append(doc.getName()).
                  append(" is 0 bytes in size.").
                  toString();
              log.error(error);
              // The message text is carried as the cause, so the error code and the document name
              // both reach the caller.
              throw new CDXValidationException(CDXErrorCode.DOCUMENT_ZERO_BYTE_SIZE, new Exception(error));
          }

      }

  }

  public void deleteDocuments() throws CDXException {
    /**@todo deleteDocument
     * Method Not implemented ;
     */
    throw new UnsupportedOperationException("Method DocumentList.deleteDocument() not implemented.");   
  }

  public DocumentVO findDocument() {
    /**@todo findDocument
     * Method Not implemented ;
     */
    throw new UnsupportedOperationException("Method DocumentList.findDocument() not  implemented.");   
  }

  public Collection getDocuments() {
    // Returns the map's live values view, so later adds and removes show through, and removing
    // from the view removes from this list.
    return docs.values();
  }

  public DocumentInterface getDocument(String name) {
    // Returns null when no document has exactly this name.
    return (DocumentInterface) docs.get(name);
  }
  
  public TransactionVO getTransaction() {
    return transaction;
  }

  public void setTransaction(TransactionVO transaction) {
    this.transaction = transaction;
  }
  
  /**
   * Removes only the documents; the transaction and the dataflow type are kept.
   */
  public void clearDocumentList() {
    docs.clear();
  }
  
  public DataflowTypeVO getDataflowTypeVO() {
    return dataflowType;
  }

  /**
   * Also overwrites each held document's dataflow so the documents match the list. Documents added
   * afterwards keep whatever dataflow they were built with.
   */
  public void setDataFlowType(DataflowTypeVO dataFlowType) {
    this.dataflowType = dataFlowType;
    Iterator iter = this.getDocuments().iterator();
    while(iter.hasNext()){
      DocumentVO documentVO=(DocumentVO)iter.next();
      documentVO.setDataFlowType(dataFlowType);
    }
  }

  public void deleteDocument(String name) {
    // Does nothing if the name is absent.
    docs.remove(name);
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    if ( transaction != null ) {
      buffer.append("Transaction: ");
      buffer.append(transaction.getTransactionID());
    }
    buffer.append("Dataflow: ");
    
    if( getDataflowTypeVO() != null && getDataflowTypeVO().getDataflowType() != null) {
      buffer.append(getDataflowTypeVO().getDataflowType().toString());
    } else {
      buffer.append("<NONE> ");
    }
    // Each document's size is appended only when its data is non-null, so a document without data
    // shows "Size: " with no number.
    if ( !docs.isEmpty() ) {
      buffer.append(" Number of Documents: ");
      buffer.append(docs.size());
      buffer.append(". ");
      Iterator it = docs.values().iterator();
      while ( it.hasNext() ) {
        DocumentVO vo = (DocumentVO) it.next();
        if ( vo != null ) {
          buffer.append("Name: ");
          buffer.append(vo.getName());
          buffer.append(" Type: ");
          if( vo.getDocumentType() != null) {
            buffer.append(vo.getDocumentType().toString());
          } else {
            buffer.append("<NONE> ");
          }
          buffer.append(" Size: ");
          if ( vo.getData() != null ) {
            buffer.append(vo.getData().length);
            buffer.append(" bytes. ");
          }
        }
      }
    }
    return buffer.toString();
  }
}
