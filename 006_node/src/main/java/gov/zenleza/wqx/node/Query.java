package gov.zenleza.wqx.node;

import oracle.jdbc.OracleConnection;

/**
 * Answers the WQX solicit and query requests from the WQX database.
 */
public class Query {
  private OracleConnection _connection;
  private int _type;

  public Query(OracleConnection connection, int type) {
    _connection = connection;
    _type = type;
  }

  private byte[] notYetAvailable(String request) throws WqxException {
    throw new WqxException("The request " + request + " is not available on this node yet.", null);
  }

  public byte[] getDomainValues(String elementName, String userId) throws WqxException {
    return notYetAvailable("GetDomainValueByElementName");
  }

  public byte[] getTransactionHistory(String organizationId, String userId, String transactionId, String dateBegin, String dateEnd,
      String naasUserId) throws WqxException {
    return notYetAvailable("GetTransactionHistoryByParameters");
  }

  public byte[] getProject(String organizationId, String projectId, String naasUserId) throws WqxException {
    return notYetAvailable("GetProjectByParameters");
  }

  public byte[] getMonitoringLocation(String organizationId, String monitoringLocationId, String naasUserId) throws WqxException {
    return notYetAvailable("GetMonitoringLocationByParameters");
  }

  public byte[] getActivity(String organizationId, String monitoringLocationId, String projectId, String startDateBegin,
      String startDateEnd, String activityId, String naasUserId) throws WqxException {
    return notYetAvailable("GetActivityByParameters");
  }

  public byte[] getResult(String organizationId, String monitoringLocationId, String projectId, String startDateBegin,
      String startDateEnd, String activityId, String naasUserId) throws WqxException {
    return notYetAvailable("GetResultByParameters");
  }

  public byte[] getActivityGroup(String organizationId, String activityGroupTypeCode, String activityGroupId, String naasUserId)
      throws WqxException {
    return notYetAvailable("GetActivityGroupByParameters");
  }
}
