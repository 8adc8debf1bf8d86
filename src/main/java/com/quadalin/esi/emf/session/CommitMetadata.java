package com.quadalin.esi.emf.session;

import com.quadalin.esi.helper.check.Preconditions;

/**
 * Helper for the metadata of a commit
 */
public final class CommitMetadata
{
  private final String description;
  private final String name;
  private final String details;

  /**
   * @param i_description must not be null/empty
   * @param i_name may be null/empty
   * @param i_details optional
   */
  public CommitMetadata(String i_description, String i_name, String i_details)
  {
    // The description is required. Name and details are stored as given, null included.
    Preconditions.checkNotEmpty("description", i_description);
    description = i_description;
    name = i_name;
    details = i_details;
  }

  /**
   * @return the description
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return name;
  }

  /**
   * @return the details
   */
  public String getDetails()
  {
    return details;
  }

}
