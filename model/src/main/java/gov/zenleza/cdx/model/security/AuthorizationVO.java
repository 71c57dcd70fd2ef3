package gov.zenleza.cdx.model.security;

import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.model.supportedservices.Methods;

import java.io.Serializable;

/**
 * AuthorizationVO is a class that is used to define authorization. It represents the value object for
 * authorization.
 */
public class AuthorizationVO implements Serializable {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private static final String AUTHORIZATION_CATEGORY_KEY = "Authorization";
    private static final String NODE_URL_KEY = "NodeURL";
    private static final String NODE_NAME_KEY = "NodeName";
    private static final String NODE_URL = "http://epacdxnode.net/";
    private static final String NODE_NAME = "CDX";

    /**
     * Static, so it is shared by all instances and is never written when an instance is
     * serialized.
     */
    private static String nodeURL = null;
    private static String nodeName = null;

    private Methods method;
    private String[] parameters;
    private String request;
    /**
     * Null until setDataFlow is called. No constructor takes it.
     */
    private String dataFlow = null;

    /**
     * Constructor
     */
    public AuthorizationVO(Methods method, String request, String[] parameters) {
        super();
        this.method = method;
        this.request = request;
        // Stores the caller's array reference. Later changes to that array show through
        // getParameters.
        this.parameters = parameters;
    }

    /**
     * Constructor
     */
    public AuthorizationVO() {
        super();
    }

    /**
     * Getter method
     *
     * @return The method
     * @see gov.zenleza.cdx.model.supportedservices.Methods
     */
    public Methods getMethod() {
        return method;
    }

    /**
     * Setter method
     *
     * @param method
     */
    public void setMethod(Methods method) {
        this.method = method;
    }

    /**
     * Setter method
     *
     * @param request
     */
    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * Getter method
     *
     * @return The request string
     */
    public String getRequest() {
        return request;
    }

    /**
     * Setter method
     *
     * @param parameters
     */
    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }

    /**
     * Getter method
     *
     * @return Array of parameters in string format
     */
    public String[] getParameters() {
        return parameters;
    }

    /**
     * @return the nodeURL
     */
    public static String getNodeURL() {
        // Looked up once and cached for the rest of the run, so later property changes are not
        // seen. If the lookup yields null, the next call tries again.
        if (nodeURL == null) {
            // NODE_URL is passed as the default for when the "Authorization"/"NodeURL" property is
            // absent.
            nodeURL = CDXPropertyManager.getProperty(AUTHORIZATION_CATEGORY_KEY, NODE_URL_KEY, NODE_URL);
        }
        return nodeURL;
    }

    /**
     * @return the nodeName
     */
    public static String getNodeName() {
        if (nodeName == null) {
            // Same lazy, cached lookup as getNodeURL, with NODE_NAME as the default.
            nodeName = CDXPropertyManager.getProperty(AUTHORIZATION_CATEGORY_KEY, NODE_NAME_KEY, NODE_NAME);
        }
        return nodeName;
    }

    /**
     * @return the dataFlow
     */
    public String getDataFlow() {
        return dataFlow;
    }

    /**
     * @param dataFlow the dataFlow to set
     */
    public void setDataFlow(final String dataFlow) {
        this.dataFlow = dataFlow;
    }
}
