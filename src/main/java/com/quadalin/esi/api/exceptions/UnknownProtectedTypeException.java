package com.quadalin.esi.api.exceptions;

/**
 * This exception indicates that an object, which should be protected, has an
 * unknown type.
 */
public class UnknownProtectedTypeException extends ApiException {
    /** The serial version uid. */
    private static final long serialVersionUID = 4266601167037536705L;
    /** The class name that can not be protected. */
    private String unknownTypeName;

    /**
     * A constructor for this exception.
     * <P>
     * @param typeName  The name of the type that can not be protected.
     */
    public UnknownProtectedTypeException(final String typeName) {
        // The type name is appended to a fixed prefix, so a null name shows as the text "null" in
        // the message.
        super("Unknown protected types : " + typeName);
        unknownTypeName = typeName;
    }
    
    /**
     * Gets the name of the type that can not be protected.
     * <P>
     * @return  The name of the type that can not be protected.
     */
    public String getUnknownClassName(){
        // Returns exactly the name given to the constructor, which may be null; the field is
        // assigned nowhere else in this class.
        return unknownTypeName;
    }
}
