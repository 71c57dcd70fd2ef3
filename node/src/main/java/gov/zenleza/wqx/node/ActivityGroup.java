/*
 * Holds one activity group's identifier, name, type code and activity identifiers from the
 * document. In save it writes the group row through ActivityGroupPkg, then one addActivity row per
 * identifier, keyed by the uid that saveRow returns.
 */
package gov.zenleza.wqx.node;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an activity group of the organization (<code>activity_group</code>) and the
 * activities it holds.
 */
public class ActivityGroup extends SchemaComponent {
  private ActivityGroupPkg _pkg;
  private String _activityGroupIdentifier;
  private String _activityGroupName;
  private String _activityGroupTypeCode;
  private List _activityIdentifiers = new ArrayList();

  /**
   * Exceptions from clear or from creating ActivityGroupPkg are logged, not thrown, which leaves
   * _pkg null in that case.
   */
  public ActivityGroup(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      _pkg = new ActivityGroupPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setActivityGroupIdentifier(String value) throws WqxFatalException {
    _activityGroupIdentifier = setValue(value);
  }

  public void setActivityGroupName(String value) throws WqxFatalException {
    _activityGroupName = setValue(value);
  }

  public void setActivityGroupTypeCode(String value) throws WqxFatalException {
    _activityGroupTypeCode = setValue(value);
  }

  /**
   * Appends, so duplicate identifiers produce duplicate addActivity calls.
   */
  public void addActivityIdentifier(String value) throws WqxFatalException {
    _activityIdentifiers.add(setValue(value));
  }

  /**
   * Inserts or updates the activity group; the document's activities replace the earlier ones.
   */
  public void save() throws Exception {
    try {
      if (_dirty) {
        String orgUid = getParent().getUid();
        // The type code is passed as text with no lookup; the returned uid must be set before the
        // loop below uses it.
        _uid = _pkg.saveRow(new Object[] {_context, orgUid, _activityGroupIdentifier, _activityGroupName, _activityGroupTypeCode});
        for (int i = 0; i < _activityIdentifiers.size(); i++) {
          _pkg.addActivity(new Object[] {_context, _uid, orgUid, _activityIdentifiers.get(i)});
        }
      }
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    } finally {
      // Runs even when the group was not dirty or a step above failed, since those exceptions are
      // only logged.
      super.save();
    }
  }

  public void clear() throws WqxFatalException {
    _activityGroupIdentifier = null;
    _activityGroupName = null;
    _activityGroupTypeCode = null;
    _activityIdentifiers.clear();
    super.clear();
  }
}
