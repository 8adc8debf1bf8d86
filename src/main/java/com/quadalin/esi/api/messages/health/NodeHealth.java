/*
 * Collects one node's host, operating system, memory, CPU, disk, network port and
 * consistency-level readings in a serializable bean that a caller fills through setters and reads
 * through getters. No getter computes or validates anything; each returns what its setter last
 * stored, or the field default. The only value the class produces itself is the timestamp written
 * by makeStamp, which has no setter. Disk figures arrive as a list of DiskUsage objects.
 */
package com.quadalin.esi.api.messages.health;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class NodeHealth implements Serializable
{
    /**
     * Fixed serialization identifier; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3462645861726050959L;

    /**
     * Status stays null until setStatus is called, so readers must handle a missing status as well
     * as UP and DOWN.
     */
    public enum Status { UP, DOWN }

    /**
     * readLevel and writeLevel each hold one of these values, or null when never set.
     */
    public enum ConsistencyLevel {ONE, QUORUM, ALL, ANY, EACH_QUORUM, LOCAL_QUORUM, TWO, THREE, LOCAL_ONE}

    /**
     * Starts as the shared immutable empty list from Collections.emptyList, so a reader never gets
     * null before setAddresses, but adding to the list returned at that point throws
     * UnsupportedOperationException.
     */
    private List<String> addresses = Collections.emptyList();
    private String architecture;
    private int availableProcessors;
    private long committedVirtualMemorySize;
    /**
     * Same empty-list default as addresses; setDiskUsages replaces the list reference rather than
     * adding to it.
     */
    private List<DiskUsage> diskUsages = Collections.emptyList();
    private long freePhysicalMemorySize;
    private long freeSwapSpaceSize;
    private String hostName;
    private String location;
    private String operatingSystemName;
    private String operatingSystemVersion;
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, or 0 if makeStamp was never
     * called.
     */
    private long stamp;
    private double systemCpuLoad;
    private double systemLoadAverage;
    private long totalPhysicalMemorySize;
    private long totalSwapSpaceSize;
    private String broadcastAddress;
    private Status status;
    private String hostAddress;
    /**
     * The three port fields default to 0 until set, so a 0 read back may mean no value was stored.
     */
    private int communicationNonSSLClientPort;
    private int communicationSSLClientPort;
    private int communicationServerPort;
    private ConsistencyLevel readLevel;
    private ConsistencyLevel writeLevel;

    public List<String> getAddresses()
    {
        return addresses;
    }

    public String getArchitecture()
    {
        return architecture;
    }

    public int getAvailableProcessors()
    {
        return availableProcessors;
    }

    public long getCommittedVirtualMemorySize()
    {
        return committedVirtualMemorySize;
    }

    public List<DiskUsage> getDiskUsages()
    {
        return diskUsages;
    }
    
    public long getFreePhysicalMemorySize()
    {
        return freePhysicalMemorySize;
    }

    public long getFreeSwapSpaceSize()
    {
        return freeSwapSpaceSize;
    }

    public String getHostName()
    {
        return hostName;
    }

    public String getLocation()
    {
        return location;
    }
    
    public String getOperatingSystemName()
    {
        return operatingSystemName;
    }

    public String getOperatingSystemVersion()
    {
        return operatingSystemVersion;
    }
    
    public long getStamp()
    {
        return stamp;
    }

    public double getSystemCpuLoad()
    {
        return systemCpuLoad;        
    }
    
    public double getSystemLoadAverage()
    {
        return systemLoadAverage;
    }

    public long getTotalPhysicalMemorySize()
    {
        return totalPhysicalMemorySize;
    }

    public long getTotalSwapSpaceSize()
    {
        return totalSwapSpaceSize;
    }
    
    /**
     * Overwrites any earlier stamp with the current wall-clock time, which follows the system
     * clock and can move backward if that clock is adjusted.
     */
    public void makeStamp()
    {
        this.stamp = System.currentTimeMillis();
    }

    /**
     * Stores the given reference as is, with no copy and no null check; passing null makes
     * getAddresses return null, undoing the empty-list default.
     */
    public void setAddresses(List<String> addresses)
    {
        this.addresses = addresses;
    }

    public void setArchitecture(String architecture)
    {
        this.architecture = architecture;
    }

    public void setAvailableProcessors(int availableProcessors)
    {
        this.availableProcessors = availableProcessors;
    }

    public void setCommittedVirtualMemorySize(long committedVirtualMemorySize)
    {
        this.committedVirtualMemorySize = committedVirtualMemorySize;
    }
    
    /**
     * Like setAddresses, keeps the caller's list itself, so later changes the caller makes to that
     * list show through getDiskUsages.
     */
    public void setDiskUsages(List<DiskUsage> diskUsages)
    {
        this.diskUsages = diskUsages;
    }
    
    public void setFreePhysicalMemorySize(long freePhysicalMemorySize)
    {
        this.freePhysicalMemorySize = freePhysicalMemorySize;
    }

    public void setFreeSwapSpaceSize(long freeSwapSpaceSize)
    {
        this.freeSwapSpaceSize = freeSwapSpaceSize;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }
    
    public void setOperatingSystemName(String operatingSystemName)
    {
        this.operatingSystemName = operatingSystemName;
    }

    public void setOperatingSystemVersion(String operatingSystemVersion)
    {
        this.operatingSystemVersion = operatingSystemVersion;
    }
    
    /**
     * Stored without range checks; any double, including a negative one, is kept.
     */
    public void setSystemCpuLoad(double systemCpuLoad)
    {
        this.systemCpuLoad = systemCpuLoad;
    }

    public void setSystemLoadAverage(double systemLoadAverage)
    {
        this.systemLoadAverage = systemLoadAverage;
    }
    
    public void setTotalPhysicalMemorySize(long totalPhysicalMemorySize)
    {
        this.totalPhysicalMemorySize = totalPhysicalMemorySize;
    }

    public void setTotalSwapSpaceSize(long totalSwapSpaceSize)
    {
        this.totalSwapSpaceSize = totalSwapSpaceSize;
    }

    public String getBroadcastAddress()
    {
        return broadcastAddress;
    }

    public void setBroadcastAddress(String broadcastAddress)
    {
        this.broadcastAddress = broadcastAddress;
    }

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public String getHostAddress()
    {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress)
    {
        this.hostAddress = hostAddress;
    }

    public int getCommunicationNonSSLClientPort() {
        return communicationNonSSLClientPort;
    }

    public void setCommunicationNonSSLClientPort(int communicationNonSSLClientPort)
    {
        this.communicationNonSSLClientPort = communicationNonSSLClientPort;
    }

    public int getCommunicationServerPort()
    {
        return communicationServerPort;
    }

    public void setCommunicationServerPort(int communicationServerPort)
    {
        this.communicationServerPort = communicationServerPort;
    }

    public int getCommunicationSSLClientPort()
    {
        return communicationSSLClientPort;
    }

    public void setCommunicationSSLClientPort(int communicationSSLClientPort)
    {
        this.communicationSSLClientPort = communicationSSLClientPort;
    }

    public ConsistencyLevel getReadLevel()
    {
        return readLevel;
    }

    public void setReadLevel(ConsistencyLevel readLevel)
    {
        this.readLevel = readLevel;
    }

    public ConsistencyLevel getWriteLevel()
    {
        return writeLevel;
    }

    public void setWriteLevel(ConsistencyLevel writeLevel)
    {
        this.writeLevel = writeLevel;
    }
}
