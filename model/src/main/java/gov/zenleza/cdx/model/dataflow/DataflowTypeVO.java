/*
 * Holds a dataflow type name and an untyped list of services, and compares instances by name
 * without regard to case. Both fields start null and are set only through the constructor or
 * setters.
 */
package gov.zenleza.cdx.model.dataflow;

import java.io.Serializable;
import java.util.List;

public class DataflowTypeVO implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * May be null, and equals and hashCode both handle that case: two instances with null names are
   * equal.
   */
  private String  dataflowType;

  private List services;
  
  public DataflowTypeVO() { 
    // no code
  }

  public DataflowTypeVO(String dataflowType) {
    this.dataflowType = dataflowType;
  }

  public String toString() {
    return dataflowType;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof DataflowTypeVO)) {
      return false;
    }
    DataflowTypeVO otherDataFlowType = (DataflowTypeVO) obj;
    // Matching ignores case, so "Air" equals "AIR", but a null name never equals a non-null one.
    return dataflowType == null ? otherDataFlowType.dataflowType == null
        : dataflowType.equalsIgnoreCase(otherDataFlowType.dataflowType);
  }

  /** Agrees with equals: names that differ only in case hash alike. */
  public int hashCode() {
    return dataflowType == null ? 0 : dataflowType.toUpperCase().hashCode();
  }

  public String getDataflowType() {
    return dataflowType;
  }

  public void setDataflowType(String dataflowType) {
    this.dataflowType = dataflowType;
  }

  public List getServices() {
    return services;
  }

  public void setServices(List services) {
    this.services = services;
  }
}
