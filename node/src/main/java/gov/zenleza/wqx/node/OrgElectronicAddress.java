/*
 * Holds one electronic address of an organization and writes it in save with one
 * org_electronic_address_pkg.insert_row call. The address type is passed as the uid the lookup
 * returns for its name.
 */
package gov.zenleza.wqx.node;

/**
 * Represents an electronic address of the organization (<code>org_electronic_address</code>).
 */
public class OrgElectronicAddress extends SchemaComponent {
  private OrgElectronicAddressPkg _pkg;
  private String _electronicAddressText;
  private String _electronicAddressTypeName;

  public OrgElectronicAddress(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      // If preparing the call fails, the error is logged and _pkg stays null.
      _pkg = new OrgElectronicAddressPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setElectronicAddressText(String electronicAddressText) throws WqxFatalException {
    _electronicAddressText = setValue(electronicAddressText);
  }

  public void setElectronicAddressTypeName(String electronicAddressTypeName) throws WqxFatalException {
    _electronicAddressTypeName = setValue(electronicAddressTypeName);
  }

  public void save() throws Exception {
    try {
      if (_dirty) {
        // Four values for the four placeholders are passed. The type uid comes before the address
        // text, the reverse of the setter order.
        _uid = _pkg.insertRow(new Object[] {_context, getParent().getUid(),
            getLookupTblPkg().getEatypUid(_context, _electronicAddressTypeName), _electronicAddressText});
      }
    } catch (Exception ex) {
      // Errors are logged, not thrown, and super.save() still runs.
      _transactionLog.logError(ex);
    } finally {
      super.save();
    }
  }

  public void clear() throws WqxFatalException {
    _electronicAddressText = null;
    _electronicAddressTypeName = null;
    super.clear();
  }
}
