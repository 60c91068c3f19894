package app.talkjs.network

import okhttp3.Interceptor
import okhttp3.Response

/** Signs TalkJS REST calls with the secret key (setting `talkjs.secret`; none is in the app's code). */
class TalkJsHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("Authorization", "Bearer " + System.getProperty("talkjs.secret", ""))
        return chain.proceed(builder.build())
    }
}
