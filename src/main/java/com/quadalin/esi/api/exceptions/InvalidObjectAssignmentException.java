/*
 * Reports protected objects that could not be assigned, together with the set of protected types
 * that are allowed.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.info.ProtectedObjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvalidObjectAssignmentException extends ApiException {
  private static final long serialVersionUID = 3203745308322492580L;

  private Set<String> validProtectedTypes;
  private List<ProtectedObjectInfo> invalidList;

  public InvalidObjectAssignmentException(String message,
                                          List<? extends ProtectedObjectInfo> invalidList,
                                          Set<String> validProtectedTypes) {
    super(message);
    // A null input becomes an empty collection, so neither getter returns null; a non-null input
    // is copied, so later changes made by the caller do not reach the exception.
    if (invalidList == null) {
      this.invalidList = new ArrayList<ProtectedObjectInfo>();
    } else {
      this.invalidList = new ArrayList<ProtectedObjectInfo>(invalidList);
    }

    if (validProtectedTypes == null) {
      this.validProtectedTypes = new HashSet<String>();
    } else {
      this.validProtectedTypes = new HashSet<String>(validProtectedTypes);
    }
  }

  public List<ProtectedObjectInfo> getInvalidList() {
    // Each call returns a fresh shallow copy: the list is new, but the ProtectedObjectInfo
    // elements are shared.
    return new ArrayList<ProtectedObjectInfo>(invalidList);
  }

  public Set<String> getValidProtectedTypes() {
    // Also a fresh copy; it is a HashSet, so it does not keep any ordering the caller's set had.
    return new HashSet<String>(validProtectedTypes);
  }
}
