/*
 * ApiException whose constructors all build a text describing a resource by id, and optionally a
 * branch, and funnel it into the @Preferred message constructor.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

/**
 * This exception is thrown when user wants to change a locked resource.
 * 
 */
public class ResourceLockedException extends ApiException {
  private static final long serialVersionUID = 2031886246782948376L;

  @Preferred
  public ResourceLockedException(final @Message String message) {
    super(message);
  }

  public ResourceLockedException(final UUID resourceId) {
    this(String.format("Resource %s is locked.", resourceId));
  }

  public ResourceLockedException(final UUID resourceId, final UUID branchId) {
    this(String.format("Resource %s, at branch %s is locked.", resourceId, branchId));
  }

  public ResourceLockedException(final String message, final UUID resourceId, final UUID branchId) {
    // String.valueOf turns a null message into "null". For example, the message "Cannot save"
    // gives "Cannot save [resource: r, branch: b].".
    this(new StringBuilder(String.valueOf(message)).append(" [resource: ").append(resourceId).append(", branch: ").append(branchId).append("].")
        .toString());
  }
}
