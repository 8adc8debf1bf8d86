package com.quadalin.esi.client.core.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Resource registry. Maps resource to hosts, where it can be obtained.
 * <p/>
 * All public methods of this class are synchronized.
 */
public class ResourceRegistry {

  private Map<UUID, ResourceHosts> entries;
  /**
   * Created eagerly as a single shared registry for the class.
   */
  private static ResourceRegistry instance = new ResourceRegistry();

  /**
   * Instantiates a new resource registry.
   */
  private ResourceRegistry() {
    entries = new HashMap<UUID, ResourceHosts>();
  }

  /**
   * Gets the single instance of ResourceRegistry.
   *
   * @return single instance of ResourceRegistry
   */
  public static ResourceRegistry getInstance() {
    return instance;
  }

  /**
   * Register hosts for resource id with start/end time
   *
   * @param id        resource id
   * @param hostnames known hosts
   * @param start     start time
   * @param end       end time
   */
  public synchronized void register(UUID id, List<String> hostnames, long start, long end) {

    ResourceHosts res = new ResourceHosts(id, hostnames, start, end);
    // Registering an id that already exists replaces its hosts and times.
    entries.put(res.getResourceId(), res);
  }

  /**
   * Set new resource hosts
   *
   * @param id        resource id
   * @param hostnames server hosts
   */
  public synchronized void setHosts(UUID id, List<String> hostnames) {
    // The id must already be registered; an unknown id throws NullPointerException. Hosts are
    // replaced, not merged, and null clears them.
    ResourceHosts res = entries.get(id);
    res.hosts = new ArrayList<String>();
    if (hostnames != null) {
      res.hosts.addAll(hostnames);
    }
  }

  /**
   * Gets the hosts of a resource.
   *
   * @param id resource id
   * @return resource hosts, or an empty list if the resource is not registered
   */
  public synchronized List<String> getHosts(UUID id) {
    ResourceHosts res = find(id);
    if (res != null) {
      // A read-only view. setHosts swaps in a new list, so a list returned earlier keeps the old
      // hosts.
      return res.getHosts();
    } else {
      // Unknown ids get a new empty list, which callers cannot tell apart from a registered
      // resource with no hosts.
      return new ArrayList<String>();
    }
  }

  /**
   * Gives the start time of the resource.
   *
   * @param id resource id
   * @return start time for requested resource id, or -1 if not registered
   */
  public synchronized long getStartTime(UUID id) {
    ResourceHosts res = find(id);
    if (res != null) {
      return res.getStartTime();
    } else {
      // -1 marks an unregistered id. A stored time of -1 looks the same.
      return -1;
    }
  }

  /**
   * Gives the end time of the resource.
   *
   * @param id resource id
   * @return end time of existing resource, or -1 if not registered
   */
  public synchronized long getEndTime(UUID id) {
    ResourceHosts res = find(id);
    if (res != null) {
      return res.getEndTime();
    } else {
      return -1;
    }
  }


  /**
   * Unregister resource. If the resource is not registered, nothing happens.
   *
   * @param id resource id
   */
  public synchronized void unregister(UUID id) {
    entries.remove(id);
  }

  /**
   * Find resource in ResourceHosts.
   *
   * @param id resource id
   * @return requested resource host
   */
  public synchronized ResourceHosts find(UUID id) {
    // Returns the live entry, whose hosts can later be replaced by setHosts.
    return entries.get(id);
  }

  /**
   * Clears all entries.
   */
  public synchronized void clear() {
    entries.clear();
  }

}
