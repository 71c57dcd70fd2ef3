package gov.zenleza.cdx.model.scheduler;

import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.node.NodeKey;
import gov.zenleza.cdx.model.transaction.TransactionVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * TaskVO represents a CDX task. A task consists of a CDX Type (see CDXTaskTypes), a status, task paramenters,
 * associated node(s), and the transaction ID(s) associated with the node(s).
 * 
 */
public class TaskVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    protected static LogInterface log = LogFactory.getLog(TaskVO.class.getName());

    /**
     * The start time's format: the local time down to milliseconds. SimpleDateFormat is not
     * thread-safe, so each toString makes its own.
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd_HH:mm:ss:SSS";

    private String taskID = null;

    private TaskTypeVO taskType = null;

    private long taskStartTime = 0;

    private TaskStatus taskStatus = null;

    private String taskDescription = null;

    private Map taskParameters = null;

    /**
     * Starts empty, so node methods work after the two-argument constructor.
     */
    private HashMap taskNodesDetails = new HashMap();

    /**
     * Construct TaskVO with taskID and task type information. Task start time, description and status are left
     * unset. No nodes will be added into this task.
     * 
     * @param taskID
     *            String
     * @param taskType
     *            TaskTypeVO
     */
    public TaskVO(String taskID, TaskTypeVO taskType) {
        this.taskID = taskID;
        this.taskType = taskType;
    }

    /**
     * Construct TaskVO with task ID, task name or description, task running start time, task parameters with nodekey
     * collection. Task status will default to TaskStatus.NotStarted
     * 
     * @param taskID
     *            String
     * @param taskDescription
     *            String
     * @param taskType
     *            TaskTypeVO
     * @param taskStartTime
     *            long
     * @param taskParameters
     *            Map
     * @param taskNodeKeys
     *            Collection
     */
    public TaskVO(String taskID, String taskDescription, TaskTypeVO taskType, long taskStartTime, Map taskParameters,
            Collection taskNodeKeys) {

        // This overload takes a Collection of keys and the Map overload takes node-to-transaction
        // pairs, so passing a bare null needs a cast to pick one.
        this(taskID, taskDescription, taskType, taskStartTime, TaskStatus.NotStarted, taskParameters, taskNodeKeys);
    }

    /**
     * Construct TaskVO with task ID, task name or description, task type, running start time, task status, task parameters,
     * and node list.
     * 
     * @param taskID
     *            String
     * @param taskDescription
     *            String
     * @param taskType
     *            TaskTypeVO
     * @param taskStartTime
     *            long
     * @param taskStatus
     *            TaskStatus
     * @param taskParameters
     *            Map
     * @param taskNodeKeys
     *            Collection
     */
    public TaskVO(String taskID, String taskDescription, TaskTypeVO taskType, long taskStartTime,
            TaskStatus taskStatus, Map taskParameters, Collection taskNodeKeys) {

        this.taskID = taskID;
        this.taskDescription = taskDescription;
        this.taskType = taskType;
        this.taskStartTime = taskStartTime;
        this.taskStatus = taskStatus;
        this.taskParameters = taskParameters;

        // Every key enters with a null transaction. A null collection throws.
        convertNodeKeysToNodesDetails(taskNodeKeys);
    }

    public TaskVO(String taskID, String taskDescription, TaskTypeVO taskType, long taskStartTime, Map taskParameters,
            Map taskNodeKeyTransactionDetails) {
        this(taskID, taskDescription, taskType, taskStartTime, TaskStatus.NotStarted, taskParameters,
                taskNodeKeyTransactionDetails);
    }

    public TaskVO(String taskID, String taskDescription, TaskTypeVO taskType, long taskStartTime,
            TaskStatus taskStatus, Map taskParameters, Map taskNodeKeyTransactionDetails) {
        this.taskID = taskID;
        this.taskDescription = taskDescription;
        this.taskType = taskType;
        this.taskStartTime = taskStartTime;
        this.taskStatus = taskStatus;
        this.taskParameters = taskParameters;
        // Copies the caller's map, so later changes to either map do not affect the other. A null
        // map throws.
        this.taskNodesDetails = new HashMap(taskNodeKeyTransactionDetails);

    }

    /**
     * If there is no constructor with taskID, please use this method to set the task ID.
     * 
     * @param taskID
     *            String
     */
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    /**
     * 
     * @return String
     */
    public String getTaskID() {
        return this.taskID;
    }

    /**
     * 
     * @return String
     */
    public String getTaskDescription() {
        return this.taskDescription;
    }

    /**
     * If there is no constructor with task description, please use this method to set the task description.
     * 
     * @param taskDescription
     *            String
     */
    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    /**
     * If there is no constructor with task status, please use this method to set the task status.
     * 
     * @param taskStatus
     *            TaskStatus
     */
    public void setStatus(TaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * 
     * @return TaskStatus
     */
    public TaskStatus getStatus() {
        return this.taskStatus;
    }

    /**
     * 
     * @return long
     */
    public long getTaskStartTime() {
        return this.taskStartTime;
    }

    /**
     * 
     * @param startTime
     *            long
     */
    public void setTaskStartTime(long startTime) {
        this.taskStartTime = startTime;
    }

    /**
     * 
     * @return Map
     */
    public Map getTaskParameters() {
        return taskParameters;
    }

    /**
     * If there is a constructor without taskParamters defined, please use this method to set the task parameters
     * 
     * @param taskParameters
     *            Map
     */
    public void setTaskParameters(Map taskParameters) {
        this.taskParameters = taskParameters;
    }

    /**
     * 
     * @return TaskTypeVO
     */
    public TaskTypeVO getTaskType() {
        return this.taskType;
    }

    /**
     * 
     * @param taskType
     *            TaskTypeVO
     */
    public void setTaskType(TaskTypeVO taskType) {
        this.taskType = taskType;
    }

    public void setTaskTransaction(NodeKey nodeKey, TransactionVO trVO) {
        // Kept as a fallback in case the map is null.
        if (taskNodesDetails == null) {
            taskNodesDetails = new HashMap();
        }
        // Replaces any transaction already stored for this key. Lookups match only the same
        // NodeKey instance.
        taskNodesDetails.put(nodeKey, trVO);
    }

    public TransactionVO getTaskTransaction(NodeKey nodeKey) {
        // Returns null both for a key with no transaction and for an unknown key.
        return (TransactionVO) taskNodesDetails.get(nodeKey);
    }

    public Collection getTaskNodeKeys() {
        // Returns a new list, so the caller can change it without touching the task. The order
        // follows HashMap iteration and is not fixed.
        ArrayList keys = new ArrayList();
        NodeKey item = null;
        Iterator iter = taskNodesDetails.keySet().iterator();
        while (iter.hasNext()) {
            item = (NodeKey) iter.next();
            keys.add(item);
        }
        return keys;
    }

    /**
     * If there is no node related information defined from constructor, please use this method to set taskNodeKeys.
     * 
     * @param taskNodeKeys
     *            Collection
     */
    public void setTaskNodeKeys(Collection taskNodeKeys) {
        // Adds keys to the existing ones and keeps the transactions already stored. It never
        // removes keys.
        convertNodeKeysToNodesDetails(taskNodeKeys);
    }

    /**
     * Get the TransactionVOs associated with the task nodes.
     * 
     * @return Collection
     */
    public Collection getTransactions() {
        if (taskNodesDetails == null) {
            return null;
        }
        // Returns the live view of the map values. It includes null for nodes that have no
        // transaction yet.
        return taskNodesDetails.values();
    }

    private void convertNodeKeysToNodesDetails(Collection taskNodeKeys) {
        NodeKey nodeKey = null;
        if (taskNodesDetails == null) {
            taskNodesDetails = new HashMap();
        }
        // add each new node key to the map without a transaction.
        Iterator iter = taskNodeKeys.iterator();
        while (iter.hasNext()) {
            nodeKey = (NodeKey) iter.next();
            // Skips keys already present so their stored transaction is not overwritten with null.
            // Duplicate keys in the input collapse to one entry.
            if (!taskNodesDetails.containsKey(nodeKey)) {
                taskNodesDetails.put(nodeKey, null);
            }
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        TransactionVO trVO = null;
        NodeKey nodeKey = null;
        // Any exception, such as a null taskType, is logged and the text built so far is returned
        // instead of thrown.
        try {
            sb.append("TaskID:" + this.taskID + "\n");
            sb.append("CDXTaskTypes:" + this.taskType.toString() + "\n");
            sb.append("TaskDescription:" + this.taskDescription + "\n");
            sb.append("TaskStatus:" + this.taskStatus + "\n");
            // A start time of 0, left unset by the two-argument constructor, prints as the epoch
            // in local time.
            sb.append("TaskStartTime:" + new SimpleDateFormat(DATE_FORMAT).format(new Date(this.taskStartTime))
                    + "\n");

            sb.append("** NodeKeys | Transaction ID | Transaction Status **\n");
            Iterator iter = taskNodesDetails.keySet().iterator();
            while (iter.hasNext()) {
                nodeKey = (NodeKey) iter.next();
                if (nodeKey != null) {
                    sb.append(nodeKey.toString());

                    trVO = (TransactionVO) taskNodesDetails.get(nodeKey);
                    // Nodes with no transaction print only their key.
                    if (trVO != null) {
                        sb.append(" | " + trVO.getTransactionID());
                        sb.append(" | " + trVO.getStatus());
                    }
                }
                // The separator follows every entry, including null keys.
                sb.append("\n*******************************\n");
            }
            return sb.toString();
        } catch (Exception ex) {
            log.error("", ex);
            return sb.toString();
        }
    }
}
