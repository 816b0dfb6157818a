package com.tellaria.crud.model;

/**
 * A validation is used to hold information that states
 * what operations can be performed on the Entity or EntityRelationship
 * element.
 *
 * The validation string could look like this : "Insert, Delete, Update, 
 * Audit, FullyAudit, ValidateBlackList, User-Defined" etc,
 * "All" i.e., All operations are defined on the Entity.
 *
 */
public class Validation {

    /**
     * The validation constraints which are applicable to
     * a particular Entity.
     **/
    public String[] validations;

    /**
     * Gets the validation constraints which are applicable to
     * a particular Entity.
     *
     * @return The validation constraints.
     */
    public String[] getValidations() {
        // Returns the stored array itself, not a copy, so edits by the caller change this
        // Validation. It is null until setValidations is called.
        return validations;
    }

    /**
     * Sets the validation constraints which are applicable to
     * a particular Entity.
     *
     * @param validations The validation constraints.
     */
    public void setValidations(String[] validations) {
        // Keeps the caller's array reference; later changes to that array show through here.
        this.validations = validations;
    }
}
