package gov.zenleza.cdx.model.document;

import gov.zenleza.cdx.model.dataflow.DataflowTypeVO;

/**
 * Read-only view of a document: ID, name, type, dataflow and content bytes. DocumentList keys its
 * documents by getName(), so the name must not be null there.
 */
public interface DocumentInterface {
  
  /**
   * Retrieve the ID of the document.
   * 
   * @return The Document's ID.
   */
  public abstract String getID();

  /**
   * Retrieve the name of the document.
   * 
   * @return The Document's name.
   */
  public abstract String getName();

  /**
   * Retrieve the document type of the document.
   * 
   * @return The Document's type.
   */
  public abstract DocumentType getDocumentType();

  /**
   * Retrieve the dataflow for the document.
   * 
   * @return The Document's dataflow.
   */
  public abstract DataflowTypeVO getDataflowTypeVO();

  /**
   * Retrieve the document's data as a byte array.
   * 
   * @return The Document's data as a byte[].
   */
  public abstract byte[] getData();

}
