package gov.zenleza.cdx.model.document;

import java.io.Serializable;

/**
 * Serializable holder for a document's status name, such as "CREATED". toString returns the bare
 * name.
 */
public class DocumentStatusVO implements Serializable {

  private static final long serialVersionUID = 1L;

  private String status;

  public DocumentStatusVO(String status) {
    this.status = status;
  }

  public String toString() {
    return status;
  }
}
