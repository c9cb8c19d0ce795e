/*
 * Runtime parameter marker that StringConverterFactory checks before turning an argument into JSON
 * text with Moshi.
 */
package app.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface RawBody {
}
