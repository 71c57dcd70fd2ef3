package gov.zenleza.wqx.node;

/**
 * Represents the organization of a submission, with its addresses and phones.
 * It is saved (inserted or updated) in an OrganizationDescription; in an
 * OrganizationDelete it is only looked up, to delete its projects, monitoring
 * locations, activities and activity groups. The transaction log is saved
 * with the first of these, since it needs the organization identifier.
 */
public class Organization extends SchemaComponent {
  private OrganizationPkg _pkg;
  private String _organizationIdentifier;
  private String _organizationFormalName;
  private String _organizationDescriptionText;
  private String _tribalCode;

  public Organization(TransactionLog transactionLog) throws WqxFatalException {
    super(transactionLog);
    try {
      clear();
      _pkg = new OrganizationPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setOrganizationIdentifier(String organizationIdentifier) throws WqxFatalException {
    _organizationIdentifier = setValue(organizationIdentifier);
  }

  public void setOrganizationFormalName(String organizationFormalName) throws WqxFatalException {
    _organizationFormalName = setValue(organizationFormalName);
  }

  public void setOrganizationDescriptionText(String organizationDescriptionText) throws WqxFatalException {
    _organizationDescriptionText = setValue(organizationDescriptionText);
  }

  public void setTribalCode(String tribalCode) throws WqxFatalException {
    _tribalCode = setValue(tribalCode);
  }

  public void addOrgElectronicAddress(OrgElectronicAddress orgElectronicAddress) {
    addChild(orgElectronicAddress);
  }

  public void addOrgPhone(OrgPhone orgPhone) {
    addChild(orgPhone);
  }

  public void addOrgAddress(OrgAddress orgAddress) {
    addChild(orgAddress);
  }

  /**
   * Saves the transaction log, with this organization's identifier, if it is not saved yet.
   */
  private void startTransaction() throws Exception {
    if (_transactionLog.getUid() == null) {
      _transactionLog.setOrganizationId(_organizationIdentifier);
      _transactionLog.save();
    }
  }

  /**
   * Persists the organization in the <code>organization</code> table; its addresses and phones follow.
   */
  public void save() throws Exception {
    try {
      if (_dirty) {
        startTransaction();
        _uid = _pkg.saveRow(new Object[] {_context, _organizationIdentifier, _organizationFormalName, _organizationDescriptionText,
            getLookupTblPkg().getTrbUid(_context, _tribalCode)});
      }
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    } finally {
      super.save();
    }
  }

  /**
   * Finds the existing organization for a delete.
   */
  private void find() throws Exception {
    startTransaction();
    if (_uid == null) {
      _uid = _pkg.getOrgUid(new Object[] {_context, _organizationIdentifier});
    }
  }

  public void deleteProject(String projectIdentifier) throws WqxFatalException {
    try {
      find();
      _pkg.deleteProject(new Object[] {_context, _uid, projectIdentifier});
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void deleteMonitoringLocation(String monitoringLocationIdentifier) throws WqxFatalException {
    try {
      find();
      _pkg.deleteMonitoringLocation(new Object[] {_context, _uid, monitoringLocationIdentifier});
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void deleteActivity(String activityIdentifier) throws WqxFatalException {
    try {
      find();
      _pkg.deleteActivity(new Object[] {_context, _uid, activityIdentifier});
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void deleteActivityGroup(String activityGroupIdentifier) throws WqxFatalException {
    try {
      find();
      _pkg.deleteActivityGroup(new Object[] {_context, _uid, activityGroupIdentifier});
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void clear() throws WqxFatalException {
    _organizationIdentifier = null;
    _organizationFormalName = null;
    _organizationDescriptionText = null;
    _tribalCode = null;
    super.clear();
  }
}
