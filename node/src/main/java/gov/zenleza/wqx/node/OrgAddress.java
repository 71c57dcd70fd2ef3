/*
 * Holds one organization address and writes it in save with a single org_address_pkg.insert_row
 * call, in which type, state, country and county are passed as lookup uids. Setters keep
 * setValue's result, and clear() nulls every field.
 */
package gov.zenleza.wqx.node;

/**
 * Represents an address of the organization (<code>org_address</code>).
 */
public class OrgAddress extends SchemaComponent {
  private OrgAddressPkg _pkg;
  private String _addressTypeName;
  private String _addressText;
  private String _supplementalAddressText;
  private String _localityName;
  private String _stateCode;
  private String _postalCode;
  private String _countryCode;
  private String _countyCode;

  public OrgAddress(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      // clear() runs before _pkg exists, so it must not use the package.
      clear();
      _pkg = new OrgAddressPkg(_connection);
    } catch (Exception ex) {
      // If preparing insert_row fails, the error is logged and _pkg stays null.
      _transactionLog.logError(ex);
    }
  }

  public void setAddressTypeName(String addressTypeName) throws WqxFatalException {
    _addressTypeName = setValue(addressTypeName);
  }

  public void setAddressText(String addressText) throws WqxFatalException {
    _addressText = setValue(addressText);
  }

  public void setSupplementalAddressText(String supplementalAddressText) throws WqxFatalException {
    _supplementalAddressText = setValue(supplementalAddressText);
  }

  public void setLocalityName(String localityName) throws WqxFatalException {
    _localityName = setValue(localityName);
  }

  public void setStateCode(String stateCode) throws WqxFatalException {
    _stateCode = setValue(stateCode);
  }

  public void setPostalCode(String postalCode) throws WqxFatalException {
    _postalCode = setValue(postalCode);
  }

  public void setCountryCode(String countryCode) throws WqxFatalException {
    _countryCode = setValue(countryCode);
  }

  public void setCountyCode(String countyCode) throws WqxFatalException {
    _countyCode = setValue(countyCode);
  }

  public void save() throws Exception {
    try {
      if (_dirty) {
        LookupTblPkg lookup = getLookupTblPkg();
        // The state uid is fetched first because it goes both to insert_row and, with the county
        // code, to the county lookup.
        String stUid = lookup.getStUid(_context, _stateCode);
        // Ten values for the ten prepared placeholders, bound from placeholder 2: context, parent
        // uid, type uid, address text, supplemental text, locality, state uid, postal code,
        // country uid and county uid.
        _uid = _pkg.insertRow(new Object[] {_context, getParent().getUid(), lookup.getAddtypUid(_context, _addressTypeName),
            _addressText, _supplementalAddressText, _localityName, stUid, _postalCode,
            lookup.getCntryUid(_context, _countryCode), lookup.getCntyUid(_context, _countyCode, stUid)});
      }
    } catch (Exception ex) {
      // Errors are logged rather than thrown, and super.save() in finally runs either way.
      _transactionLog.logError(ex);
    } finally {
      super.save();
    }
  }

  public void clear() throws WqxFatalException {
    _addressTypeName = null;
    _addressText = null;
    _supplementalAddressText = null;
    _localityName = null;
    _stateCode = null;
    _postalCode = null;
    _countryCode = null;
    _countyCode = null;
    super.clear();
  }
}
