/*
 * Fixed set of scheduler task states, whose private constructor records each instance in a static
 * table by its upper-case ID; lookup and deserialization return those same instances, and equality
 * compares IDs ignoring case.
 */
package gov.zenleza.cdx.model.scheduler;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * this class defines Task status CDX supports for scheduler
 */

public class TaskStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id = "";

    /**
     * Declared before the constants so it exists when their constructors add to it.
     */
    private static HashMap table = new HashMap();

    public static final TaskStatus Failure = new TaskStatus("FAILURE");

    public static final TaskStatus InProgress = new TaskStatus("IN PROGRESS");

    public static final TaskStatus NotStarted = new TaskStatus("NOT STARTED");

    public static final TaskStatus Success = new TaskStatus("SUCCESS");

    public static final TaskStatus Unscheduled = new TaskStatus("UNSCHEDULED");

    private TaskStatus(String inID) {
        this.id = inID;
        table.put(this.id, this);
    }

    /**
     * Returns false for null or for any object that isn't a TaskStatus.
     */
    public boolean equals(Object obj) {
        TaskStatus checkStatus = null;
        if (obj == null) {
            return false;
        }
        try {
            checkStatus = (TaskStatus) obj;
        } catch (Exception ex) {
            return false;
        }
        return toString().equalsIgnoreCase(checkStatus.toString());

    }

    public String toString() {
        return id;
    }

    public static TaskStatus getTaskStatusByID(String taskStatusID) {
        // Upper-cases the argument, so "in progress" finds InProgress; an unknown ID yields null.
        return (TaskStatus) table.get(taskStatusID.toUpperCase());
    }

    private Object readResolve() throws ObjectStreamException {
        return getTaskStatusByID(id);
    }
}
