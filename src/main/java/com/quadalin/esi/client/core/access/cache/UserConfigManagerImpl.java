/*
 * Sets and reads the server's user-management configuration by sending request messages tagged
 * with the session id over a ServerConnection.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.UserConfigManager;
import com.quadalin.esi.api.messages.config.UserManagementConfig;
import com.quadalin.esi.core.msg.GetUserMngConfigMsg;
import com.quadalin.esi.core.msg.SetUserMngConfigMsg;
import com.quadalin.esi.core.msg.UserMngConfigReply;

public class UserConfigManagerImpl implements UserConfigManager {
    private final ServerConnection session;

    public UserConfigManagerImpl(ServerConnection session) {
        this.session = session;
    }

    public UserManagementConfig setUserManagementConfiguration(UserManagementConfig buildConfig) {
        // The configuration is passed to the server as given, with no local check.
        SetUserMngConfigMsg msg = new SetUserMngConfigMsg(session.getSessionId(), buildConfig);
        // Any reply other than UserMngConfigReply raises ClassCastException, and the result is the
        // configuration the server sends back.
        UserMngConfigReply reply = (UserMngConfigReply) session.request(msg);
        return reply.getConfig();
    }

    public UserManagementConfig getUserManagementConfiguration() {
        GetUserMngConfigMsg msg = new GetUserMngConfigMsg(session.getSessionId());
        UserMngConfigReply reply = (UserMngConfigReply) session.request(msg);
        return reply.getConfig();
    }
}
