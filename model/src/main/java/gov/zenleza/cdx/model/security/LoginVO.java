package gov.zenleza.cdx.model.security;

import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.node.NodeVersion;

/**
 * LoginVO is a class that is used to represent login parameters value object.
 */
public class LoginVO extends BaseSecurityVO {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public static final int LOGIN = 0;
    public static final int SELF_LOGIN = 1;

    /**
     * A new object is a plain login until setLoginType is called.
     */
    private int loginType = LOGIN;

    private String userID;
    /**
     * Expected to hold one of the CredentialType constants. Those keep their identity across
     * serialization.
     */
    private CredentialType credentialType;

    /**
     * This can be a string, or any other object
     */
    private Object credential;

    /**
     * Constructor
     *
     * @param baseVO
     * @param clientHostIP
     * @param nodeVersion
     * @param userID
     * @param credentialType
     * @param credential
     */
    public LoginVO(BaseVO baseVO, String clientHostIP, NodeVersion nodeVersion, String userID,
            CredentialType credentialType, Object credential) {
        super(baseVO, clientHostIP, nodeVersion);
        this.userID = userID;
        this.credentialType = credentialType;
        this.credential = credential;
    }

    /**
     * Constructor
     *
     * @param clientHostIP
     * @param nodeVersion
     * @param userID
     * @param credentialType
     * @param credential
     */
    public LoginVO(String clientHostIP, NodeVersion nodeVersion, String userID,
            CredentialType credentialType, Object credential) {
        super(clientHostIP, nodeVersion);
        this.userID = userID;
        this.credentialType = credentialType;
        this.credential = credential;
    }

    public LoginVO(BaseVO baseVO) {
        // Only BaseVO state is copied. userID, credentialType and credential stay null and
        // loginType stays LOGIN.
        super(baseVO);
    }

    /**
     * Default Constructor
     */
    public LoginVO() {
        super();
    }

    /**
     * Getter method
     *
     * @return Credentials
     */
    public Object getCredential() {
        return credential;
    }

    /**
     * Getter method
     *
     * @return The credential type
     */
    public CredentialType getCredentialType() {
        return credentialType;
    }

    /**
     * Getter method
     *
     * @return User ID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * Setter method
     *
     * @param credential
     */
    public void setCredential(Object credential) {
        this.credential = credential;
    }

    /**
     * Setter method
     *
     * @param credentialType
     */
    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
    }

    /**
     * Setter method
     *
     * @param userID
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * @return The login type, LOGIN or SELF_LOGIN
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * Accepts any int. LOGIN and SELF_LOGIN are the only values this class defines.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
