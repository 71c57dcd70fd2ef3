package gov.zenleza.cdx.model.validation;

/**
 * Parameter names used for asynchronous validation requests.
 */
public class AsynchronousValidationParameterConstants
{

    /**
     * The id of the user that the file should be validated for.
     */
    public static final String USER_ID = "validationUserId";

    /**
     * Password to authenticate with.
     */
    public static final String PASSWORD = "validationPassword";

    /**
     * The id of the document to be validated.
     */
    public static final String DOCUMENT_ID = "validationDocumentId";

    /**
     * The id of the validation report.
     */
    public static final String VALIDATION_REPORT_ID = "validationReportId";
    
    /**
     * The type of validation.
     */
    public static final String VALIDATION_TYPE = "validationType";
    
    /**
     * The type of schema.
     */
    public static final String DOCUMENT_TYPE = "validationDocumentType";

    /**
     * The format of the xml string.            
     */
    public static final String FORMAT = "validationFormat";
    
    /**
     * When validation is async, this value indicates the queue to send the validation result to.
     * Optional attribute.
     */
    public static final String SEND_RESULT_TO = "validationSendResultTo";
    
    /**
     * The database status of the validation process.
     */
    public static final String PROCESS_STATUS = "validationProcessStatus";

    /**
     * The database status of the document.
     */
    public static final String DOCUMENT_STATUS = "validationDocumentStatus";
    
    /**
     * A timestamp used to indicate when the validation request was approved.
     */
    public static final String TIMESTAMP = "validationTimestamp";

    /**
     * The xml document that needs to be validated.
     */
    public static final String DATA = "validationData";
    
    /**
     * Flag to indicate whether document is an envelope document or not
     */
    public static final String PROCESS_AS_EN_DOCUMENT = "validationProcessAsEnDocument";
    
    /**
     * Flag to indicate whether document is a document or not
     */
    public static final String PROCESS_AS_DOCUMENT = "validationProcessAsDocument";

}
