// Stand-in for the certificate transparency library (not served). Checking certificate
// transparency needs the public log list and SCT signatures, more than its callers here: this
// builder keeps the host patterns and logger, and its interceptor reports each TLS request to an
// included host as unverified and lets every request through.
package com.appmattus.certificatetransparency;

import java.util.ArrayList;
import java.util.List;
import okhttp3.Interceptor;
import okhttp3.Request;

public class CTInterceptorBuilder {
  private final List<String> hosts = new ArrayList<>();
  private CTLogger logger;

  public CTInterceptorBuilder includeHost(String pattern) {
    hosts.add(pattern);
    return this;
  }

  public CTInterceptorBuilder setLogger(CTLogger logger) {
    this.logger = logger;
    return this;
  }

  public Interceptor build() {
    return chain -> {
      Request request = chain.request();
      String host = request.url().host();
      if (logger != null && request.isHttps() && matches(host)) {
        logger.log(host, "not verified");
      }
      return chain.proceed(request);
    };
  }

  private boolean matches(String host) {
    for (String pattern : hosts) {
      if (pattern.startsWith("*.") ? host.endsWith(pattern.substring(1)) || pattern.equals("*.*") : host.equals(pattern)) {
        return true;
      }
    }
    return false;
  }
}
