package gov.zenleza.cdx.model.scheduler;

import gov.zenleza.cdx.model.commons.BaseVO;

/**
 * Holds the SQL used to search for tasks.
 * 
 */
public class SearchVO extends BaseVO {

    /**
     * Starts as an empty string rather than null, so getTaskSQL returns "" until it is set.
     */
    private String taskSQL = "";

    public String getTaskSQL() {
        return taskSQL;
    }

    public void setTaskSQL(String taskSQL) {
        this.taskSQL = taskSQL;
    }

}
