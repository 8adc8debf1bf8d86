package com.quadalin.esi.common.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509 trust manager that passes every check to the platform's default X509TrustManager. It looks
 * that manager up lazily on first use and caches it. Each delegation is logged at debug level
 * through SslHelper's logger.
 */
class TrustAllManager
    implements X509TrustManager
{
    /**
     * Volatile so a manager cached by one thread is seen by others. Two threads racing on first
     * use may each look one up; the last write is kept.
     */
    private volatile X509TrustManager platformTrustManager;

    private X509TrustManager platformTrustManager()
    {
        // Reads the volatile field once so the null check and the return use the same value.
        X509TrustManager tm = this.platformTrustManager;
        if (tm == null)
        {
            try
            {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                tmf.init((KeyStore)null);
                // Takes the first X509TrustManager the factory offers.
                for (TrustManager candidate : tmf.getTrustManagers())
                {
                    if (candidate instanceof X509TrustManager)
                    {
                        tm = (X509TrustManager)candidate;
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                // Lookup failures become IllegalStateException. Nothing is cached, so the next
                // call tries again.
                throw new IllegalStateException(e);
            }
            if (tm == null)
            {
                throw new IllegalStateException("No default X509TrustManager available");
            }
            this.platformTrustManager = tm;
        }
        return tm;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
        throws CertificateException
    {
        if (SslHelper.logger.isDebugEnabled())
        {
            SslHelper.logger.debug("X509TrustManager.checkClientTrusted uses the default trust manager");
        }
        // A certificate chain the default manager rejects raises CertificateException to the
        // caller unchanged.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException
    {
        if (SslHelper.logger.isDebugEnabled())
        {
            SslHelper.logger.debug("X509TrustManager.checkServerTrusted uses the default trust manager");
        }
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        if (SslHelper.logger.isDebugEnabled())
        {
            SslHelper.logger.debug("X509TrustManager.getAcceptedIssuers uses the default trust manager");
        }
        return platformTrustManager().getAcceptedIssuers();
    }
}
