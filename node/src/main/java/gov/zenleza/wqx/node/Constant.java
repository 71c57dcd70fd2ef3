/*
 * Holds shared codes for the node: the version and data flow name, access types, transaction types
 * and statuses, and table identifiers.
 */
package gov.zenleza.wqx.node;

/**
 * WQX Constants
 */
public interface Constant {

  public static final String APPLICATION_VERSION = "1.00";
  public static final String DATAFLOW = "WQX";

  public static final int ACCTYP_READ_ONLY = 1;
  public static final int ACCTYP_FULL = 2;

  public static final int TRTYP_SUBMIT = 1;
  public static final int TRTYP_SOLICIT = 2;
  public static final int TRTYP_QUERY = 3;

  public static final int TRSTA_NOT_STARTED = 0;
  public static final int TRSTA_PENDING = 1;
  public static final int TRSTA_COMPLETED = 2;
  public static final int TRSTA_FAILED = 3;

  /**
   * Table identifiers; AttachedObject passes one of these, as text, to mark which kind of parent
   * an attached object belongs to.
   */
  public static final int TBL_PROJECT = 1;
  public static final int TBL_MONITORING_LOCATION = 2;
  public static final int TBL_ACTIVITY = 3;
  public static final int TBL_ACTIVITY_GROUP = 4;
  public static final int TBL_RESULT = 5;
  public static final int TBL_ORG_ADDRESS = 6;
  public static final int TBL_ORG_ELECTRONIC_ADDRESS = 7;
  public static final int TBL_ORG_PHONE = 8;
  public static final int TBL_ATTACHED_OBJECT = 9;
}
