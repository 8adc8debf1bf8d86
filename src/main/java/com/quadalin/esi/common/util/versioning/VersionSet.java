package com.quadalin.esi.common.util.versioning;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This class represents a pair of sets of versions. Only the versions
 * present in both sets are relevant and exposed by the getters.
 *
 * VersionSet is immutable.
 */
public class VersionSet {
    /**
     * "=" is not a regex metacharacter, so split treats it literally: "a=b" gives {"a", "b"}.
     */
    public static final String SEPARATOR = "=";
    /** special instance of empty VersionSet */
    public static final VersionSet EMPTY = new VersionSet();

    private Integer cachedHash;
    private final Set<String> versions;
    private final Set<String> left;
    private final Set<String> right;
    private final boolean sameSides;

    /**
     * Constructor used exclusively for generating static empty VersionSet object.
     */
    private VersionSet() {
        left = Collections.emptySet();
        right = Collections.emptySet();
        // EMPTY never counts as same-sided.
        sameSides = false;
        versions = Collections.emptySet();
    }

    /**
     * Initializes the Version Set using two sets of versions, each given as versions
     * separated by '='.
     * <p>
     * Getters of the class return only intersection of sets.
     *
     * @param left versions separated by '=', or an empty string
     * @param right versions separated by '=', or an empty string
     * @throws NullPointerException if any argument is null
     */
    public VersionSet(String left, String right) {

        // Duplicate versions on one side collapse into one entry.
        this.left = Collections.unmodifiableSet(Arrays.stream(left.split(SEPARATOR))
                .collect(Collectors.toSet()));
        this.right = Collections.unmodifiableSet(Arrays.stream(right.split(SEPARATOR))
                .collect(Collectors.toSet()));

        // versions is the intersection of the two sides. With left "a=b" and right "b=c", it is
        // {"b"}.
        Set<String> set = new HashSet<>(this.left);
        set.retainAll(this.right);
        this.versions = set;

        // Compares the full sides, not the intersection.
        this.sameSides = this.left.equals(this.right);
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof VersionSet)) {
            return false;
        }
        VersionSet other = (VersionSet)obj;
        // Any two instances that are both same-sided are equal, whatever their versions.
        if(sameSides && other.isSameSides()) {
            return true;
        }
        return this.versions.equals(other.versions);
    }

    public Set<String> getVersions() {
        return versions;
    }

    @Override
    public int hashCode() {
        // Computed once and cached. The fields it reads never change.
        if(this.cachedHash == null) {
            // Every same-sided instance shares one hash, which keeps equal instances hashing alike
            // under the rule in equals.
            if(sameSides) {
                cachedHash = Boolean.TRUE.hashCode();
            } else {
                cachedHash = this.versions.hashCode();
            }
        }
        return this.cachedHash;
    }

    public boolean isSameSides() {
        return sameSides;
    }

    @Override
    public String toString() {
        String sets = versions.stream().collect(Collectors.joining(SEPARATOR));
        return String.format("%s: %s", getClass().getSimpleName(), sets);
    }
}
