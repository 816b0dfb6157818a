/*
 * Base for validators that cast their value to String; adds nothing to AbstractValidator.
 */
package com.tellaria.arch.validator;

public abstract class AbstractStringValidator extends AbstractValidator
{
  public AbstractStringValidator() {}
}
