/*
 * Returns health data for a session: a list of NodeHealth entries and one CassandraClusterHealth,
 * on top of the session ID kept by MsgWithSessionID.
 */
package com.quadalin.esi.core.msg.health;

import com.quadalin.esi.api.messages.health.CassandraClusterHealth;
import com.quadalin.esi.api.messages.health.NodeHealth;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.UUID;

public class NodeHealthReportReply extends MsgWithSessionID {
  private static final long serialVersionUID = 1524168472892667042L;

  private final ArrayList<NodeHealth> healths;
  private final CassandraClusterHealth cassandraClusterHealth;

  public NodeHealthReportReply(UUID sessionID, ArrayList<NodeHealth> healths, CassandraClusterHealth cassandraClusterHealth) {
    super(sessionID);

    // Both values are stored as given, so getHealths returns the caller's own ArrayList, and
    // changes made on either side are shared.
    this.healths = healths;
    this.cassandraClusterHealth = cassandraClusterHealth;
  }

  public ArrayList<NodeHealth> getHealths() {
    return healths;
  }

  public CassandraClusterHealth getCassandraClusterHealth() {
    return cassandraClusterHealth;
  }
}
