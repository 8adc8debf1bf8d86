/*
 * ApiException whose public constructors each format a message about a missing role assignment and
 * pass it to the private @Preferred constructor, so outside code cannot supply free text.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.List;
import java.util.UUID;

/**
 * This exception can be thrown when user wants to work on a non-existing role assignment.
 * 
 */
public class RoleAssignmentNotFoundException extends ApiException {

  private static final long serialVersionUID = 2086725308767017677L;

  /**
   * A String assignee is quoted as given, while the UUID overload labels it "assignee id".
   */
  public RoleAssignmentNotFoundException(final String assigneeId, final UUID roleId) {
    this(String.format("role assignment for '%s', role '%s' not found.", assigneeId, roleId));
  }

  public RoleAssignmentNotFoundException(final UUID assigneeId, final UUID roleId) {
    this(String.format("role assignment for assignee id '%s', role '%s' not found.", assigneeId, roleId));
  }

  public RoleAssignmentNotFoundException(final String assigneeId, final List<UUID> roleIds) {
    // The list is rendered by its toString, for example roles '[a, b]'.
    this(String.format("role assignment for '%s', roles '%s' not found.", assigneeId, roleIds));
  }

  public RoleAssignmentNotFoundException(final UUID assignmentId) {
    // Here the id names the assignment itself, not a role or an assignee.
    this(String.format("role assignment id '%s' not found.", assignmentId));
  }

  /**
   * @param message error message
   */
  @Preferred
  private RoleAssignmentNotFoundException(final @Message String message) {
    super(message);
  }

}
