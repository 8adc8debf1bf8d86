/*
 * Mutable, serializable snapshot of one node's host, operating-system, memory, CPU, disk and port
 * figures, together with its status and read and write consistency levels. Callers fill it through
 * setters, and makeStamp records when the snapshot was taken. Both lists start empty rather than
 * null, while other unset fields stay null or zero. The setters check no value and tie no field to
 * any other.
 */
package com.quadalin.esi.common.health;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class NodeHealth implements Serializable {

    /**
     * Fixes the class version that Java serialization checks, so instances written under a
     * different value cannot be read back.
     */
    private static final long serialVersionUID = -3462645861726050959L;

    public List<String> getAddresses() {
        return addresses;
    }

    public String getArchitecture() {
        return architecture;
    }

    public int getAvailableProcessors() {
        return availableProcessors;
    }

    public long getCommittedVirtualMemorySize() {
        return committedVirtualMemorySize;
    }

    public List<DiskUsage> getDiskUsages() {
        return diskUsages;
    }

    public long getFreePhysicalMemorySize() {
        return freePhysicalMemorySize;
    }

    public long getFreeSwapSpaceSize() {
        return freeSwapSpaceSize;
    }

    public String getHostName() {
        return hostName;
    }

    public String getLocation() {
        return location;
    }

    public String getOperatingSystemName() {
        return operatingSystemName;
    }

    public String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    /**
     * Returns 0 until makeStamp has run, because no other method assigns the stamp.
     */
    public long getStamp() {
        return stamp;
    }

    public double getSystemCpuLoad() {
        return systemCpuLoad;
    }

    public double getSystemLoadAverage() {
        return systemLoadAverage;
    }

    public long getTotalPhysicalMemorySize() {
        return totalPhysicalMemorySize;
    }

    public long getTotalSwapSpaceSize() {
        return totalSwapSpaceSize;
    }

    /**
     * Reads the wall clock on each call and overwrites any earlier stamp with milliseconds since
     * the epoch.
     */
    public void makeStamp() {
        this.stamp = System.currentTimeMillis();
    }

    /**
     * Replaces the empty default with the given list as it is; passing null makes getAddresses
     * return null.
     */
    public void setAddresses(List<String> addresses) {
        this.addresses =addresses;
    }

    public void setArchitecture(String architecture) {
        this.architecture =architecture;
    }

    public void setAvailableProcessors(int availableProcessors) {
        this.availableProcessors =availableProcessors;
    }

    public void setCommittedVirtualMemorySize(long committedVirtualMemorySize) {
        this.committedVirtualMemorySize =committedVirtualMemorySize;
    }

    /**
     * Like setAddresses, this stores the list as it is, so null replaces the empty default.
     */
    public void setDiskUsages(List<DiskUsage> diskUsages) {
        this.diskUsages =diskUsages;
    }

    public void setFreePhysicalMemorySize(long freePhysicalMemorySize) {
        this.freePhysicalMemorySize =freePhysicalMemorySize;
    }

    public void setFreeSwapSpaceSize(long freeSwapSpaceSize) {
        this.freeSwapSpaceSize =freeSwapSpaceSize;
    }

    public void setHostName(String hostName) {
        this.hostName =hostName;
    }

    public void setLocation(String location) {
        this.location =location;
    }

    public void setOperatingSystemName(String operatingSystemName) {
        this.operatingSystemName =operatingSystemName;
    }

    public void setOperatingSystemVersion(String operatingSystemVersion) {
        this.operatingSystemVersion =operatingSystemVersion;
    }

    public void setSystemCpuLoad(double systemCpuLoad) {
        this.systemCpuLoad =systemCpuLoad;
    }

    public void setSystemLoadAverage(double systemLoadAverage) {
        this.systemLoadAverage =systemLoadAverage;
    }

    public void setTotalPhysicalMemorySize(long totalPhysicalMemorySize) {
        this.totalPhysicalMemorySize =totalPhysicalMemorySize;
    }

    public void setTotalSwapSpaceSize(long totalSwapSpaceSize) {
        this.totalSwapSpaceSize =totalSwapSpaceSize;
    }

    /**
     * The empty default lets a new instance report no addresses without returning null.
     */
    private List<String> addresses = Collections.emptyList();

    private String architecture;

    /**
     * Stays 0 until it is set, the same as the other numeric fields.
     */
    private int availableProcessors;

    private long committedVirtualMemorySize;

    /**
     * Starts empty so callers can iterate over disk usages before any have been set.
     */
    private List<DiskUsage> diskUsages = Collections.emptyList();

    private long freePhysicalMemorySize;

    private long freeSwapSpaceSize;

    private String hostName;

    private String location;

    private String operatingSystemName;

    private String operatingSystemVersion;

    /**
     * Wall-clock milliseconds written by makeStamp, or 0 if the snapshot was never stamped.
     */
    private long stamp;

    private double systemCpuLoad;

    private double systemLoadAverage;

    private long totalPhysicalMemorySize;

    private long totalSwapSpaceSize;

    /**
     * The cassandra broadcast address.
     */
    private String broadcastAddress;
    
    /**
     * Stays null until setStatus is called, because neither UP nor DOWN is a default.
     */
    private Status status;

    /**
     * The host address.
     */
    private String hostAddress;
    
    /**
     * Client non Secure Port.
     */
    private int communicationNonSSLClientPort;

    /**
     * Secure client port - use SSL/TLS
     */
    private int communicationSSLClientPort;

    /**
     * Server port.
     */
    private int communicationServerPort;

    /**
     * The level now used to read from the cassandra cluster.
     */
    private ConsistencyLevel readLevel;

    /**
     * The level now used to write to the cassandra cluster.
     */
    private ConsistencyLevel writeLevel;

    /**
     * Has exactly two constants, so an unset status is shown only by a null field.
     */
    public static enum Status {
        /** UP */
        UP,
        /**
         * DOWN
         */
        DOWN;
    }

    public String getBroadcastAddress() {
        return broadcastAddress;
    }

    public void setBroadcastAddress(String broadcastAddress) {
        this.broadcastAddress =broadcastAddress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status =status;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress =hostAddress;
    }

    /**
     * The port getters and setters store plain ints with no range check, so 0 stands for a port
     * that was never set.
     */
    public int getCommunicationNonSSLClientPort() {
        return communicationNonSSLClientPort;
    }

    public void setCommunicationNonSSLClientPort(int communicationNonSSLClientPort) {
        this.communicationNonSSLClientPort =communicationNonSSLClientPort;
    }

    public int getCommunicationServerPort() {
        return communicationServerPort;
    }

    public void setCommunicationServerPort(int communicationServerPort) {
        this.communicationServerPort =communicationServerPort;
    }

    public int getCommunicationSSLClientPort() {
        return communicationSSLClientPort;
    }

    public void setCommunicationSSLClientPort(int communicationSSLClientPort) {
        this.communicationSSLClientPort =communicationSSLClientPort;
    }

    /**
     * Cassandra read/write consistency level
     */
    public enum ConsistencyLevel {
        /**
         * Java serialization writes enum constants by name, so renaming a constant stops older
         * serialized instances from being read.
         */
        ONE, QUORUM, ALL, ANY, EACH_QUORUM, LOCAL_QUORUM, TWO, THREE, LOCAL_ONE
    }

    /**
     * Returns null until setReadLevel is called; the write level behaves the same way.
     */
    public ConsistencyLevel getReadLevel() {
        return readLevel;
    }

    public void setReadLevel(ConsistencyLevel readLevel) {
        this.readLevel =readLevel;
    }

    public ConsistencyLevel getWriteLevel() {
        return writeLevel;
    }

    public void setWriteLevel(ConsistencyLevel writeLevel) {
        this.writeLevel =writeLevel;
    }

}
