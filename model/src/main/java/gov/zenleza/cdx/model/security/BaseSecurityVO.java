package gov.zenleza.cdx.model.security;

import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.node.NodeVersion;

/**
 * BaseSecurityVO is a class that is used to define base security value object.
 */
public class BaseSecurityVO extends BaseVO {

    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both fields stay null when built through the no-arg or BaseVO-only constructors. Callers
     * reading them must allow for that.
     */
    private String clientHostIP;
    private NodeVersion nodeVersion;

    /**
     * Constructor
     */
    public BaseSecurityVO() {
        super();
    }

    /**
     * Constructor
     *
     * @param baseVO
     */
    public BaseSecurityVO(BaseVO baseVO) {
        // Only BaseVO state is copied. The security fields are not taken from the argument even
        // when it is a BaseSecurityVO.
        super(baseVO);
    }

    /**
     * Constructor
     * 
     * @param baseVO
     * @param clientHostIP
     * @param nodeVersion
     */
    public BaseSecurityVO(BaseVO baseVO, String clientHostIP, NodeVersion nodeVersion) {
        super(baseVO);
        this.clientHostIP = clientHostIP;
        this.nodeVersion = nodeVersion;
    }

    /**
     * Constructor
     * 
     * @param clientHostIP
     * @param nodeVersion
     */
    public BaseSecurityVO(String clientHostIP, NodeVersion nodeVersion) {
        // Starts from a fresh BaseVO, unlike the three-argument constructor, which copies a given
        // one.
        super();
        this.clientHostIP = clientHostIP;
        this.nodeVersion = nodeVersion;
    }

    /**
     * Getter method
     * 
     * @return Client host IP
     */
    public String getClientHostIP() {
        return clientHostIP;
    }

    /**
     * Getter method
     * 
     * @return Versioning information
     */
    public NodeVersion getNodeVersion() {
        return nodeVersion;
    }

    /**
     * Setter method
     * 
     * @param clientHostIP
     */
    public void setClientHostIP(String clientHostIP) {
        this.clientHostIP = clientHostIP;
    }

    /**
     * Setter method
     * 
     * @param nodeVersion
     */
    public void setNodeVersion(NodeVersion nodeVersion) {
        this.nodeVersion = nodeVersion;
    }
}
