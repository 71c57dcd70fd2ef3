package gov.zenleza.cdx.model.scheduler;

import java.io.Serializable;

/**
 * Serializable holder for a task type name, one of <code>CDXTaskTypes</code>. toString returns
 * the bare name.
 */
public class TaskTypeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskType;

    public TaskTypeVO(String taskType) {
        this.taskType = taskType;
    }

    public String toString() {
        return taskType;
    }
}
