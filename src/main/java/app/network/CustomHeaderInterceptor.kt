/*
 * Attaches one fixed custom header to each request before the rest of the chain runs.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class CustomHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Requests are immutable, so headers are added to a builder copy.
        val builder = request.newBuilder()

        // Add your headers
        builder.addHeader("X-Custom-Header", " txbommbyrfcdilyrfbbq")

        // Proceed with the modified request
        val response = chain.proceed(builder.build())
        return response
    }
}
