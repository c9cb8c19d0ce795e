// Stand-in for the certificate transparency library (not served): where the interceptor reports.
package com.appmattus.certificatetransparency;

public interface CTLogger {
  void log(String host, String result);
}
