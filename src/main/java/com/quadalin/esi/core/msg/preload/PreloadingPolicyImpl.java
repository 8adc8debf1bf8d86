package com.quadalin.esi.core.msg.preload;

import com.quadalin.esi.api.preload.PreloadingPolicy;

import java.util.UUID;

/**
 * PreloadingPolicy
 * @see PreloadingPolicy
 */
public class PreloadingPolicyImpl implements PreloadingPolicy
{

    //*******************************************************************
    // Instance variables.
    //*******************************************************************

    private int style;
    private int limit;
    private int depth;
    /**
     * Scope is final and has no setter, so changing it means building a new policy through
     * copyWithAdjustedScope.
     */
    private final UUID scope;

    /**
     * Null when the four-argument constructor is used, including calls that pass no class IDs,
     * because Java picks the fixed-arity overload before the varargs one.
     */
    private String[] refFilterClassIDs;


    //*******************************************************************
    // Public constructors.
    //*******************************************************************

    /**
     * Creates a new preloading policy.
     *
     * @param style   The style of the preloading.
     * @param scope   The ID of the scope element.
     * @param limit   Maximum number of preloaded elements.
     * @param depth   The maximum length of the longest preloaded path
     *                from an element.
     */
    public PreloadingPolicyImpl(int style, UUID scope, int limit, int depth)
    {
        this.style = style;
        this.limit = limit;
        this.depth = depth;
        this.scope = scope;
    }

    /**
     * Creates a new preloading policy with reference filter class IDs.
     *
     * @param style   The style of the preloading.
     * @param scope   The ID of the scope element.
     * @param limit   Maximum number of preloaded elements.
     * @param depth   The maximum length of the longest preloaded path
     *                from an element.
     * @param refFilterClassIDs class IDs for filtering referenced elements.
     */
    public PreloadingPolicyImpl(int style, UUID scope, int limit, int depth, String... refFilterClassIDs)
    {
        this.style = style;
        this.limit = limit;
        this.depth = depth;
        this.scope = scope;
        
        // The caller's array is stored as is, so later changes to it show through
        // getReferenceFilterClassIDs.
        this.refFilterClassIDs = refFilterClassIDs;
    }

    //*******************************************************************
    // PreloadingPolicy interface.
    //*******************************************************************

    /**
     * Returns style of preloading.
     *
     * @return The preloading style.
     */
    public int getStyle()
    {
        return style;
    }

    /**
     * Returns maximum number of preloaded elements.
     *
     * @return The limit of preloaded elements.
     */
    public int getLimit()
    {
        return limit;
    }

    /**
     * The maximum length of the longest preloaded path from an element.
     *
     * @return the depth.
     */
    public int getDepth()
    {
        return depth;
    }

    /**
     * ID of the element, for which a scope should be.
     *
     * @return The ID of the scope element.
     */
    public UUID getScope()
    {
        return scope;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // %.7s cuts the scope UUID text to its first 7 characters; a null scope prints as "null".
        // Reference filter class IDs are not included.
        return String.format("style=%s,scope=%.7s,limit=%s,depth=%s",
                Integer.toString(style), scope, Integer.toString(limit), Integer.toString(depth));
    }

    //*******************************************************************
    // Modification interface.
    //*******************************************************************

    /**
     * Modifies style of preloading.
     * @param style - new style.
     */
    public void setStyle(int style)
    {
        this.style = style;
    }

    /**
     * Modifies limit of preloading;
     * @param limit - new limit.
     */
    public void setLimit(int limit)
    {
        // No range check is made here or in the other setters, so any int is accepted.
        this.limit = limit;
    }

    /**
     * Modifies depth of preloading.
     * @param depth - new depth.
     */
    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    /**
     * Returns copy of preloading policy with new scope, without reference filter class IDs.
     * @param scope - new scope.
     * @return copy of preloading policy.
     */
    public PreloadingPolicyImpl copyWithAdjustedScope(UUID scope)
    {
        // Built with the four-argument constructor, so the copy's reference filter class IDs are
        // null even when this policy has some.
        return new PreloadingPolicyImpl(style, scope, limit, depth);
    }

    /**
     * Returns list of class IDs for filtering the elements which are referenced by it (outgoing ref).  
     * 
     * @return The list of class IDs.
     */
    public String[] getReferenceFilterClassIDs()
    {
        // Returns the stored array itself, which may be null; changing its elements changes this
        // policy's filter.
        return refFilterClassIDs;
    }

    /**
     * Sets list of class IDs for filtering the elements which are referenced by it (outgoing ref).
     *
     * @param refFilterClassIDs the list of class IDs.
     */
    public void setReferenceFilterClassIDs(String... refFilterClassIDs)
    {
        this.refFilterClassIDs = refFilterClassIDs;
    }
    
}
