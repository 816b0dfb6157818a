package com.tellaria.arch.service.license;

/**
 * Raised when no valid licence can be had.
 */
public class LicenseException extends RuntimeException {

    /**
     * Unchecked, so licence checks can raise it through methods that do not declare it.
     */
    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(Throwable cause) {
        super(cause);
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
