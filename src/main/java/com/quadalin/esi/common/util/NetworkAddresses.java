/*
 * Reports the IP addresses of the host's network interfaces, either as one comma-joined string
 * over all interfaces or as a set limited to interfaces that are up.
 */
package com.quadalin.esi.common.util;

import com.quadalin.esi.helper.util.Exceptions;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkAddresses
{
    private static final Logger logger = LoggerFactory.getLogger(NetworkAddresses.class);

    /**
     * Includes interfaces whether up or down, and keeps duplicates.
     */
    public static String localAddressList()
    {
        try
        {
            StringBuffer cap = new StringBuffer();
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface interfas = interfaces.nextElement();
                Enumeration<InetAddress> inets = interfas.getInetAddresses();
                while (inets.hasMoreElements())
                {
                    cap.append(inets.nextElement().getHostAddress());
                    // Every address is followed by a comma, so two addresses give "a,b," with a
                    // trailing comma. No interfaces gives an empty string.
                    cap.append(",");
                }
            }
            return cap.toString();
        }
        catch (SocketException e)
        {
            // A failure to list interfaces goes to the caller through Exceptions.propagate instead
            // of being swallowed.
            throw Exceptions.propagate(e);
        }
    }

    public static Set<String> upInterfaceAddresses()
    {
        Set<String> ifaddresses = new HashSet<>();

        try
        {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface interfas = interfaces.nextElement();
                // isUp can itself throw SocketException, which leads to the catch below.
                if (interfas.isUp())
                {
                    Enumeration<InetAddress> inets = interfas.getInetAddresses();
                    while (inets.hasMoreElements())
                    {
                        InetAddress address = inets.nextElement();
                        // Multicast addresses are skipped. The HashSet drops addresses that appear
                        // on more than one interface.
                        if (!address.isMulticastAddress())
                        {
                            ifaddresses.add(address.getHostAddress());
                        }
                    }
                }
            }
        }
        catch (SocketException e)
        {
            // Failures are only logged at debug level. The method still returns whatever addresses
            // it gathered before the failure, which may be none.
            if (logger.isDebugEnabled())
            {
                logger.debug(e.getMessage(), e);
            }
        }

        return ifaddresses;
    }
}
