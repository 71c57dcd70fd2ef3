package gov.zenleza.cdx.model.security;

/**
 * This class is used to define the constants used by the Authorization service calls
 */
public class SecurityConstants {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Category name for security properties
     */
    public static final String SECURITYCATEGORY = "NAAS";

    /**
     * Key name for the version property
     */
    public static final String VERSIONKEY = "VersionKey";

    /**
     * Key name for the LicenseType property
     */
    public static final String LICENSETYPEKEY = "LicenseTypeKey";

    /**
     * Key name for the user management credential type
     */
    public static final String USERMGMT_CREDENTIAL_TYPE = "UserMgmtCredentialType";

    /**
     * Key name for the version target property
     */
    public static final String VERSIONTARGET = "VersionTarget";

    /**
     * Default value for the versioning property
     */
    public static final String DEFAULT_VERSIONKEY = "service-key@sample.example";

    /**
     * Default value for the licensing property
     */
    public static final String DEFAULT_LICENSETYPEKEY = "nodeone";

    /**
     * Default value for the user management credential type property
     */
    public static final String DEFAULT_USERMGMT_CREDENTIAL_TYPE = "password";

    /**
     * Default value for the versioning target property
     */
    public static final String DEFAULT_VERSIONTARGET = "cdxnodenaas";

}
