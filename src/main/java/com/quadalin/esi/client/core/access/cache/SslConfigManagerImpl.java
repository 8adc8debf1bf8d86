/*
 * Sets and reads the server's SSL configuration by sending request messages tagged with the
 * session id over a ServerConnection. An enabled configuration is validated locally first, and any
 * key-store failure becomes InvalidConfigurationException before anything is sent. Both methods
 * return the configuration carried in the server's reply rather than the argument passed in.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.SslConfigManager;
import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;
import com.quadalin.esi.core.msg.GetSslConfigMsg;
import com.quadalin.esi.core.msg.SetSslConfigMsg;
import com.quadalin.esi.core.msg.SslConfigReply;
import com.quadalin.esi.helper.util.ArgumentValidator;
import com.quadalin.esi.net.ssl.ConfigurationValidator;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

public class SslConfigManagerImpl implements SslConfigManager {
    private final ServerConnection session;

    public SslConfigManagerImpl(ServerConnection session) {
        this.session = session;
    }

    public SslServerConfig setSslServerConfiguration(SslServerConfig sslServerConfig) {
        // A null argument is rejected before validation or any request.
        ArgumentValidator.checkNotNull("sslServerConfig", sslServerConfig);

        // A disabled configuration skips local key-store validation and goes straight to the
        // server.
        if (sslServerConfig.isEnabled()) {
            try {
                ConfigurationValidator.validate(sslServerConfig);
            } catch (UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException e) {
                // The checked key-store exceptions are rethrown unchecked with the original as
                // cause, so no request is sent.
                throw new InvalidConfigurationException(e.getMessage(), e);
            }
        }

        SetSslConfigMsg configMsg = new SetSslConfigMsg(session.getSessionId(), sslServerConfig);
        // The reply is cast to SslConfigReply, so any other reply type raises ClassCastException
        // here.
        SslConfigReply configReply = (SslConfigReply) session.request(configMsg);
        return configReply.getSslServerConfig();
    }

    public SslServerConfig getSslServerConfiguration() {
        GetSslConfigMsg configMsg = new GetSslConfigMsg(session.getSessionId());
        SslConfigReply configReply = (SslConfigReply) session.request(configMsg);
        return configReply.getSslServerConfig();
    }
}
