package com.quadalin.esi.client.core.session;

import com.quadalin.esi.helper.util.ArgumentValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Resource hosts mapper class.
 */
public class ResourceHosts {

  private final UUID resourceId;
  /**
   * Package-private and not final so ResourceRegistry.setHosts can replace it.
   */
  List<String> hosts;
  private final long startTime;
  private final long endTime;

  /**
   * Basic constructor.
   *
   * @param id         resource UUID
   * @param hostsnames server hosts
   * @param start      start time
   * @param end        end time
   */
  public ResourceHosts(UUID id, List<String> hostsnames, long start, long end) {
    ArgumentValidator.requireNonNull("id", id);
    ArgumentValidator.requireNonNull("hosts", hostsnames);
    this.resourceId = id;
    // Copied so later changes to the caller's list have no effect. getHosts returns a read-only
    // view of this copy.
    this.hosts = new ArrayList<String>(hostsnames);
    // Times are stored as given; start and end are not checked against each other.
    this.startTime = start;
    this.endTime = end;
  }

  /**
   * Gets the resource id.
   *
   * @return the resource id
   */
  public UUID getResourceId() {
    return resourceId;
  }

  /**
   * Gets the hosts.
   *
   * @return the hosts
   */
  public List<String> getHosts() {
    return Collections.unmodifiableList(hosts);
  }

  /**
   * Gets the start time.
   *
   * @return the start time
   */
  public long getStartTime() {
    return startTime;
  }

  /**
   * Gets the end time.
   *
   * @return the end time
   */
  public long getEndTime() {
    return endTime;
  }

}
