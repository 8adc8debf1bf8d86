package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.helper.a.b;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public abstract class EObjectData
	{
	/**
	 * Sentinel compared only by identity (==), never by equals. It marks "no original recorded",
	 * which is distinct from null, because null is a valid original container.
	 */
	static final Ref REF_UNSET = new Ref(UUID.randomUUID(), UUID.randomUUID());
	/**
	 * Negative, so every "featureID >= 0" check treats it as "no feature".
	 */
	static final int FEATURE_ID_UNSET = Integer.MIN_VALUE;

	private final String eClassName;

	private EPackageID ePackageID;
    private int pkgIDFor18_3;

	protected UUID id;
	private Ref container;
	private int containerFeatureID = FEATURE_ID_UNSET;

	/**
	 * Holds the container from before the first change made with keepOriginal. It is transient, so
	 * it is not serialized and reads REF_UNSET until a change is recorded.
	 */
	private transient Ref originalContainer = REF_UNSET;
	private transient int originalContainerFeatureID = FEATURE_ID_UNSET;


    public int getPkgIDFor18_3() {
        return pkgIDFor18_3;
    }

    /**
     * This constructor leaves ePackageID null until setEPackageID is called. computeDelta(clean)
     * dereferences it.
     */
    EObjectData(UUID id, int pkgID, String eClassName)
    {
        b.a("id", id);
        b.a("eClassName", eClassName);
        this.id = id;
        this.eClassName = eClassName;
        this.pkgIDFor18_3 = pkgID;
    }

	EObjectData(UUID id, EPackageID ePackageID, String eClassName)
		{
		b.a("id", id);
		b.a("ePackageID", ePackageID);
        b.a("eClassName", eClassName);
		this.id = id;
		this.eClassName = eClassName;
		this.ePackageID = ePackageID;
		}


    public UUID getID()
        {
        return id;
        }


	public String getEClassName()
        {
        return this.eClassName;
        }

	public EPackageID getEPackageID()
	    {
	    return this.ePackageID;
	    }

    public void setEPackageID(EPackageID ePackageID)
        {
        this.ePackageID = ePackageID;
        }

	public Ref getContainer()
		{
		return this.container;
		}

	/**
	 * Moves this object to a new container slot. When the feature changes, the old slot is cleared
	 * first. A null container also resets the feature ID to unset. Example: moving from feature 3
	 * to feature 5 sets slot 3 to null and slot 5 to the container Ref.
	 */
	public void setContainer(final Ref container, final int featureID, boolean keepOriginal)
		{
		if (keepOriginal)
			{
			// Only the first recorded change saves the original, so later moves do not overwrite
			// the state as loaded.
			if (originalContainer == REF_UNSET)
				{
				originalContainer = this.container;
				originalContainerFeatureID = this.containerFeatureID;
				}
			}
		// The old slot is left alone when the feature is unchanged, because it is overwritten
		// below anyway.
		if (this.containerFeatureID >= 0 && featureID != this.containerFeatureID)
			{
			this.setFeatureValue(this.containerFeatureID, null, keepOriginal);
			}
		this.container = container;
		if (container != null)
			{
			this.containerFeatureID = featureID;
			}
		else
			{
			this.containerFeatureID = FEATURE_ID_UNSET;
			}
		// Negative IDs, including FEATURE_ID_UNSET, never reach setFeatureValue.
		if (featureID >= 0)
			{
			this.setFeatureValue(featureID, container, keepOriginal);
			}
		}

	public void unsetContainer(boolean keepOriginal)
		{
		this.setContainer(null, FEATURE_ID_UNSET, keepOriginal);
		}

    public int getContainerFeatureID()
        {
        return containerFeatureID;
        }




	/**
	 * Compute the delta between this object and 'clean' version.
	 *
	 * @return the delta needed to transform the name-expanded fileformat values to the actual values
	 * 				as seen in this EObjectData, or an empty delta if no changes have been made in the
	 * 				actual eobject between the moment when it was loaded and the moment when the
	 * 				delta is made.
	 */
	public EObjectDelta computeDelta()
		{
		final EObjectDelta delta = new EObjectDelta(this.id);
		// The container delta is emitted only when an original was recorded. It carries the
		// current container and feature ID.
		if (this.originalContainer != REF_UNSET)
			{
			delta.setContainerDelta(new EFeatureDelta(this.containerFeatureID, this.container));
			}
		return delta;
		}

	/**
	 * Create the delta between this (the 'set' value used from time to time, instead of the original value)
	 * and the 'clean' copy of the document.
	 * <p>
	 * The return delta will thus contain the deltas that need to be applied so the the 'clean' version
	 * will be turned into the state as it is now:
	 * <ul>
	 * <li> existing features with a different value will be set with that different value </li>
	 * <li> non-existing features will be deleted (set to the plain 'null' value) </li>
	 * <li> existing features with the same value will not be added.</li>
	 * </ul>
	 *
	 * @return delta the delta needed to transform the 'clean' object to this (the 'set') value.
	 */
	protected EObjectDelta computeDelta(final EObjectData clean)
		{
		// Objects of different class or package cannot be compared. ePackageID must be non-null on
		// this side.
		if (!(this.eClassName.equals(clean.eClassName)) ||
			!(this.ePackageID.equals(clean.ePackageID)))
			{
			throw new IllegalArgumentException(
					"eClasses/ePackages of EObjectDatas being compared, do not match");
			}
		final EObjectDelta delta = new EObjectDelta(this.id);
		
		if ((this.container == null && clean.container == null))
			{
			;
			}
		else if ((this.container != null && clean.container == null))
			{
			// The clean side has no container, so the delta sets null under this object's feature
			// ID.
			final EFeatureDelta fdelta = new EFeatureDelta(containerFeatureID, null);
			delta.setContainerDelta(fdelta);
			}
		else if ((this.container == null && clean.container != null))
			{
			// Here and below, the delta carries the clean side's feature ID and container.
			final EFeatureDelta fdelta = new EFeatureDelta(clean.containerFeatureID, clean.container);
			delta.setContainerDelta(fdelta);
			}
		else if (!this.container.equals(clean.container))
			{
			final EFeatureDelta fdelta = new EFeatureDelta(clean.containerFeatureID, clean.container);
			delta.setContainerDelta(fdelta);
			}

		return delta;
		}

	/**
	 * This method then applies the difference between this object and the 'clean' version, in such a way
	 * the the returned values are the 'set' values as they were when the delta was computed, not the
	 * new computed 'clean' values.
	 * <p>
	 * This effectively 'restores' this object's values as they were when computing the delta.
	 */
	protected void applyDelta(final EObjectDelta delta, final boolean keepOriginal)
		{

		// Without a container delta, the container is left untouched.
		final EFeatureDelta containerDelta = delta.getContainerDelta();
		if (containerDelta != null)
			{
			final int featureID = containerDelta.getFeatureID();
			final Ref val = (Ref) containerDelta.getNewValue();
			this.setContainer(val, featureID, keepOriginal);
			}
		}

	public Ref getOriginalContainer()
		{
		// Falls back to the current container when nothing was recorded.
		return this.originalContainer == REF_UNSET ? this.container : this.originalContainer;
		}

	public abstract Object getFeatureValue(int featureID);

	public abstract Object setFeatureValue(int featureID, Object value, boolean keepOriginal);

	public abstract int getFeatureCount();

	public void setOwner(Object owner)
	    {
	    // by default EObjectData does nothing with the owner
	    }

	public Object getOwner()
	    {
	    return null;
	    }

	public void reset()
		{
		// Restores only what was recorded, and clears the records so isClean holds again.
		if (this.originalContainer != REF_UNSET)
			{
			this.container = this.originalContainer;
			this.containerFeatureID = this.originalContainerFeatureID;
			this.originalContainer = REF_UNSET;
			this.originalContainerFeatureID = FEATURE_ID_UNSET;
			}
		}

	protected boolean isClean()
		{
		// True when nothing has been recorded since construction, reset or clearOriginalValues.
		return this.originalContainer == REF_UNSET && this.originalContainerFeatureID == FEATURE_ID_UNSET;
		}


	public abstract List<?> createList(Collection<?> collection);

	public abstract Object getOriginalValue(int featureID);


	/**
	 * Drops the records without restoring, so the current state becomes the new baseline.
	 */
	public void clearOriginalValues()
		{
		this.originalContainer = REF_UNSET;
		this.originalContainerFeatureID = FEATURE_ID_UNSET;
		}

	public void loopOverRefs(RefProcessor processor)
		{
		if (this.container != null)
			{
			processor.processRef(this.container, this.containerFeatureID);
			}
		}

	public abstract int getFeatureNumber();


	/**
	 * Interface intended to be implemented by all classes that process refs inside objects.
	 */
	public interface RefProcessor
		{
		void processRef(Ref ref, int featureID);
		}


	/**
	 * Must agree with equals: container, container feature ID and id.
	 */
	@Override
	public int hashCode()
		{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.container == null)?0:this.container.hashCode());
		result = prime * result + this.containerFeatureID;
		result = prime * result + (this.id == null?0:this.id.hashCode());
		return result;
		}

	@Override
	public boolean equals(final Object obj)
		{
		if (this == obj)
			{
			return true;
			}
		if (obj == null)
			{
			return false;
			}
		// Uses instanceof, so subclass instances compare on the base fields; subclasses add their
		// own.
		if (!(obj instanceof EObjectData))
			{
			return false;
			}
		final EObjectData other = (EObjectData) obj;
		if (this.container == null)
			{
			if (other.container != null)
				{
				return false;
				}
			}
		else if (!this.container.equals(other.container))
			{
			return false;
			}
		if (this.containerFeatureID != other.containerFeatureID)
			{
			return false;
			}
		if (this.id == null)
			{
			if (other.id != null)
				{
				return false;
				}
			}
		else if (!this.id.equals(other.id))
			{
			return false;
			}
		return true;
		}


	}
