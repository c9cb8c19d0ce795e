/*
 * Adds the common parameters to outgoing requests. GET and DELETE requests get them in the URL.
 * PUT and POST requests get them merged into a JSON body. Every rewritten request carries a JSON
 * Content-Type header, and any other method, or a non-JSON body, raises an exception.
 */
package app.network

import app.json.JsonRequestBody
import app.ui.withHeader
import okhttp3.Request
import okio.Buffer
import org.json.JSONObject

/**
 * Re-writes requests for Platform.
 */
class PlatformRequestRewriter(val platformParams: CommonParams) {

    /**
     * The method string is matched exactly against the four names handled below, so anything else
     * reaches the final exception.
     */
    fun rewriteRequest(request: Request): Request {
        when (request.method) {
            "GET", "DELETE" -> {
                // Only the URL changes here; any body on a DELETE is left as it was.
                val url = platformParams.addUrlParams(request.url)
                val rewrittenRequest = request.newBuilder()
                    .url(url)
                    .build()
                return rewrittenRequest.withHeader("Content-Type", "application/json")
            }

            "PUT", "POST" -> {
                val body = request.body

                // A missing or zero-length body becomes a JSON object holding only the common
                // params. A body of unknown length reports -1 and so goes to the parse branch
                // instead.
                val requestBody = if (body == null || body.contentLength() == 0L) {
                    val json = JSONObject()
                    platformParams.commonParams().forEach { (key, value) ->
                        if (!json.has(key)) {
                            json.put(key, value)
                        }
                    }
                    JsonRequestBody(json.toString())
                } else {
                    // POST or PUT with existing body that is already JSON type
                    if (body.contentType()?.subtype != "json") {
                        // Only a json subtype passes, so for example text/plain or a body with no
                        // content type is rejected before it is read.
                        throw IllegalArgumentException(
                            "Unsupported request body type for POST request: ${body.contentType()}"
                        )
                    }

                    if (body.contentType()?.subtype != "json") {
                        throw IllegalArgumentException("Body must have json type")
                    }
                    // The body is copied into a buffer and parsed as a UTF-8 JSON object, so a
                    // JSON array or other non-object body makes the JSONObject constructor throw.
                    val requestJsonBuffer = Buffer()
                    body.writeTo(requestJsonBuffer)
                    val requestJson = JSONObject(requestJsonBuffer.readUtf8())
                    // values already present in the body win over the common params
                    platformParams.commonParams().forEach { (key, value) ->
                        if (!requestJson.has(key)) {
                            requestJson.put(key, value)
                        }
                    }
                    JsonRequestBody(requestJson.toString())
                }
                // The merged body replaces the original under the same method, since in this
                // branch anything that is not PUT can only be POST.
                val rewrittenRequest = request.newBuilder()
                    .apply {
                        if (request.method == "PUT") {
                            put(requestBody)
                        } else {
                            post(requestBody)
                        }
                    }
                    .build()

                return rewrittenRequest.withHeader("Content-Type", "application/json")
            }
            else -> throw IllegalStateException("Unsupported HTTP method: ${request.method}")
        }
    }
}
