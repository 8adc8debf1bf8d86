package com.quadalin.esi.api.exceptions;

import java.util.UUID;

/**
 * Signals that a role assignment cannot be found.
 */
public class RoleAssignmentNotFoundException extends ApiException {
  private static final long serialVersionUID = 2086725308767017677L;

  public RoleAssignmentNotFoundException(String user, UUID role) {
    // The user is quoted, so "admin" gives "role assignment for user 'admin', role '<id>' not
    // found".
    super(String.format("role assignment for user '%s', role '%s' not found", user, role));
  }
}
