/*
 * Describes a node by ID, host IP and name, plus a map from each NodeVersion to the URL for that
 * version; equality and hashing use only the node ID.
 */
package gov.zenleza.cdx.model.node;

import gov.zenleza.cdx.model.commons.BaseVO;

import java.util.HashMap;
import java.util.Map;

public class NodeVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed by NodeVersion; adding the same version again replaces its URL.
     */
    private HashMap versionUrlMap = new HashMap();

    private String nodeId;

    private String hostIp;

    private String name;

    public NodeVO(String nodeId, String hostIp, String name) {
        this.nodeId = nodeId;
        this.hostIp = hostIp;
        this.name = name;
    }

    public void addNodeVersionUrl(NodeVersion nodeVersion, String url) {
        versionUrlMap.put(nodeVersion, url);
    }

    /**
     * Returns the URL stored for the version, or null if none was added.
     */
    public String getNodeVersionByVersion(NodeVersion nodeVersion) {
        return (String) versionUrlMap.get(nodeVersion);
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the field itself, so changes made through it change this node.
     */
    public Map getVersionUrlMap() {
        return versionUrlMap;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof NodeVO))
            return false;

        NodeVO nodeVO = (NodeVO) o;
        if (!nodeId.equals(nodeVO.nodeId))
            return false;
        return true;
    }

    /**
     * Changing nodeId changes this hash, so don't call setNodeId while the node is a key in a hash
     * map or set.
     */
    public int hashCode() {
        return nodeId.hashCode();
    }
}
