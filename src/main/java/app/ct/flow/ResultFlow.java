/*
 * ValueFlow whose values are ValidationResult objects.
 */
package app.ct.flow;

import app.ct.result.ValidationResult;
import app.ct.stream.ValueFlow;

public interface ResultFlow extends ValueFlow<ValidationResult> {}
