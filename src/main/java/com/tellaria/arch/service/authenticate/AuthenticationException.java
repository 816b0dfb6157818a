package com.tellaria.arch.service.authenticate;

/**
 * Raised if the user is invalid or not in the valid set.
 */
public class AuthenticationException extends Exception {
}
