package gov.zenleza.cdx.model.security;

import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.node.NodeVersion;

/**
 * AuthTokenVO is a class that is used to define the authentication token.
 */
public class AuthTokenVO extends BaseSecurityVO {

    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set by the token constructors or the setter. The copy and no-arg constructors leave it null.
     */
    private String authToken;

    /**
     * No constructor sets this. It stays null until setUserId is called.
     */
    private String userId;

    /**
     * Likewise filled only through the setter. It is serialized with the token, so AuthorizationVO
     * must stay Serializable.
     */
    private AuthorizationVO authorizationVO;
    /**
     * Default constructor
     */
    public AuthTokenVO() {
        super();
    }

    public AuthTokenVO(BaseVO baseVO) {
        // Copies only BaseVO state. Client host, node version and token all start null.
        super(baseVO);
    }

    /**
     * Constructor
     *
     * @param clientHostIP
     * @param nodeVersion
     * @param authToken
     */
    public AuthTokenVO(String clientHostIP, NodeVersion nodeVersion, String authToken) {
        super(clientHostIP, nodeVersion);
        this.authToken = authToken;
    }

    /**
     * Creates an AuthTokenVO from baseVO's state, with the given host, version and token.
     *
     * @param baseVO
     * @param clientHostIP
     * @param nodeVersion
     * @param authToken
     */
    public AuthTokenVO(BaseVO baseVO, String clientHostIP, NodeVersion nodeVersion, String authToken) {
        super(baseVO, clientHostIP, nodeVersion);
        this.authToken = authToken;
    }

    /**
     * The method is used to get the authentication token
     *
     * @return The authentication token
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Set the authentication token
     *
     * @param authToken
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Getter method
     *
     * @return User Id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Setter method
     *
     * @param user
     */
    public void setUserId(String user) {
        userId = user;
    }

    /**
     * @param authorizationVO the authorizationVO to set
     */
    public void setAuthorizationVO(AuthorizationVO authorizationVO) {
        this.authorizationVO = authorizationVO;
    }

    /**
     * @return the authorizationVO
     */
    public AuthorizationVO getAuthorizationVO() {
        return authorizationVO;
    }
}
