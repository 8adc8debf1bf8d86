package com.quadalin.esi.api;

/**
 * State of runtime element {@link RuntimeElement#getState()}.
 */
public enum State {
    /**
     * Object is free. It can't be modified. It can go to either {@link #CLEAN}, {@link #NEW} or {@link #GONE}
     * in the next {@link Session#update()}.
     */
    FREE,
    /**
     * Element is added to the resource but not known by the server yet. It can be transient object or newly created
     * remote object. Transient object can go to {@link #CLEAN} or {@link #GONE} in the next {@link Session#update()}
     */
    NEW,
    /**
     * Object is unchanged remote object. It means that server didn't detect any change since the last
     * {@link Session#update()}. Transient objects can't be in this state because last update created it.
     * Element will be {@link #DIRTY} after first modification.
     */
    CLEAN,
    /**
     * Element has local changes not yet posted to the server.
     */
    DIRTY,
    /**
     * Element is deleted from the server but the local runtime element still has valid properties. Operations
     * can be still performed and attached but may fail with {@link ObjectGoneException}.
     */
    DETACHED,
    /**
     * Language element element is in local {@link #DIRTY} object but its state on the server has changed. Local changes
     * will not be posted on the next {@link Session#update()}. You can chose to discard local changes or post on
     * the next {@link Session#update()} by {@link Session#forceUpdate(Element)}.
     */
    CONFLICT,
    /**
     * Element is deleted. This state is possible only if object goes to the trash and then in vacuum. To do any changes
     * to such element has to be re-attached or restored.
     */
    GONE,
    /**
     * Object is newly created on the server and its local element is deleted. This state is valid for
     * {@link com.quadalin.esi.api.element.TransientObject} during {@link com.quadalin.esi.api.binder.Binder#resolve(com.quadalin.esi.api.element.TransientObject)}.<p>
     * After resolve is finished remaining {@link com.quadalin.esi.api.element.TransientObject} should be in NEW state.
     */
    DETACHED_RESTORED,
    /**
     * Element is from the trash bin but was re-attached or restored in the same resource so its local element is valid.
     * It can be posted if object is {@link DirtyElement}.
     */
    RESTORED,
    /**
     * The semicolon lets the helper methods below follow the constants. Any new constant has to be
     * checked against each isX method, or it silently falls into their false branch.
     */
    ;

    /**
     * True only for FREE and GONE.
     */
    public boolean isFreeOrGone() {
        return this == FREE || this == GONE;
    }

    /**
     * Counts DETACHED_RESTORED as detached as well. So DETACHED_RESTORED answers true here, in
     * isDetached and in isRestored.
     */
    public boolean isFreeOrGoneOrDetached() {
        return this == FREE || this == GONE || this == DETACHED || this == DETACHED_RESTORED;
    }

    public boolean isFreeOrNew() {
        return this == FREE || this == NEW;
    }

    /**
     * Union of isFreeOrNew and GONE: FREE, NEW or GONE give true, and CLEAN, DIRTY, CONFLICT and
     * the rest give false.
     */
    public boolean isFreeOrNewOrGone() {
        return this == FREE || this == NEW || this == GONE;
    }

    /**
     * Both detached variants count, so checks against DETACHED alone would miss DETACHED_RESTORED.
     */
    public boolean isDetached() {
        return this == DETACHED || this == DETACHED_RESTORED;
    }

    /**
     * Overlaps isDetached on DETACHED_RESTORED. A state can therefore be restored and detached at
     * once, and the two checks are not mutually exclusive.
     */
    public boolean isRestored() {
        return this == RESTORED || this == DETACHED_RESTORED;
    }
}
