package gov.zenleza.cdx.model.services;

import java.io.Serializable;

/**
 * TaskStatusVO is a class that is used to represent the task status value object.
 */
public class TaskStatusVO implements Serializable {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field, so it alone decides equality and hash code.
     */
    private String taskStatusId;

    /**
     * Leaves the id null. Set it before using equals or hashCode, which dereference it.
     */
    public TaskStatusVO() {
    }

    public TaskStatusVO(String taskStatusId) {
        this.taskStatusId = taskStatusId;
    }

    /**
     * Getter method
     *
     * @return The task status
     */
    public String getTaskStatusId() {
        return taskStatusId;
    }

    /**
     * Setter method
     *
     * @param taskStatusId
     */
    public void setTaskStatusId(String taskStatusId) {
        this.taskStatusId = taskStatusId;
    }

    /**
     * Compares this object to the specified object to see if '<code>o</code>' represents an identical
     * object
     *
     * @param o
     * @return Whether or not the specified object represents an identical object
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rather than getClass, so a subclass instance with the same id compares equal.
        if (!(o instanceof TaskStatusVO)) {
            return false;
        }

        final TaskStatusVO taskStatusVO = (TaskStatusVO) o;

        if (!taskStatusId.equals(taskStatusVO.taskStatusId)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the hash code of this object
     *
     * @return The hash code of this object
     */
    public int hashCode() {
        // Throws NullPointerException while the id is unset.
        return taskStatusId.hashCode();
    }
}
