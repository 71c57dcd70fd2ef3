/*
 * Holds only string constants: keys for task parameter maps, followed by the three values that the
 * SubmissionType key takes.
 */
package gov.zenleza.cdx.model.scheduler;

/**
 * this class defined all Task parameters (key/value) CDX supports.
 * 
 */

public class TaskParameterConstants {

    private static final long serialVersionUID = 1L;

    // parameter keys

    public static final String DataFlowKey = "DataFlowKey";

	public static final String ServiceTypeKey = "ServiceTypeKey";

    public static final String RequestorUrlKey = "RequestorUrlKey";

    public static final String RequestorNameKey = "RequestorNameKey";

    public static final String ExternalTransactionId = "ExternalTransactionId";

    public static final String ChangeDate = "ChangeDate";

    public static final String UserId = "UserId";

    public static final String LegacyId = "LegacyId";

    /**
     * The value begins with a lower-case f, unlike the constant name and most other keys, so the
     * literal "FileName" is a different key.
     */
    public static final String FileName = "fileName";

    public static final String TransactionId = "TransactionId";

    public static final String DocumentId = "DocumentId";

    public static final String NodeUserId = "NodeUserId";

    public static final String NodeCredential = "NodeCredential";

    public static final String IncludeHeader = "IncludeHeader";

    public static final String FileType = "FileType";

    /**
     * Solicit, Query, Submit and GetStatus share their words with the CDXTaskTypes names but not
     * their case, since CDXTaskTypes uses upper case.
     */
    public static final String Solicit = "Solicit";

    public static final String Query = "Query";

    public static final String SolicitDistribute = "SolicitDistribute";

    /**
     * Same string as SubmisstionType_Submit, so the two are interchangeable as values.
     */
    public static final String Submit = "Submit";

    public static final String GetStatus = "GetStatus";

    public static final String MultiSolicit = "MultiSolicit";

    public static final String TaskType = "TaskType";

    /**
     * Its values are the SubmisstionType_ constants below: Submit, Validate or ValidateSubmit.
     */
    public static final String SubmissionType = "SubmissionType";

    public static final String ValidationType = "ValidationType";

    // Submit type values
    public static final String SubmisstionType_Submit = "Submit";

    public static final String SubmisstionType_Validate = "Validate";

    public static final String SubmisstionType_ValidateSubmit = "ValidateSubmit";

    public static final String Schema = "Schema";

}
