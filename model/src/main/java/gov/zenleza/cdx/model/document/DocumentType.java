/*
 * Closed set of document kinds held as constants, each registered at class initialisation in a
 * static table keyed by its id. getDocumentTypeById resolves a string against that table after
 * uppercasing it, and readResolve maps a deserialised copy back to the registered constant.
 * Because of this, callers can compare instances with == even after serialisation.
 */
package gov.zenleza.cdx.model.document;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class DocumentType implements Serializable {

  private static final long  serialVersionUID = 1L;

  private String             id;

  /**
   * Must stay declared above the constants. Static initialisers run in textual order, so moving it
   * below them would make each constructor call put on a null table.
   */
  private static HashMap     table       = new HashMap();

  public static final DocumentType XML         = new DocumentType("XML");

  public static final DocumentType BINARY      = new DocumentType("BIN");

  public static final DocumentType FLAT        = new DocumentType("FLAT");

  public static final DocumentType OTHER       = new DocumentType("OTHER");

  public static final DocumentType ZIP         = new DocumentType("ZIP");

  public static final DocumentType COMPLETED   = new DocumentType("COMPLETED");

  public static final DocumentType PROCESSED   = new DocumentType("PROCESSED");

  public static final DocumentType FAILED      = new DocumentType("FAILED");

  public static final DocumentType PENDING     = new DocumentType("PENDING");

  public static final DocumentType NOTIFY      = new DocumentType("NOTIFY");
  
  public static final DocumentType HEADER      = new DocumentType("HEADER");

  /**
   * Creates a type and registers it for lookup by its id.
   */
  private DocumentType(String anID) {
    super();
    this.id = anID;
    // With the constructor private, the eleven constants declared here are the only entries the
    // table ever holds.
    table.put(anID, this);
  }

  public boolean equals(Object obj) {
    DocumentType otherDocType = (DocumentType) obj;
    // Compares ids ignoring case.
    return this.toString().equalsIgnoreCase(otherDocType.toString());
  }

  public static DocumentType getDocumentTypeById(String docTypeId) {
    // The table's keys are the upper-case ids, so "bin" finds BINARY while "BINARY" finds nothing
    // and returns null.
    return (DocumentType) table.get(docTypeId.toUpperCase());
  }

  /**
   * Returns the id of this document type.
   */
  public String toString() {
    return id;
  }

  private Object readResolve() throws ObjectStreamException {
    // Swaps the deserialised copy for the registered constant of the same id, keeping one instance
    // per id in the JVM.
    return getDocumentTypeById(id);
  }
}
