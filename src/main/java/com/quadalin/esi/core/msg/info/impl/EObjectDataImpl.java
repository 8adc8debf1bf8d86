/*
 * Holds an object's feature values in a ValueHolder indexed by feature ID, on top of the container
 * handling in EObjectData. When a write is made with keepOriginal, the value from before the first
 * such write to that feature is kept in originalValues. computeDelta, reset, isClean and
 * getOriginalValue all read those kept values. A second computeDelta overload compares two
 * instances feature by feature and produces deltas carrying the clean side's values. applyDelta
 * replays deltas through setFeatureValue, so with keepOriginal the replayed changes are themselves
 * tracked.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.core.msg.a.StringSizeWarning;
import com.quadalin.esi.core.msg.info.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EObjectDataImpl extends EObjectData
	{

    private static Logger LOG = LoggerFactory.getLogger(EObjectDataImpl.class);


	private final ValueHolder featureValues;
	/**
	 * Narrowed to short in every constructor. getFeatureCount and toString only see the
	 * constructor's featureCount while it fits in a short.
	 */
	private final short featureCount;

	/**
	 * Null until the first write with keepOriginal. It holds at most one entry per feature ID, in
	 * the order features were first changed. It is transient, so it is not serialized.
	 */
	private transient List<FeatureIDandValue> originalValues;


	/**
	 * Goes through the pkgIDFor18_3 constructor, so getEPackageID stays null here. hashCode and
	 * equals accept that null.
	 */
	public EObjectDataImpl(final UUID id, int pkgID, final String eClassName, final int featureCount)
	    {
	    super(id,pkgID,eClassName);
        this.featureValues = new ValueHolder(featureCount);
        this.featureCount = (short) featureCount;
	    }

	public EObjectDataImpl(final UUID id, final EPackageID ePackageID, final String eClassName, final int featureCount)
		{
		super(id, ePackageID, eClassName);
		this.featureValues = new ValueHolder(featureCount);
		this.featureCount = (short) featureCount;
		}

    /**
     * The given ValueHolder is stored by reference, so the caller and this object share its
     * contents.
     */
    public EObjectDataImpl(final UUID id, final EPackageID ePackageID, final String eClassName, final int featureCount,
        ValueHolder values)
        {
        super(id, ePackageID, eClassName);
        this.featureValues = values;
        this.featureCount = (short) featureCount;
        }


    /**
     * Reports the holder's object length, not the featureCount passed at construction.
     */
    @Override
    public int getFeatureNumber()
        {
        return this.featureValues.getObjectLength();
        }


	@Override
	public Object getFeatureValue(final int featureID)
		{
		return this.featureValues.getValue(featureID);
		}

	/**
	 * The original is recorded before the overwrite, so the snapshot holds the value from before
	 * this call. The previous value is returned to the caller.
	 */
	@Override
	public Object setFeatureValue(final int featureID, final Object newValue, final boolean keepOriginal)
		{
		if (StringSizeWarning.WARNING_ENABLED && LOG.isWarnEnabled())
	        {
		    // optional warning about oversized string values
	        checkSize(newValue);
	        }

		if (keepOriginal)
			{
			this.keepOriginalValue(featureID);
			}
		final Object oldValue = this.featureValues.getValue(featureID);
		this.featureValues.setValue(featureID, newValue);
		return oldValue;
		}

    /**
     * A String longer than the threshold logs one warning. A collection is only inspected when its
     * first element is a String, then each element is checked recursively. For example, [ref,
     * longString] is not checked, while ["a", longString] warns once.
     */
    private void checkSize(final Object newValue)
        {
        if (newValue instanceof String)
            {
            final String str = (String) newValue;
            if (str.length() > StringSizeWarning.THRESHOLD)
                {
                LOG.warn("inserting large String (length={}) into EObjectDataImpl (ID={})", str.length(), this.id);
                }
            }
        else if (newValue instanceof Collection)
            {
            final Collection<?> coll = (Collection<?>) newValue;
            if (!coll.isEmpty())
                {
                if (coll.iterator().next() instanceof String)
                    {
                    for (final Object obj : coll)
                        {
                        checkSize(obj);
                        }
                    }
                }
            }
        }

	/**
	 * Only the first kept write to a feature records anything. Later calls find the entry and
	 * leave it alone, so reset restores the value from before the first change.
	 */
	private void keepOriginalValue(final int featureID)
		{
		if (this.originalValues == null)
			{
			this.originalValues = this.createValueStore();
			}
		FeatureIDandValue original = this.findOriginalValue(featureID);
		if (original == null)
			{
			Object value = this.featureValues.getValue(featureID);
			original = new FeatureIDandValue(featureID, value);

			value = original == null? null : original.value;
			if (value instanceof List)
				{
				// A List is copied into an unmodifiable snapshot, so later in-place edits to the
				// live list cannot alter the recorded original.
				value = Collections.unmodifiableList(new ArrayList<>((List<?>) value));
				}
			original = new FeatureIDandValue(featureID, value);
			this.originalValues.add(original);
			}
		}


	/**
	 * @return null if not found
	 */
	private FeatureIDandValue findOriginalValue(final int featureID)
		{
		if (this.originalValues == null)
			{
			return null;
			}
		for (final FeatureIDandValue featureIDAndValue : this.originalValues)
			{
			if (featureIDAndValue.featureID == featureID)
				{
				return featureIDAndValue;
				}
			}
		return null;  // not found
		}


	/**
	 * Creational method for the ordered list of FeatureIDandValues.
	 */
	private List<FeatureIDandValue> createValueStore()
		{
		// Insertion order of this list sets the order of feature deltas from computeDelta() and of
		// the writes in reset.
		return new LinkedList<>();
		}


	@Override
	public int getFeatureCount()
		{
		return this.featureCount;
		}

	/**
	 * One remembered original: the feature ID and the value it had before its first kept change.
	 */
	public static class FeatureIDandValue
		{
		final int featureID;
		Object value;

		public FeatureIDandValue(final int featureiD, final Object value)
			{
			super();
			this.featureID = featureiD;
			this.value = value;
			}

		}

    @Override
    public String toString()
        {
        final StringBuilder sb = new StringBuilder();
        // %.7s keeps the first seven characters of the id's string form. featureCount 2 gives, for
        // example, "1a2b3c4[0=x,1=null,]", with a trailing comma.
        sb.append(String.format("%.7s",this.id));
        sb.append('[');
        for (int i = 0; i < this.featureCount; i++)
            {
            sb.append(i);
            sb.append('=');
            sb.append(this.featureValues.getValue(i));
            sb.append(',');
            }
        sb.append(']');
        return sb.toString();
        }


    /**
     * Extends the superclass hash (container, container feature ID, id) with class name, package
     * ID and values. Equal objects therefore still hash alike.
     */
    @Override
	public int hashCode()
		{
		final int prime = 31;
		int result = super.hashCode();
		result = prime
				* result
				+ (getEClassName() == null ? 0 : getEClassName().hashCode());
		result = prime
				* result
				+ (getEPackageID() == null ? 0 : getEPackageID().hashCode());
		result = prime
				* result
				+  (this.featureValues == null? 0 : this.featureValues.hashCode());
		return result;
		}

	@Override
	public boolean equals(final Object obj)
		{
		if (this == obj)
			{
			return true;
			}
		if (!super.equals(obj))
			{
			return false;
			}
		if (!(obj instanceof EObjectDataImpl))
			{
			return false;
			}
		final EObjectDataImpl other = (EObjectDataImpl) obj;

		if (getEPackageID() == null)
			{
			if (other.getEPackageID() != null)
				{
				return false;
				}
			}
		else if (!getEPackageID().equals(other.getEPackageID()))
			{
			return false;
			}
		if (getEClassName() == null)
			{
			if (other.getEClassName() != null)
				{
				return false;
				}
			}
		else if (!getEClassName().equals(other.getEClassName()))
			{
			return false;
			}

		if (this.featureValues == null)
			{
			if (other.featureValues != null)
				{
				return false;
				}
			}
		else
			if (!this.featureValues.equals(other.featureValues))
				{
				return false;
				}
		return true;
		}

	/**
	 * Adds one delta per feature that has a recorded original, carrying the current value even
	 * when it equals the original. Deltas come in the order the features were first changed.
	 */
	@Override
	public EObjectDelta computeDelta()
		{
		final EObjectDelta delta = super.computeDelta();
		if (this.originalValues != null)
			{
			// add new values of features that have have stored original values
			for (final FeatureIDandValue value: this.originalValues)
				{
				final Object newVal = this.featureValues.getValue(value.featureID);
				final EFeatureDelta fdelta = new EFeatureDelta(value.featureID, newVal);
				delta.addFeatureDelta(fdelta);
				}
			}
		return delta;
		}

	/**
	 * Compute the delta between this object and 'clean' version.
	 *
	 * @return the delta needed to transform the name-expanded fileformat values to the actual values
	 * 				as seen in this EObjectDataImpl, or an empty delta if no changes have been made in the
	 * 				actual eobject between the moment when it was loaded and the moment when the
	 * 				delta is made.
	 */
	public EObjectDelta computeDelta(final EObjectDataImpl clean)
		{
		final EObjectDelta delta = super.computeDelta(clean);
		/*
		 * Every feature set on either side is compared: features whose values differ get the
		 * 'clean' value, features missing on the 'clean' side are set to null.
		 */

		final int[] setFeatureIDs = this.featureValues.getSetFeatureIDs();
		final int[] setFeatureIDsClean = clean.featureValues.getSetFeatureIDs();

		// A TreeSet removes IDs set on both sides and visits them in ascending order. For example,
		// this {1:"a",3:"x"} against clean {1:"b",2:"c"} gives 1→"b", 2→"c", 3→null.
		SortedSet<Integer> allIDs = new TreeSet<>();
		for (final int i : setFeatureIDs)
			{
			allIDs.add(i);
			}
		for (final int i : setFeatureIDsClean)
			{
			allIDs.add(i);
			}


		for (final int featureID : allIDs)
			{
			final Object setValue = this.featureValues.getValue(featureID);
			final Object cleanValue = clean.featureValues.getValue(featureID);

			if (setValue == null && cleanValue == null)
				{
				continue;  // nothing to do
				}
			if (setValue != null && cleanValue == null)
				{
				final EFeatureDelta fdelta = new EFeatureDelta(featureID, null);
				delta.addFeatureDelta(fdelta);
				}
			else if (setValue == null && cleanValue != null)
				{
				final EFeatureDelta fdelta = new EFeatureDelta(featureID, cleanValue);
				delta.addFeatureDelta(fdelta);

				}
			else
				{
				if (!setValue.equals(cleanValue))
					{
					final EFeatureDelta fdelta = new EFeatureDelta(featureID, cleanValue);
					delta.addFeatureDelta(fdelta);
					}
				}
			} // end-for

		return delta;
		}

	@Override
	public void applyDelta(final EObjectDelta delta, final boolean keepOriginal)
		{
		// The container is applied first, and the superclass may clear the old container feature.
		// Feature deltas then run in list order, so a delta for the container feature overwrites
		// what setContainer wrote.
		super.applyDelta(delta, keepOriginal);
		final List<EFeatureDelta> deltas = delta.getFeatureDeltas();
		for (final EFeatureDelta deltaelement : deltas)
			{
			final int featureID = deltaelement.getFeatureID();
			final Object newValue = deltaelement.getNewValue();
			// Feature values are applied with the same keepOriginal as the container delta.
			this.setFeatureValue(featureID, newValue, keepOriginal);
			}
		}

	/**
	 * The container is restored by the superclass. Each original is then written straight into the
	 * holder, bypassing setFeatureValue, so nothing new is recorded and no size check runs. A list
	 * snapshot is unmodifiable, so it is replaced with a fresh list from createList.
	 */
	@Override
	public void reset()
		{
		super.reset();
		if (this.originalValues != null)
			{
			for (final FeatureIDandValue value: this.originalValues)
				{
				Object oValue = value.value;
				if (oValue instanceof List)
					{
					oValue = this.createList((List<?>) oValue);
					}
				this.featureValues.setValue(value.featureID, oValue);
				}
			this.originalValues = null;
			}
		}

	@Override
	public boolean isClean()
		{
		// Any recorded original marks the object dirty, even if the current value now equals it.
		return this.originalValues == null? super.isClean() : false;
		}

	@Override
	public List createList(final Collection<?> coll)
		{
		// A null collection yields an empty ArrayList. Otherwise the elements are copied into a
		// new ArrayList.
		if (coll != null)
			{
			return new ArrayList<>(coll);
			}
		else
			{
			return new ArrayList<>();
			}
		}


	/**
	 * Returns the recorded snapshot (an unmodifiable copy for lists), or the current value when
	 * the feature was never changed with keepOriginal.
	 */
	@Override
	public Object getOriginalValue(final int featureID)
		{
		final FeatureIDandValue original = this.findOriginalValue(featureID);
		if (original != null)
			{
			return original.value;
			}
		else
			{
			return this.featureValues.getValue(featureID);
			}
		}


	/**
	 * The container is reported first, then each set feature holding a Ref or a list. A list is
	 * scanned only up to its first non-Ref element: [ref1, "s", ref2] reports only ref1.
	 */
	@Override
	public void loopOverRefs(final RefProcessor processor)
		{
		super.loopOverRefs(processor);
		final int[] keys = this.featureValues.getSetFeatureIDs();
		for (final int key : keys)
	        {
	        final Object value = this.featureValues.getValue(key);
	        if (value instanceof Ref)
	            {
	            processor.processRef((Ref) value, key);
	            }
	        else if (value instanceof List)
	            {
	            for (final Object element : (List<?>) value)
	                {
	                if (element instanceof Ref)
	                    {
	                    processor.processRef((Ref) element, key);
	                    }
	                else
	                    {
	                    break;  // go to next feature, only lists of Refs need to be processed
	                    }
	                }
	            }
	        }
		}


	/**
	 * Makes the current state the new baseline. Afterwards isClean is true and computeDelta()
	 * returns a delta with no container or feature entries.
	 */
	@Override
	public void clearOriginalValues()
		{
		super.clearOriginalValues();
		this.originalValues = null;
		}

	/**
	 * Returns the live holder. Writes made through it bypass original-value tracking and the size
	 * warning.
	 */
	public ValueHolder getValueHolder()
	    {
	    return this.featureValues;
	    }


	}
