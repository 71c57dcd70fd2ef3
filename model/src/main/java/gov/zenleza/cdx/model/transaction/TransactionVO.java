/*
 * Mutable serializable pair of a node transaction's id and its Status. It is filled either through
 * the two-argument constructor or through the setters after the no-argument one.
 */
package gov.zenleza.cdx.model.transaction;

import java.io.Serializable;

/**
 * Value object for a node transaction: its id and its current status.
 */
public class TransactionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String transactionID;

    private Status status;

    /**
     * Leaves both fields null until the setters run.
     */
    public TransactionVO() {
    }

    public TransactionVO(String transactionID, Status status) {
        this.transactionID = transactionID;
        this.status = status;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
