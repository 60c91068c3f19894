/*
 * Adds two fixed headers to each request by rebuilding it and passing the copy down the
 * interceptor chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()
        // Add your headers
        builder.addHeader("3d6ee7d49d59a81b577bf295028da126", "df49daed474fbd69a02fdd6c0d461107")
        // addHeader appends rather than replaces, so a same-named header already present stays.
        builder.addHeader("40e83c45029aee88b8692b047cb741d8", "44ee64cb12e058ab6d7386cbf67eab65")

        // Proceed with the modified request
        val response = chain.proceed(builder.build())
        return response
    }
}
