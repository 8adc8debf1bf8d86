/*
 * Control message holding one session UUID, stored unchecked, so a null argument is kept.
 */
package com.quadalin.esi.core.msg.net;

import java.util.UUID;

public class ConnectionExpiredMsg implements ControlMessage {
  
  private final UUID sessionID;
  
  public ConnectionExpiredMsg(UUID sessionID){
    this.sessionID = sessionID;
  }
  
  public UUID getSessionID(){
    return sessionID;
  }

}
