/*
 * Reply pairing a session UUID, given to MsgWithSessionID, with a LicenseState fixed at
 * construction.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.api.messages.license.LicenseState;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;
import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class LicenseStateReply extends MsgWithSessionID {

  private static final long serialVersionUID = 6669479472258485179L;

  private final LicenseState state;

  public LicenseStateReply(UUID session, LicenseState state) {
    super(session);
    // b.a gets the label "state" and the value after super(session) runs and before the field is
    // set.
    b.a("state", state);
    this.state = state;
  }

  public LicenseState getState() {
    return state;
  }
}
