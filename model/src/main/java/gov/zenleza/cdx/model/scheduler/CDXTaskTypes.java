/*
 * Only plain string constants with upper-case values; GetStatus and SetStatus run their words
 * together, while the data-flow types separate words with underscores.
 */
package gov.zenleza.cdx.model.scheduler;

/**
 * this class defines all tasktypes CDX supports for scheduler
 */

public class CDXTaskTypes {

    private static final long serialVersionUID = 1L;

    public static final String Query = "QUERY";

    public static final String Solicit = "SOLICIT";

    public static final String Download = "DOWNLOAD";

    public static final String Notify = "NOTIFY";

    public static final String DataFlowAsyncQuery = "DATA_FLOW_ASYNC_QUERY";

    public static final String DataFlowQuery = "DATA_FLOW_QUERY";

    public static final String Submit = "SUBMIT";

    public static final String Distribute = "DISTRIBUTE";

    public static final String GetStatus = "GETSTATUS";

    public static final String SetStatus = "SETSTATUS";

}
