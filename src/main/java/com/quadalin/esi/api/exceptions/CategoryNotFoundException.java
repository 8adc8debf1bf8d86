package com.quadalin.esi.api.exceptions;

import java.util.UUID;

/**
 * Signals that category ID cannot be found in the system.
 */
public class CategoryNotFoundException extends ApiException {
  private static final long serialVersionUID = 8203984924251294057L;

  /**
   * The ID is kept in a field so callers can read it without parsing the message.
   */
  private final UUID categoryID;

  public CategoryNotFoundException(UUID categoryID) {
    super(String.format("Category %s not found", categoryID));
    this.categoryID = categoryID;
  }

  public UUID getCategoryID() {
    return categoryID;
  }
}
