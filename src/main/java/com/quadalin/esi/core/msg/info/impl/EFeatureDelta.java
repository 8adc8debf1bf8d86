/*
 * Pairs an int feature ID with the new value it is given; both are set once in the constructor and
 * only read back afterwards.
 */
package com.quadalin.esi.core.msg.info.impl;

public class EFeatureDelta
{
    private final int featureID;
    private final Object newValue;


    public EFeatureDelta(int featureID, Object newValue)
    {
        this.featureID = featureID;
        this.newValue = newValue;
    }


    public int getFeatureID()
    {
        return this.featureID;
    }


    public Object getNewValue()
    {
        return this.newValue;
    }
}
