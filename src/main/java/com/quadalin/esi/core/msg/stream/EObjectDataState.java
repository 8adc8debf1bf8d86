package com.quadalin.esi.core.msg.stream;

import com.quadalin.esi.helper.a.b;

import java.util.List;

/**
 * The class contains state and list of EObject data related to the state.
 * Note: this class is sent using stream.
 */
public class EObjectDataState
{
    /**
     * Transient, so it is not serialized; stateValue carries the state and getState rebuilds this
     * field from it.
     */
    private transient State state;

    /**
     *  The state data property.
     */
    private final int stateValue;

    /**
     * Wrapped objects related to the state.
     * The content of the list depends on the state.
     */
    private final List<?> objects;

    /**
     * Possible states.
     */
    public enum State
    {

        /**
         * State of added elements.
         */
        ADDED(0),

        /**
         * State containing changes of an element.
         */
        DIRTY(1),

        /**
         * State of deleted elements.
         */
        DELETED(2);

        /**
         * stateValue holds these numbers, so changing them changes how received data decodes.
         */
        private int value;

        private State(int value)
        {
            this.value = value;
        }


        /**
         * get State by int.
         * @param state - state value.
         * @return the state, or <code>null</code> if the value is unknown.
         */
        private static State getState(int state)
        {
            if (state == ADDED.value)
            {
                return ADDED;
            }
            else if (state == DIRTY.value)
            {
                return DIRTY;
            }
            else if (state == DELETED.value)
            {
                return DELETED;
            }
            // Unknown values yield null, which getState passes on to its callers.
            return null;
        }
        
    }

    /**
     * Construct the data class.
     *
     * @param state - the state.
     * @param objects - objects related to the state.
     */
    public EObjectDataState(State state, List<?> objects)
    {
        b.a("state", state);
        b.a("objects", objects);
        this.state = state;
        // state.value is read here, so a null state can never be stored.
        this.stateValue = state.value;

        this.objects = objects;
    }

    /**
     * @return state class.
     */
    public State getState()
    {
        // Null after deserialization; it also stays null for an unknown stateValue, so the lookup
        // repeats on every call.
        if (state == null)
        {
            state = State.getState(stateValue);
        }
        return state;
    }

    /**
     * @return objects.
     */
    public List<?> getObjects()
    {
        return objects;
    }

    
}
