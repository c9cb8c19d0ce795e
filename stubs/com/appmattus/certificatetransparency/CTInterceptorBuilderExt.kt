// Stand-in for the certificate transparency library (not served): builds the interceptor.
@file:JvmName("CTInterceptorBuilderExtKt")

package com.appmattus.certificatetransparency

import okhttp3.Interceptor

fun certificateTransparencyInterceptor(init: CTInterceptorBuilder.() -> Unit = {}): Interceptor =
    CTInterceptorBuilder().apply(init).build()
