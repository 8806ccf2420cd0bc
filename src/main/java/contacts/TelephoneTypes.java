package contacts;

import ezvcard.parameter.TelephoneType;
import ezvcard.property.Telephone;

/**
 * Type checks on a vCard telephone number.
 */
public final class TelephoneTypes {

    /**
     * Tells whether the number carries the type of that name (WORK, CELL, HOME, FAX...), whatever
     * its case.
     */
    public static boolean hasType(Telephone telephone, String name) {
        for (TelephoneType type : telephone.getTypes()) {
            if (type.getValue().equalsIgnoreCase(name))
                return true;
        }
        return false;
    }
}
