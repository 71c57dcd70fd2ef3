/*
 * Carries one document: its ID, name, type, dataflow, raw bytes, a compression flag and a status.
 * Each constructor sets the status to a new CREATED DocumentStatusVO. The string constructor
 * resolves the type through DocumentType's registry and wraps the dataflow string in a new
 * DataflowTypeVO. DocumentList builds these objects and reads back their names, data and types.
 */
package gov.zenleza.cdx.model.document;

import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.dataflow.DataflowTypeVO;

public class DocumentVO extends BaseVO implements DocumentInterface {

  private static final long  serialVersionUID = 1L;

  private String             ID;

  private String             name;

  private DocumentType       documentType;

  private DataflowTypeVO     dataFlowType;

  /**
   * The array is stored and returned by reference, so a caller changing it changes this document's
   * contents.
   */
  private byte[]             data;

  /**
   * Starts at 0; nothing in this class reads it or compresses the data.
   */
  private int                isCompressed     = 0;

  private DocumentStatusVO   status;

  public DocumentVO(String ID, String name, DocumentType documentType,
                    DataflowTypeVO dataFlowType, byte[] data) {
    super();
    this.ID = ID;
    this.name = name;
    this.documentType = documentType;
    this.dataFlowType = dataFlowType;
    this.data = data;
    status = new DocumentStatusVO("CREATED");
  }

  /**
   * Leaves data null, so DocumentList.validateDocumentSizes will reject this document until
   * setData is called.
   */
  public DocumentVO(String ID, String name, DocumentType documentType,
                    DataflowTypeVO dataFlowType)
  {
    super();
    this.ID = ID;
    this.name = name;
    this.documentType = documentType;
    this.dataFlowType = dataFlowType;
    status = new DocumentStatusVO("CREATED");
  }

  public DocumentVO(String ID, String name, String documentType,
                     String dataFlowType, byte[] data)
   {
     super();
     this.ID = ID;
     this.name = name;
     // An unknown type string leaves documentType null rather than failing; "BINARY", for example,
     // gives null, since the id is "BIN".
     setDocumentType(documentType);
     setDataFlowType(dataFlowType);
     this.data = data;
     status = new DocumentStatusVO("CREATED");
   }


  /**
   * Everything except the status stays null, and isCompressed stays 0, until the setters are
   * called.
   */
  public DocumentVO() {
    status = new DocumentStatusVO("CREATED");
  }

 public byte[] getData() {
    return data;
  }

  public DataflowTypeVO getDataflowTypeVO() {
    return dataFlowType;
  }

  public DocumentType getDocumentType() {
    return documentType;
  }

  public String getID() {
    return ID;
  }

  public String getName() {
    return name;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public void setDataFlowType(DataflowTypeVO dataFlowType) {
    this.dataFlowType = dataFlowType;
  }

  /**
   * Any string is accepted; comparing the result with another DataflowTypeVO ignores case.
   */
  public void setDataFlowType(String type) {
    this.dataFlowType = new DataflowTypeVO(type);
  }

  public void setDocumentType(DocumentType documentType) {
    this.documentType = documentType;
  }

  public void setDocumentType(String type) {
    // Returns null for an unknown id, and a null id throws NullPointerException inside the lookup.
    this.documentType = DocumentType.getDocumentTypeById(type);
  }

  public void setID(String ID) {
    this.ID = ID;
  }

  public void setName(String name) {
    this.name = name;
  }

  public DocumentStatusVO getStatus() {
    return status;
  }

  public void setStatus(DocumentStatusVO status) {
    this.status = status;
  }

  public int getIsCompressed() {
    return isCompressed;
  }

  public void setIsCompressed(int isCompressed) {
    this.isCompressed = isCompressed;
  }

  /**
   * Prints "null" for each missing field. For example, a 3-byte XML document with no dataflow or
   * ID gives "Name: a.xml Type: XML Dataflow: null Size: 3 bytes.  Id: null".
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Name: ");
    if ( getName() != null) {
      buffer.append(getName());
    } else {
      buffer.append("null");
    }
    buffer.append(" Type: ");
    if ( getDocumentType() != null) {
      buffer.append(getDocumentType().toString());
    } else {
      buffer.append("null");
    }
    buffer.append(" Dataflow: ");
    if ( getDataflowTypeVO() != null && getDataflowTypeVO().getDataflowType() != null) {
      buffer.append(getDataflowTypeVO().getDataflowType().toString());
    } else {
      buffer.append("null");
    }
    buffer.append(" Size: ");
    if ( getData() != null ) {
      buffer.append(getData().length);
    }else {
      buffer.append("null"); 
    }
    buffer.append(" bytes. ");
    buffer.append(" Id: ");
    if ( getID() != null ) {
      buffer.append(getID());
    }else {
      buffer.append("null");
    }
    return buffer.toString();
  }
}
