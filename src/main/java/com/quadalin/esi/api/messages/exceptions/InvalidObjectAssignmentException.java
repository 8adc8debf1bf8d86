/*
 * Holds a message together with a list of protected-object infos and a set of type names. Both are
 * copied on the way in and again on the way out, so the stored list and set cannot be altered
 * through references a caller keeps, although the elements themselves are shared.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Exception used for token-creations failure.
 * 
 * 
 */
public class InvalidObjectAssignmentException extends ApiException {

  private static final long serialVersionUID = 3203745308322492580L;

  @Argument(2)
  private Set<String> validProtectedTypes;
  @Argument(1)
  private List<ProtectedObjectInfo> invalidList;

  public InvalidObjectAssignmentException(final @Message String message, final List<? extends ProtectedObjectInfo> objects,
      final Set<String> protectedTypes) {
    super(message);
    // Null inputs here and just below become empty collections, so neither getter ever returns
    // null.
    if (objects == null) {
      invalidList = new ArrayList<ProtectedObjectInfo>();
    } else {
      invalidList = new ArrayList<ProtectedObjectInfo>(objects);
    }
    if (protectedTypes == null) {
      this.validProtectedTypes = new HashSet<String>();
    } else {
      // Copying into a HashSet drops duplicates and any ordering the caller's set had.
      this.validProtectedTypes = new HashSet<String>(protectedTypes);
    }
  }

  /**
   * @return Returns the invalidList.
   */
  public List<ProtectedObjectInfo> getInvalidList() {
    return new ArrayList<ProtectedObjectInfo>(invalidList);
  }

  /**
   * @return Returns the validProtectedTypes.
   */
  public Set<String> getValidProtectedTypes() {
    return new HashSet<String>(validProtectedTypes);
  }

}
