/*
 * Adds a custom header, a JSON content type and a device-type header to each request, then passes
 * it down the chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class DeviceHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()
        // Add your headers
        builder.addHeader("X-Custom-Header", "123")
        builder.addHeader("Content-Type", "application/json")
        builder.addHeader("Device-Type", "Android")

        // Proceed with the modified request
        val response = chain.proceed(builder.build())
        // The response comes back unchanged to whatever invoked this interceptor.
        return response
    }
}
